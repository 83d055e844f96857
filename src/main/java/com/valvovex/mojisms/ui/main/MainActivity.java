/*
 * Runs the app's main screen: a bottom bar of four tabs that swap fragments into one container, a
 * header, an arc menu of shortcuts, and a native ad that reloads itself on a timer. The header is
 * either a bubble view or a titled toolbar, chosen by a stored preference. setupViews builds the
 * tab map and either restores the current tab's fragment or opens the SMS tab; applyTheme restyles
 * tabs, bars and header from ThemeManager. Scrolls reported by the content frame slide the bottom
 * bar and arc menu in or out through one shared AnimatorSet. The selection action mode reuses the
 * header toolbar, so startActionMode and resetActionMode both switch that toolbar and the logo.
 */
package com.valvovex.mojisms.ui.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.ntracecloud.multi.enter.PAdEventListener;
import com.ntracecloud.multi.enter.PNativeAd;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.datamodel.data.Attachment;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.datamodel.data.ConversationEntry;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.LocationMessagePart;
import com.valvovex.mojisms.ui.MojiActivity;
import com.valvovex.mojisms.ui.PreferenceObservers;
import com.valvovex.mojisms.ui.RandomBubbleView;
import com.valvovex.mojisms.ui.Toggleable;
import com.valvovex.mojisms.ui.arcmenu.ArcMenu;
import com.valvovex.mojisms.ui.ConversationItem;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.contact.MainContactListFragment;
import com.valvovex.mojisms.ui.conversationlist.ConversationListFragment;
import com.valvovex.mojisms.ui.main.explore.ExploreFragment;
import com.valvovex.mojisms.ui.main.me.MeFragment;
import com.valvovex.mojisms.ui.main.sms.SelectionActionMode;
import com.valvovex.mojisms.ui.main.sms.MainConversationListFragment;
import com.valvovex.mojisms.ui.mediapicker.CameraActivity;
import com.valvovex.mojisms.ui.search.SearchActivity;
import com.valvovex.mojisms.ui.sketchview.SketchActivity;
import com.valvovex.mojisms.ui.surprise.SurpriseActivity;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.ui.theme.ThemeTypefaces;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.BadgePrefs;
import com.valvovex.mojisms.util.ToastUtils;
import com.valvovex.mojisms.util.DimenUtils;
import com.valvovex.mojisms.widget.NestedScrollingFrameLayout;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends MojiActivity implements ConversationListFragment.ConversationListListener, NestedScrollingFrameLayout.ScrollCallback {

    @BindView(R.id.contentFrame)
    NestedScrollingFrameLayout contentFrame;
    @BindView(R.id.action_mode_bar)
    Toolbar mActionModeBar;

    private View bottomNav;
    private ImageView logoImage;
    private RandomBubbleView bubbleView;
    private ImageView bannerImage;
    private View shadowView;
    private ArcMenu arcMenu;
    private View leftPanel;
    private View rightPanel;
    /**
     * Text color for tabs that are not selected, read from ThemeManager; it is refreshed by
     * refreshThemeColors and applyTheme, and switchTab applies it to the tab being left.
     */
    int unselectedTextColor;

    TextView smsTab;
    TextView exploreTab;
    TextView meTab;
    TextView contactsTab;

    /**
     * Container for the native ad, looked up at the end of setupViews; the ad callbacks replace
     * its content and onDestroy empties it.
     */
    FrameLayout adContainer;
    PNativeAd nativeAd;
    /**
     * The live selection mode drawn on mActionModeBar, or null when there is none; startActionMode
     * finishes any previous one before creating a new one.
     */
    SelectionActionMode actionMode;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the id here matters because setupViews reattaches the restored fragment when
        // the id is nonzero, instead of adding a second copy of the SMS fragment.
        if (savedInstanceState != null) {
            currentTabId = savedInstanceState.getInt("current_tab", currentTabId);
        }
        // Must be set before setupViews colors the unselected tabs with it.
        unselectedTextColor = ThemeManager.getInstance().getMainTabsTextUnSelectedColor();
        setContentView(R.layout.hc);
        ButterKnife.bind(this);
        nativeAd = new PNativeAd(this);
        // Starts the first ad request right away; every later request is scheduled by
        // adEventListener.
        loadAdRunnable.run();
        // The frame reports nested scrolls back to this activity, which drives onScrolled2 and
        // with it the bottom bar animation.
        contentFrame.setScrollListener(this);
    }

    /**
     * Reloads the bubble view's count whenever anything under the messaging provider's URI
     * changes; onResume registers it and onPause unregisters it.
     */
    private ContentObserver messageObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {

            // The one-argument form forwards here, so both kinds of notification end in the same
            // reload and the Uri is not used.
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            bubbleView.loadCount();
        }
    };
    /**
     * Serves as both the first load and every repeat: it re-attaches the listener and requests the
     * ad again, and the listener posts it back onto adContainer.
     */
    private Runnable loadAdRunnable = new Runnable() {
        @Override
        public void run() {
            nativeAd.setAdEventListener(adEventListener);
            nativeAd.loadData("A6155", "A4068");
        }
    };
    /**
     * Both onLoaded and onFailed post loadAdRunnable again after AdLoader's refresh interval,
     * which makes a repeating loop; onDestroy ends it by clearing the listener and removing the
     * pending callback.
     */
    private PAdEventListener adEventListener = new PAdEventListener() {
        @Override
        public void onLoaded(PNativeAd pNativeAd) {
            // A fresh LinearLayout becomes the banner view and is registered for clicks before the
            // ad is shown.
            LinearLayout bannerView = new LinearLayout(MainActivity.this);
            pNativeAd.addAdView(bannerView);
            pNativeAd.registerViewForADClick(bannerView);
            // Removing the old views first leaves exactly the newest ad in the container after
            // each refresh.
            adContainer.removeAllViews();
            adContainer.addView(pNativeAd);
            adContainer.postDelayed(loadAdRunnable, com.valvovex.mojisms.ad.AdLoader.getInstance().getRefreshInterval());
        }

        @Override
        public void onClicked(PNativeAd pNativeAd) {

        }

        @Override
        public void onFailed(PNativeAd pNativeAd) {
            adContainer.postDelayed(loadAdRunnable, com.valvovex.mojisms.ad.AdLoader.getInstance().getRefreshInterval());
        }
    };

    /**
     * Chooses the header style: true shows the toolbar with a fixed title, false shows the bubble
     * view; resetActionMode and applyTheme read it too.
     */
    private boolean mainLogoLite;

    @Override
    protected void onResume() {
        super.onResume();
        timber.log.Timber.d("onResume");
        // Passing true also matches changes on any URI below CONTENT_URI.
        getContentResolver().registerContentObserver(MessagingContentProvider.CONTENT_URI, true, messageObserver);
        // Changes made while paused were not observed, so the count is reloaded once on every
        // resume.
        bubbleView.loadCount();
        BadgePrefs.getPrefs(this).registerOnSharedPreferenceChangeListener(prefChangeListener);
        updateSideTabs();
        // Ends any selection mode left from before the pause and restores the logo.
        resetActionMode();
        mainLogoLite = com.valvovex.mojisms.util.PrefStore.getDefault().getBoolean("pref_key_main_logo_lite", false);
        // In lite mode the toolbar stays visible as the header with a themed background, and the
        // bubbles are hidden and released.
        if (mainLogoLite) {
            mActionModeBar.setVisibility(View.VISIBLE);
            bubbleView.setVisibility(View.GONE);
            mActionModeBar.setTitle(R.string.m5);
            mActionModeBar.setTitleTextColor(ThemeManager.getInstance().getMainToolbarTitleTextColor());

            styleToolbarTitle(mActionModeBar);
            mActionModeBar.setTitleMarginStart(getResources().getDimensionPixelOffset(R.dimen.ge));
            // The new top margin is dimen gc minus the toolbar's current title top margin; with gc
            // at 40px and a current margin of 8px, the title margin becomes 32px.
            int scrollY = getResources().getDimensionPixelOffset(R.dimen.gc) - mActionModeBar.getTitleMarginTop();
            mActionModeBar.setTitleMarginTop(scrollY);
            mActionModeBar.setBackground(ThemeManager.getInstance().getMainToolBackground());
            bubbleView.releaseBubbles();
        } else {
            // Bubble header: the toolbar becomes transparent, loses its title and is hidden, while
            // the bubble view takes the themed background and bubble drawables.
            mActionModeBar.setBackgroundColor(Color.TRANSPARENT);
            bubbleView.setBackground(ThemeManager.getInstance().getMainToolBackground());
            bubbleView.setBubbleDrawables(ThemeManager.getInstance().getRandomBubbleDrawables());
            mActionModeBar.setTitle(null);
            mActionModeBar.setVisibility(View.GONE);
            bubbleView.setVisibility(View.VISIBLE);
        }
    }

    // Toolbar does not expose its title view, so it is reached by reflection
    private void styleToolbarTitle(final Toolbar toolbar) {
        try {
            // Any failure, such as the field not existing in this Toolbar class, is caught and
            // printed, and the title keeps its default style.
            final Field tv = toolbar.getClass().getDeclaredField("mTitleTextView");
            tv.setAccessible(true);
            TextView titleTextView = (TextView) tv.get(toolbar);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleTextView.setTypeface(ThemeTypefaces.getTypeface(16));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (messageObserver != null) {
            getContentResolver().unregisterContentObserver(messageObserver);
        }
        // Mirrors the registration in onResume so the listener only runs while the screen is in
        // the foreground.
        BadgePrefs.getPrefs(this).unregisterOnSharedPreferenceChangeListener(prefChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The arc menu is emptied and hidden, then the ad listener is detached and the pending
        // refresh removed, so no ad callback or reload runs after destroy.
        if (arcMenu != null) {
            arcMenu.removeAllMenuItems();
            arcMenu.setVisibility(View.INVISIBLE);
        }
        nativeAd.setAdEventListener(null);
        adContainer.removeAllViews();
        adContainer.removeCallbacks(loadAdRunnable);
        PreferenceObservers.unsubscribe(ThemeType.THEME, this);
    }

    /**
     * Kept in a field so onPause can unregister the same instance; SharedPreferences holds
     * registered listeners only weakly, so the field also keeps the listener alive.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener = this::onPreferenceChanged;

    /**
     * Any change in the badge preferences recomputes both side panels; the key is not checked.
     */
    void onPreferenceChanged(SharedPreferences sp, String key) {
        updateSideTabs();
    }

    void updateSideTabs() {
        // The panel beside the explore tab is shown only when isStylizeBubble is true, and the
        // panel beside the me tab only when shouldShowBadge is true.
        leftPanel.setVisibility(BadgePrefs.isStylizeBubble(this) ? View.VISIBLE : View.GONE);
        rightPanel.setVisibility(!BadgePrefs.shouldShowBadge(this) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setupViews() {
        // Setup views

        bottomNav = findViewById(R.id.zs);
        arcMenu = (ArcMenu) findViewById(R.id.a00);

        logoImage = (ImageView) findViewById(R.id.zr);
        logoImage.setOnClickListener(this::onSearchClicked);

        bannerImage = (ImageView) findViewById(R.id.zp);

        shadowView = findViewById(R.id.js);

        bubbleView = (RandomBubbleView) findViewById(R.id.zq);

        // Maps each tab's TextView id to its TabInfo; that id is also what currentTabId stores and
        // what switchTab takes, even for the explore and me tabs, whose click listeners sit on
        // surrounding views.
        tabMap = new HashMap<>(4);
        smsTab = (TextView) findViewById(R.id.zt);
        smsTab.setOnClickListener(this::onSmsTabClicked);

        TabInfo smsTabInfo = new TabInfo("sms_tab", smsTab, MainConversationListFragment.class, null);
        tabMap.put(R.id.zt, smsTabInfo);

        contactsTab = (TextView) findViewById(R.id.zu);
        contactsTab.setOnClickListener(this::onContactsTabClicked);
        TabInfo contactTabInfo = new TabInfo("contacts_tab", contactsTab, MainContactListFragment.class, null);
        tabMap.put(R.id.zu, contactTabInfo);

        exploreTab = (TextView) findViewById(R.id.rz);
        leftPanel = findViewById(R.id.zw);
        findViewById(R.id.zv).setOnClickListener(this::onExploreTabClicked);

        TabInfo exploreTabInfo = new TabInfo("explore_tab", exploreTab, ExploreFragment.class, null);
        tabMap.put(R.id.rz, exploreTabInfo);

        meTab = (TextView) findViewById(R.id.zy);
        rightPanel = findViewById(R.id.zz);
        findViewById(R.id.zx).setOnClickListener(this::onMeTabClicked);

        TabInfo meTabInfo = new TabInfo("me_tab", meTab, MeFragment.class, null);
        tabMap.put(R.id.zy, meTabInfo);

        // Initial coloring: every tab except the current one gets the unselected color and a
        // cleared icon filter. When currentTabId is still 0 no key matches, so all four start
        // unselected and switchTab below highlights the SMS tab.
        for (int id : tabMap.keySet()) {
            if (id != currentTabId) {
                TabInfo tabInfo = tabMap.get(id);
                tabInfo.tabView.setTextColor(unselectedTextColor);
                tabInfo.tabView.getCompoundDrawables()[1].clearColorFilter();
            } else {
                tabMap.get(id).tabView.setTextColor(ThemeManager.getInstance().getMainTabsTextSelectedColor());
            }
        }
        // 0 means no saved tab, so the SMS fragment is created; otherwise the fragment restored in
        // container fy is adopted as the selected tab's fragment, so a later switchTab detaches it
        // rather than adding another.
        if (currentTabId == 0) {
            switchTab(R.id.zt);
        } else {
            selectedTab = tabMap.get(currentTabId);
            FragmentManager fm = getFragmentManager();
            selectedTab.fragment = fm.findFragmentById(R.id.fy);
        }

        adContainer = (FrameLayout) findViewById(R.id.zo);
    }

    void onSearchClicked(View v) {
        Analytics.getInstance().logSearch();
        startActivity(new Intent(this, SearchActivity.class));
    }

    void onSmsTabClicked(View v) {
        switchTab(R.id.zt);
    }

    void onContactsTabClicked(View v) {
        switchTab(R.id.zu);
    }

    void onExploreTabClicked(View v) {
        switchTab(R.id.rz);
    }

    void onMeTabClicked(View v) {
        switchTab(R.id.zy);
    }

    private void openSurprise() {
        startActivity(new Intent(this, SurpriseActivity.class));
    }

    /**
     * setCompoundDrawables draws nothing unless bounds are set, so each tab icon gets bounds equal
     * to its minimum size; null passes through and leaves the tab without a top icon.
     */
    private Drawable setDrawableBounds(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }

    private void setTextTopDrawable(TextView view, Drawable drawable) {
        view.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * topMargin is given in dp and converted to pixels; the view's layout params must be
     * MarginLayoutParams or the cast fails.
     */
    private void setTopMargin(View view, int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = DimenUtils.dpToPx(this, topMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Updates the unselected color used by later tab switches and re-tints only the selected tab's
     * text and top icon.
     */
    @Override
    protected void refreshThemeColors() {
        super.refreshThemeColors();
        this.unselectedTextColor = ThemeManager.getInstance().getMainTabsTextUnSelectedColor();
        if (!isDestroyed()) {
            int selectedTextColor = ThemeManager.getInstance().getMainTabsTextSelectedColor();
            selectedTab.tabView.setTextColor(selectedTextColor);
            if (selectedTab != null && selectedTab.tabView != null) {
                if (!isDestroyed()) {
                    selectedTab.tabView.getCompoundDrawables()[1]
                            .setColorFilter(ThemeManager.getInstance().getMainTabsIconSelectedColor(), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        if (!isDestroyed()) {
            // setupArcMenu does nothing while the menu is expanded, so an open menu keeps its old
            // items.
            setupArcMenu();
            unselectedTextColor = ThemeManager.getInstance().getMainTabsTextUnSelectedColor();
            for (int id : tabMap.keySet()) {
                if (id != currentTabId) {
                    TabInfo tabInfo = tabMap.get(id);
                    if (tabInfo.tabView != null) {
                        tabInfo.tabView.setTextColor(unselectedTextColor);
                    }
                } else {
                    int selectedColor = ThemeManager.getInstance().getMainTabsIconSelectedColor();
                    tabMap.get(id).tabView.setTextColor(ThemeManager.getInstance().getMainTabsTextSelectedColor());
                    Drawable d = selectedTab.tabView.getCompoundDrawables()[1];
                    // A tab may have no top drawable, so the filter is applied only when one
                    // exists.
                    if (d != null) {
                        d.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }

            bottomNav.setBackground(ThemeManager.getInstance().getBottomBarBackground());

            logoImage.setImageDrawable(ThemeManager.getInstance().getMainSearchDrawable());

            setTextTopDrawable(smsTab, setDrawableBounds(ThemeManager.getInstance().getTabSmsDrawable()));

            setTextTopDrawable(contactsTab, setDrawableBounds(ThemeManager.getInstance().getTabContactsDrawable()));

            setTextTopDrawable(exploreTab, setDrawableBounds(ThemeManager.getInstance().getTabExploreDrawable()));

            setTextTopDrawable(meTab, setDrawableBounds(ThemeManager.getInstance().getTabMeDrawable()));

            Drawable banner = ThemeManager.getInstance().getMainThemeWallpaperBackground();

            bannerImage.setImageDrawable(banner);

            Typeface typeface = ThemeManager.getInstance().getTypeface();

            if (typeface != null) {
                smsTab.setTypeface(typeface);
                meTab.setTypeface(typeface);
                exploreTab.setTypeface(typeface);
                contactsTab.setTypeface(typeface);
            }
            // One dp value from the theme sets the top margin of all four tab labels.
            int bottomIconMarginDp = ThemeManager.getInstance().getBottomBarIconDp();

            setTopMargin(smsTab, bottomIconMarginDp);
            setTopMargin(contactsTab, bottomIconMarginDp);
            setTopMargin(exploreTab, bottomIconMarginDp);
            setTopMargin(meTab, bottomIconMarginDp);

            shadowView.setVisibility(ThemeManager.getInstance().shouldShowBottomBarDivider() ? View.VISIBLE : View.GONE);

            findViewById(android.R.id.content)
                    .setBackgroundColor(ThemeManager.getInstance().getHomeBackgroundColor());

            // Follows the same header choice onResume made, so a theme change keeps lite mode or
            // bubble mode as it was.
            if (mainLogoLite) {
                mActionModeBar.setBackground(ThemeManager.getInstance().getMainToolBackground());
            } else {
                mActionModeBar.setBackgroundColor(Color.TRANSPARENT);
                bubbleView.setBackground(ThemeManager.getInstance().getMainToolBackground());
                bubbleView.setBubbleDrawables(ThemeManager.getInstance().getRandomBubbleDrawables());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the same tab.
        outState.putInt("current_tab", currentTabId);
    }

    /**
     * 0 until a tab is chosen, then the TextView id of the selected tab; selectedTab is the
     * matching TabInfo and stays null until the first switch or restore.
     */
    private int currentTabId = 0;
    private TabInfo selectedTab;
    private Map<Integer, TabInfo> tabMap;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.n, menu);
        return true;
    }

    /**
     * Time of the last back press that showed the exit toast; starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;

    /**
     * Order of handling: an expanded arc menu is collapsed first; then, if the current fragment is
     * a Toggleable whose isOn is true, the press is ignored; otherwise the double-press exit check
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (arcMenu != null && arcMenu.isExpanded()) {
            arcMenu.toggle(true);
        } else {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment != null && currentFragment instanceof Toggleable) {
                Toggleable toggleable = ((Toggleable) currentFragment);
                boolean isMobile = toggleable.isOn();
                if (isMobile) {
                    return;
                }
            }
            long timeMillis = System.currentTimeMillis();
            // Example: a press at t=5000 ms shows the toast; another at 5600 ms is within 1000 ms
            // and moves the task to the back without finishing it; a press at 6200 ms instead
            // would show the toast again.
            if (timeMillis - lastBackPressTime > 1000) {
                lastBackPressTime = timeMillis;
                ToastUtils.show(R.string.ny);
            } else {
                moveTaskToBack(true);
            }
        }
    }

    private Fragment getCurrentFragment() {
        return getFragmentManager().findFragmentById(R.id.fy);
    }

    /**
     * Re-selecting the current tab returns early. The old fragment is detached, not removed, so
     * its instance and state stay in the FragmentManager, and a later attach rebuilds its view.
     */
    private void switchTab(int newTabId) {
        TabInfo tabInfo = tabMap.get(newTabId);
        if (tabInfo == selectedTab) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (selectedTab != null) {
            if (selectedTab.fragment != null) {
                ft.detach(selectedTab.fragment);
            }
            selectedTab.tabView.getCompoundDrawables()[1].clearColorFilter();
            selectedTab.tabView.setTextColor(unselectedTextColor);
        }

        tabInfo.tabView.getCompoundDrawables()[1].setColorFilter(ThemeManager.getInstance().getMainTabsIconSelectedColor(), PorterDuff.Mode.SRC_ATOP);
        tabInfo.tabView.setTextColor(ThemeManager.getInstance().getMainTabsTextSelectedColor());

        // First visit to a tab: the fragment is instantiated from its class with the tab's
        // arguments and added under the tab's tag; it is kept in TabInfo for later reattaching.
        if (tabInfo.fragment == null) {
            tabInfo.fragment = Fragment.instantiate(this, tabInfo.fragmentClass.getName(), tabInfo.arguments);
            ft.add(R.id.fy, tabInfo.fragment, tabInfo.tag);
        } else {
            ft.attach(tabInfo.fragment);
        }
        selectedTab = tabInfo;
        // commitAllowingStateLoss lets a switch go through even after the state has been saved, at
        // the cost that such a switch may not survive a restore.
        ft.commitAllowingStateLoss();
        currentTabId = newTabId;

        // Any selection mode ends whenever the new tab is not the SMS tab.
        if (currentTabId != R.id.zt) {
            resetActionMode();
        }
        // The analytics event carries the tab's tag, such as "contacts_tab".
        String tab_name = tabMap.get(currentTabId).getTag();
        Analytics.getInstance().logTabSwitch(tab_name);
    }

    /**
     * One entry per bottom tab: the tag, label view, fragment class and arguments are fixed, while
     * the fragment is created on first selection and then reused.
     */
    private static final class TabInfo {
        Fragment fragment;
        final String tag;
        final Class<?> fragmentClass;
        final Bundle arguments;
        final TextView tabView;

        TabInfo(String tag, TextView tabView, Class<?> fragmentClass, Bundle arguments) {
            this.tag = tag;
            this.tabView = tabView;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }

        String getTag() {
            return tag;
        }
    }

    /**
     * Sum of vertical scroll deltas since the bar last moved; positive values mean scrolling down
     * the list.
     */
    private int scrollDistance;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    /**
     * Scrolls are ignored while a bar animation runs and on the Me tab. Once the summed distance
     * reaches dimen ii (the same height the bar moves by), scrolling up shows a hidden bar, and
     * scrolling down hides a shown bar unless the last visible item is within the final six of the
     * adapter.
     */
    @Override
    public void onScrolled2(final RecyclerView view, final int dx, final int dy) {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            return;
        }
        if (getCurrentFragment() instanceof MeFragment) {
            return;
        }
        scrollDistance += dy;
        if (Math.abs(scrollDistance) >= getResources().getDimensionPixelSize(R.dimen.ii)) {
            animatorSet.cancel();

            View lastItemView = view.getChildAt(view.getChildCount() - 1);
            int adapterPosition = view.getChildAdapterPosition(lastItemView);
            // Example with ii at 150px: dy values of 40, 40, 40, 40 sum to 160, which reaches the
            // threshold; with dy > 0, the bar shown and the last visible item at position 10 of
            // 30, the bar hides and the sum resets to 0.
            if (dy < 0 && !bottomBarShown) {
                showBottomBar();
                scrollDistance = 0;
            } else if (dy > 0 && bottomBarShown && adapterPosition < (view.getAdapter().getItemCount() - 6)) {
                hideBottomBar();
                scrollDistance = 0;
            }
        }
    }

    /**
     * Replaced by each show or hide; onScrolled2 checks it so no new animation starts while one
     * runs.
     */
    private AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Set as soon as an animation starts, not when it ends.
     */
    private boolean bottomBarShown = true;

    /**
     * No-op when the bar is already shown. Over 250 ms the bar rises by dimen ii while the
     * content's bottom margin grows by the same amount, and the arc menu slides from its own
     * height back to translation 0.
     */
    public void showBottomBar() {
        if (bottomBarShown) {
            return;
        }
        shadowView.setVisibility(ThemeManager.getInstance().shouldShowBottomBarDivider() ? View.VISIBLE : View.GONE);
        int translateHeight = getResources().getDimensionPixelSize(R.dimen.ii);
        // The start position is captured once, so every frame places the bar at an absolute offset
        // from it instead of adding to where it is.
        float currentY = bottomNav.getY();
        int arcMenuHeight = arcMenu.getHeight();
        ObjectAnimator arcMenuTranslateY = ObjectAnimator.ofFloat(arcMenu, View.TRANSLATION_Y, arcMenuHeight, 0);
        ValueAnimator translateAnimator = ValueAnimator.ofInt(0, translateHeight);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(translateAnimator, arcMenuTranslateY);
        translateAnimator.addUpdateListener(animation -> onShowBarUpdate(currentY, animation));
        animatorSet.start();
        bottomBarShown = true;
    }

    /**
     * Example with ii at 150px and the bar starting at y=1800: at value 75 the bar sits at 1725
     * with a 75px content margin, and at the end it is at 1650 with 150px.
     */
    void onShowBarUpdate(float currentY, ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        // The cast requires contentFrame's parent to be a RelativeLayout.
        ViewGroup.MarginLayoutParams marginLayoutParams = ((RelativeLayout.LayoutParams) contentFrame.getLayoutParams());
        marginLayoutParams.setMargins(0, 0, 0, value);
        contentFrame.setLayoutParams(marginLayoutParams);
        bottomNav.setY(currentY - value);
    }

    /**
     * There is no already-hidden guard here; onScrolled2 only calls this while bottomBarShown is
     * true. The divider is hidden right away rather than at the end.
     */
    private void hideBottomBar() {
        int translateHeight = getResources().getDimensionPixelSize(R.dimen.ii);
        shadowView.setVisibility(View.INVISIBLE);

        float currentY = bottomNav.getY();
        int arcMenuHeight = arcMenu.getHeight();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(arcMenu, View.TRANSLATION_Y, 0, arcMenuHeight);

        ValueAnimator animator = ValueAnimator.ofInt(0, translateHeight);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(animator, animator1);
        animator.addUpdateListener(animation -> onHideBarUpdate(translateHeight, currentY, animation));
        animatorSet.start();
        bottomBarShown = false;
    }

    /**
     * Mirror of onShowBarUpdate: with ii at 150px the content margin shrinks from 150 to 0 while
     * the bar moves down from its start y by up to 150px.
     */
    void onHideBarUpdate(int translateHeight, float currentY, ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        ViewGroup.MarginLayoutParams marginLayoutParams = ((RelativeLayout.LayoutParams) contentFrame.getLayoutParams());
        marginLayoutParams.setMargins(0, 0, 0, translateHeight - value);
        contentFrame.setLayoutParams(marginLayoutParams);
        bottomNav.setY(currentY + value);
    }

    /**
     * Rebuilds the five arc menu items from the current theme in a fixed order; an expanded menu
     * is left as it is.
     */
    private void setupArcMenu() {
        if (arcMenu.isExpanded()) {
            return;
        }
        arcMenu.removeAllMenuItems();


        Drawable act = ThemeManager.getInstance().getArcMenuActDrawable();
        Drawable msg = ThemeManager.getInstance().getArcMenuMsgDrawable();
        Drawable sketch = ThemeManager.getInstance().getArcMenuSketchDrawable();
        Drawable camera = ThemeManager.getInstance().getArcMenuCameraDrawable();
        Drawable surprise = ThemeManager.getInstance().getArcMenuGiftDrawable();
        arcMenu.setMainMenuDrawable(ThemeManager.getInstance().getArcMenuBackground());
        arcMenu.addMenuItem(R.string.xs, act, this::onArcActClicked);
        arcMenu.addMenuItem(R.string.xt, sketch, this::onArcSketchClicked);
        arcMenu.addMenuItem(R.string.a2s, camera, this::onArcCameraClicked);
        arcMenu.addMenuItem(R.string.l2, msg, this::onArcMessageClicked);
        arcMenu.addMenuItem(R.string.a2t, surprise, this::onArcGiftClicked);
    }

    /**
     * Each arc handler first collapses the menu with toggle(false), then opens its target and logs
     * an analytics event.
     */
    void onArcActClicked(View v) {
        arcMenu.toggle(false);
        Navigator.getInstance().openEventList(this);
        Analytics.getInstance().logEvent("arc_submenu_act");
    }

    void onArcSketchClicked(View v) {
        arcMenu.toggle(false);
        Intent intent = new Intent(this, SketchActivity.class);
        intent.putExtra("finish_mode", 102);
        startActivity(intent);
        Analytics.getInstance().logEvent("arc_submenu_sketch");
    }

    void onArcCameraClicked(View v) {
        arcMenu.toggle(false);
        // The picked images come back to onActivityResult under CAMERA_REQUEST.
        startActivityForResult(new Intent(this, CameraActivity.class), CAMERA_REQUEST);
        Analytics.getInstance().logEvent("arc_submenu_camera");
    }

    void onArcMessageClicked(View v) {
        arcMenu.toggle(false);
        Navigator.getInstance().openConversationWithDraft((Context) this, (CardResult) null);
        Analytics.getInstance().logEvent("arc_submenu_msg");
    }

    void onArcGiftClicked(View v) {
        arcMenu.toggle(false);
        openSurprise();
        Analytics.getInstance().logEvent("arc_submenu_gift");
    }

    /**
     * Request codes that onActivityResult handles itself; any other code is passed to super.
     */
    static final int CAMERA_REQUEST = 1;
    static final int LOCATION_PICKER_REQUEST = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so canceled results are dropped for every request
        // code.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST) {
                // Only the first picked image is sent; a null or empty list sends nothing.
                List<ImageData> imageDatas = data.getParcelableArrayListExtra("selected_image");

                if (imageDatas == null || imageDatas.size() == 0) {
                    return;
                }
                // The image becomes an attachment in a CardResult that Navigator forwards as a new
                // message.
                Attachment attachment = Attachment.fromUri(imageDatas.get(0).getContentType(), imageDatas.get(0).getUri());
                CardResult cardResult = new CardResult();
                cardResult.setAttachment(attachment);
                Navigator.getInstance().forwardMessage(this, cardResult, 0);
            } else if (requestCode == LOCATION_PICKER_REQUEST) {
                com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlacePicker.getPlace(this, data);
                LatLng latLng = place.getLatLng();
                CharSequence placeName = place.getAddress();
                // A location is sent only when the place has both coordinates and an address;
                // otherwise a toast is shown.
                if (latLng != null && placeName != null) {
                    LocationMessagePart locationPart = LocationMessagePart.create(latLng.latitude, latLng.longitude, placeName.toString());
                    CardResult cardResult = new CardResult();
                    cardResult.setLocation(locationPart);
                    Navigator.getInstance().forwardMessage(this, cardResult, 0);
                } else {
                    ToastUtils.show(R.string.qh);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public com.google.common.base.Optional<Boolean> isAddressSelected(String s) {
        return com.google.common.base.Optional.absent();
    }

    @Override
    public List<ConversationItem> getConversationItems() {
        return null;
    }

    @Override
    public boolean onConversationClick(ConversationEntry conversationTile, Conversation conversation, boolean smsSim) {
        return false;
    }

    @Override
    public boolean hasWindowFocus() {
        return false;
    }

    /**
     * Shows the bar. An action mode that still exists is finished and its menu cleared, then a new
     * presenter is created and its menu built; the menu is invalidated only if the callback
     * accepts. The logo is hidden while action mode is active.
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        mActionModeBar.setVisibility(View.VISIBLE);
        if (actionMode != null) {
            actionMode.finish();
            mActionModeBar.getMenu().clear();
        }
        actionMode = new SelectionActionMode(this, mActionModeBar, callback);
        boolean result = callback.onCreateActionMode(actionMode, actionMode.getMenu());
        if (result) {
            actionMode.invalidate();
        }
        setLogoVisible(false);
        return actionMode;
    }

    @Override
    public ActionMode getActionMode() {
        return actionMode;
    }

    @Override
    public void resetActionMode() {
        if (mainLogoLite) {
            mActionModeBar.setTitle(R.string.m5);
            mActionModeBar.setNavigationIcon(null);
        } else {
            mActionModeBar.setVisibility(View.GONE);
        }
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
            mActionModeBar.getMenu().clear();
        }
        setLogoVisible(true);
    }

    private void setLogoVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the search icon's space, so the header layout does not
        // shift while selecting.
        logoImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        bubbleView.setLogoViewVisible(visible);
        timber.log.Timber.e("setLogoViewVisible: %b", visible);
    }

    @Override
    public ActionMode.Callback getActionModeCallback() {
        // Null when no selection mode is active.
        return actionMode != null ? actionMode.getCallback() : null;
    }
}
