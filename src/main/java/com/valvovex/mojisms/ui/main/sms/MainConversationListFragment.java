/*
 * Conversation list fragment that places a native ad at list index 1 and may offer a one-time
 * theme color picker after the conversation cursor updates. onConversationListCursorUpdated runs
 * maybeShowThemePicker only when the list holds more than one item and the fragment is resumed.
 * The picker's outcome comes back through ThemePickerCallback into onThemePickerResult, which
 * records in PrefStore that the picker was shown. If the picker is declined, a follow-up dialog
 * opens, and its dismissal, via MainConversationDismissListener, resets the in-memory
 * themePickerShown flag.
 */
package com.valvovex.mojisms.ui.main.sms;

import android.content.DialogInterface;
import android.database.Cursor;

import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MojiAdRecyclerAdapter;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ConversationEntry;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.conversationlist.ConversationListAdapter;
import com.valvovex.mojisms.ui.conversationlist.ConversationListFragment;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.DateTimeUtils;
import com.valvovex.mojisms.util.PrefStore;

public class MainConversationListFragment extends ConversationListFragment {
    /**
     * Blocks a second picker from opening within this fragment instance while one is pending. It
     * is set just before the picker opens and cleared only by onThemePickerDismissed.
     */
    private boolean themePickerShown = false;
    private boolean userVisible;

    @Override
    protected ConversationListAdapter createListAdapter() {
        ConversationListAdapter adapter = super.createListAdapter();
        adapter.resetHeader();
        return adapter;
    }

    @Override
    protected MojiAdRecyclerAdapter createAdAdapter() {
        MoPubNativeAdPositioning.MoPubClientPositioning clientPositioning = MoPubNativeAdPositioning.clientPositioning();
        // place the ad at the second position of the list
        clientPositioning.addFixedPosition(1);
        return new MojiAdRecyclerAdapter(getActivity(), listAdapter, clientPositioning);
    }

    @Override
    protected String getListName() {
        return "conversationList";
    }

    @Override
    public void onConversationListCursorUpdated(ConversationEntry data, Cursor newCursor) {
        super.onConversationListCursorUpdated(data, newCursor);
        // The count comes from listAdapter, not the ad adapter, so a list with only one item never
        // reaches the picker check. isResumed keeps the dialog from opening while the fragment is
        // not in the resumed state.
        if (listAdapter.getItemCount() > 1 && isResumed()) {
            maybeShowThemePicker();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    private void maybeShowThemePicker() {
        AppSettings appSettings = AppSettings.getInstance();
        boolean disablePickerInDev = appSettings.isDevMode();
        PrefStore prefs = PrefStore.getDefault();
        long firstOpened = prefs.getLong("first_opened_timestamp", 0L);
        // False when no first-open timestamp is stored (the 0L default) or when
        // dayDifferenceFromNow returns 0, meaning the first open falls on the current day.
        boolean isPastFirstDay = firstOpened != 0 && DateTimeUtils.dayDifferenceFromNow(firstOpened) != 0;

        boolean hasShown = prefs.getBoolean("has_shown_theme_color_picker", false);
        // The picker is offered only while the current theme is the default one.
        boolean themeAvailable = ThemeManager.getInstance().isDefaultTheme();
        boolean shouldShowTheme = false;
        // In dev mode all three conditions must hold. Otherwise isPastFirstDay is ignored, so a
        // fresh install with hasShown false and the default theme qualifies at once.
        if (disablePickerInDev) {
            // only show the picker once the first day has passed
            if (isPastFirstDay && !hasShown && themeAvailable) {
                shouldShowTheme = true;
            }
        } else if (!hasShown && themeAvailable) {
            // then we always show the theme picker
            shouldShowTheme = true;
        }
        // The preference persists across launches, while the field only stops repeat pickers
        // inside this fragment instance.
        if (shouldShowTheme && !themePickerShown) {
            themePickerShown = true;
            ThemeManager.getInstance().showColorPickerWithCallback(getActivity(), ThemePickerCallback.create(this, prefs));
        }
    }

    void onThemePickerResult(PrefStore prefs, boolean accepted) {
        // The flag is written for both outcomes, so once any result arrives, later cursor updates
        // skip the picker: both branches above require hasShown to be false.
        prefs.putBoolean("has_shown_theme_color_picker", true);
        if (!accepted) {
            // the picker was declined, so show a follow-up dialog
            MojiDialog dialog = new MojiDialog();
            dialog.withContext(getActivity());
            dialog.setMessage(R.string.x9);
            // The only button dismisses the dialog.
            dialog.setFirstButton(R.string.ql, MojiDialogClickListener.create(dialog));
            dialog.setOnDismissListener(MainConversationDismissListener.create(this));
            dialog.showDialog();
        }
    }

    void onThemePickerDismissed(DialogInterface dialogInterface) {
        // Only dismissal of the follow-up dialog clears this flag; when the picker is accepted,
        // the flag stays set for the life of this fragment.
        themePickerShown = false;
    }
}
