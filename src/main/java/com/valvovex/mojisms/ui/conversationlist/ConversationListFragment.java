package com.valvovex.mojisms.ui.conversationlist;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.common.base.Optional;
import com.mopub.nativeads.MojiAdRecyclerAdapter;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.action.ConversationPrefs;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.datamodel.data.ConversationEntry;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.ConversationItem;
import com.valvovex.mojisms.ui.MojiActivity;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.MojiSwipeLayout;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.ToggleListener;
import com.valvovex.mojisms.ui.Toggleable;
import com.valvovex.mojisms.util.TaskRunner;

import java.util.Collection;
import java.util.List;

/**
 * The list of conversations: one row per conversation of the messaging provider, newest and
 * pinned first. A click opens the conversation unless the host handles it; a long click starts
 * the multi-select action mode (pin, favourite, archive, delete); a row's swipe menu calls or
 * deletes. The list mode picks the conversations: 0 all, followed by a row for each of the
 * folders below, 1 strangers, 2 notifications, 3 all without the folders' rows.
 */
public class ConversationListFragment extends MojiFragment implements
        ConversationEntry.ConversationListListener,
        ConversationListItemView.ConversationItemListener,
        ConversationSelectionController.SelectionListener, Toggleable, ToggleListener {

    /**
     * What the screen hosting the list decides: the result of a click, which rows show as
     * selected, extra rows, and the list's scrolling.
     */
    public interface ConversationListListener {
        /**
         * @return true when the host handled the click, so the conversation is not opened
         */
        boolean onConversationClick(ConversationEntry listData, Conversation conversation,
                boolean isLongClick);

        /**
         * Whether the host shows this conversation as selected; absent leaves it to the list's
         * own selection.
         */
        Optional<Boolean> isAddressSelected(String conversationId);

        List<ConversationItem> getConversationItems();

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    private static final String ARG_PICKER_MODE = "picker_mode";
    private static final String ARG_LIST_MODE = "list_mode";

    protected ConversationListAdapter listAdapter;
    private MojiAdRecyclerAdapter adAdapter;
    private RecyclerView recyclerView;
    private View emptyView;
    private ConversationListListener listener;
    private final DataLoader<ConversationEntry> listData = Reference.fromValue(this);
    private final AsyncImageView.ImageLoadPauser imageLoadPauser =
            new AsyncImageView.ImageLoadPauser();
    private ConversationSelectionController selectionController;
    private ActionMode actionMode;
    private MojiSwipeLayout openSwipeLayout;
    private boolean pickerMode;
    private int listMode;
    private boolean windowFocus = true;

    public static ConversationListFragment newInstance(final int listMode) {
        return newInstance(false, listMode);
    }

    public static ConversationListFragment newInstanceForMode(final int listMode) {
        return newInstance(false, listMode);
    }

    /**
     * @param pickerMode true when the list picks a target (forwarding): no swipe menu and no
     *        multi-select
     */
    public static ConversationListFragment newInstance(final boolean pickerMode,
            final int listMode) {
        final ConversationListFragment fragment = new ConversationListFragment();
        final Bundle args = new Bundle();
        args.putBoolean(ARG_PICKER_MODE, pickerMode);
        args.putInt(ARG_LIST_MODE, listMode);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(final ConversationListListener listener) {
        this.listener = listener;
    }

    public void setListMode(final int listMode) {
        this.listMode = listMode;
        if (listAdapter != null) {
            listAdapter.swapCursor(null);
            listData.set(new ConversationEntry(getActivity(), this, false, listMode,
                    listMode == 0));
            listData.get().init(getLoaderManager(), listData);
        }
    }

    /**
     * Images load only while the window has focus.
     */
    public void setWindowFocus(final boolean hasFocus) {
        windowFocus = hasFocus;
        if (hasFocus) {
            imageLoadPauser.resume();
        } else {
            imageLoadPauser.pause();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            pickerMode = args.getBoolean(ARG_PICKER_MODE, false);
            listMode = args.getInt(ARG_LIST_MODE, 0);
        }
        listData.set(new ConversationEntry(getActivity(), this, false, listMode, listMode == 0));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.conversation_list_fragment, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.conversation_list);
        emptyView = root.findViewById(R.id.conversation_list_empty);
        emptyView.setOnClickListener(FragmentViewClickListener.create(this));
        root.findViewById(R.id.conversation_list_start)
                .setOnClickListener(FragmentButtonListener.create(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listAdapter = createListAdapter();
        adAdapter = createAdAdapter();
        recyclerView.setAdapter(adAdapter != null ? adAdapter : listAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView view, final int dx, final int dy) {
                if (listener != null) {
                    listener.onScrolled(view, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(final RecyclerView view, final int newState) {
                // Images wait while the list flings and load once it settles.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    imageLoadPauser.pause();
                } else if (windowFocus) {
                    imageLoadPauser.resume();
                }
                if (listener != null) {
                    listener.onScrollStateChanged(view, newState);
                }
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listData.get().init(getLoaderManager(), listData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listData.unbind();
        if (listAdapter != null) {
            listAdapter.changeCursor(null);
        }
    }

    protected ConversationListAdapter createListAdapter() {
        return new ConversationListAdapter(getActivity(), null, this, imageLoadPauser);
    }

    /**
     * The adapter that mixes ads into the list; null shows the list alone.
     */
    protected MojiAdRecyclerAdapter createAdAdapter() {
        return null;
    }

    /**
     * The list's name in logs and ad requests.
     */
    protected String getListName() {
        return "conversationList";
    }

    @Override
    public void onConversationListCursorUpdated(final ConversationEntry data, final Cursor cursor) {
        listAdapter.swapCursor(cursor);
        emptyView.setVisibility(cursor == null || cursor.getCount() == 0 ? View.VISIBLE : View.GONE);
        timber.log.Timber.d("%s: %d conversations", getListName(),
                cursor == null ? 0 : cursor.getCount());
    }

    /**
     * Back first ends the multi-select mode, then closes an open swipe menu.
     *
     * @return true when the press was used here
     */
    public boolean handleBackPressed() {
        if (selectionController != null) {
            exitSelectionMode();
            return true;
        }
        if (openSwipeLayout != null && openSwipeLayout.isMenuOpen()) {
            openSwipeLayout.closeMenu(true);
            openSwipeLayout = null;
            return true;
        }
        return false;
    }

    /**
     * Asked by the host on Back: true when the list used the press.
     */
    @Override
    public boolean isOn() {
        return handleBackPressed();
    }

    /**
     * The host's window gained or lost focus.
     */
    @Override
    public void onToggled(final boolean hasFocus) {
        setWindowFocus(hasFocus);
    }

    // ConversationListItemView.ConversationItemListener

    @Override
    public void onItemAction(final Conversation conversation, final boolean longClick) {
        if (selectionController != null) {
            selectionController.toggleSelection(listData.get(), conversation);
            listAdapter.notifyDataSetChanged();
            return;
        }
        if (listener != null
                && listener.onConversationClick(listData.get(), conversation, longClick)) {
            return;
        }
        if (!longClick && conversation.getSourceType() == 1) {
            Navigator.getInstance().openStrangerList(getActivity());
        } else if (!longClick && conversation.getSourceType() == 3) {
            Navigator.getInstance().openNotificationList(getActivity());
        } else if (longClick && canLongPress() && conversation.getSourceType() != 1
                && conversation.getSourceType() != 3) {
            startSelectionMode(conversation);
        } else if (!longClick) {
            Navigator.getInstance().openConversation(getActivity(),
                    conversation.getConversationId(), (CardResult) null);
        }
    }

    @Override
    public void onAvatarAction(final Conversation conversation, final boolean longClick) {
        // A long press on the avatar moves the conversation into the privacy box, under a name.
        if (longClick && selectionController == null && conversation.getSourceType() != 1
                && conversation.getSourceType() != 3) {
            showPrivateNameDialog(conversation.getConversationId());
            return;
        }
        onItemAction(conversation, longClick);
    }

    private void showPrivateNameDialog(final String conversationId) {
        final EditText text = new EditText(getActivity());
        text.setTag(conversationId);
        final MojiDialog dialog = new MojiDialog();
        dialog.withContext(getActivity())
                .setTitle(R.string.private_name_title)
                .setContent(text)
                .setFirstButton(android.R.string.ok, DialogClickListener.create(this, text, dialog))
                .setThirdButton(android.R.string.cancel, null)
                .showDialog();
    }

    @Override
    public void onDeleteConversation(final Conversation conversation) {
        deleteConversation(conversation.getConversationId());
    }

    /**
     * Only one row's swipe menu is open at a time.
     */
    @Override
    public void onSwipeLayoutOpened(final MojiSwipeLayout swipeLayout) {
        if (!swipeLayout.isMenuOpen()) {
            return;
        }
        if (openSwipeLayout != null && openSwipeLayout != swipeLayout
                && openSwipeLayout.isMenuOpen()) {
            openSwipeLayout.closeMenu(true);
        }
        openSwipeLayout = swipeLayout;
    }

    @Override
    public boolean canSwipe() {
        return !pickerMode && selectionController == null;
    }

    @Override
    public boolean canLongPress() {
        return !pickerMode;
    }

    @Override
    public boolean isAddressSelected(final String conversationId) {
        if (listener != null) {
            final Optional<Boolean> selected = listener.isAddressSelected(conversationId);
            if (selected.isPresent()) {
                return selected.get();
            }
        }
        return selectionController != null && selectionController.isSelected(conversationId);
    }

    // Multi-select

    private void startSelectionMode(final Conversation conversation) {
        selectionController = new ConversationSelectionController(this);
        actionMode = getActivity().startActionMode(selectionController);
        selectionController.toggleSelection(listData.get(), conversation);
        listAdapter.notifyDataSetChanged();
    }

    private void exitSelectionMode() {
        if (selectionController == null) {
            return;
        }
        selectionController = null;
        final Activity activity = getActivity();
        if (activity instanceof MojiActivity) {
            ((MojiActivity) activity).resetActionMode();
        } else if (actionMode != null) {
            actionMode.finish();
        }
        actionMode = null;
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFavorite(final ConversationSelectionController.SelectedConversation selected) {
        ConversationPrefs.setFavorite(selected.id, !selected.isFavorite);
        exitSelectionMode();
    }

    @Override
    public void onOpen(final ConversationSelectionController.SelectedConversation selected) {
        onSelectionClick(selected, null);
    }

    @Override
    public void onSetPinned(final ConversationSelectionController.SelectedConversation selected,
            final boolean pinned) {
        ConversationPrefs.setSticky(selected.id, pinned);
        exitSelectionMode();
    }

    /**
     * Archives (true) or brings back (false) every selected conversation.
     */
    @Override
    public void onSetAllPinned(
            final Iterable<ConversationSelectionController.SelectedConversation> selected,
            final boolean archived) {
        for (final ConversationSelectionController.SelectedConversation conversation : selected) {
            setArchived(conversation.id, archived);
        }
        exitSelectionMode();
    }

    /**
     * Deleting the selected conversations is confirmed in a dialog first.
     */
    @Override
    public void onShareAll(
            final Collection<ConversationSelectionController.SelectedConversation> selected) {
        final MojiDialog dialog = new MojiDialog();
        dialog.withContext(getActivity())
                .setMessage(getResources().getQuantityString(R.plurals.delete_conversations_confirm,
                        selected.size(), selected.size()))
                .setFirstButton(android.R.string.ok,
                        CollectionClickListener.create(this, selected))
                .setThirdButton(android.R.string.cancel, null)
                .showDialog();
    }

    @Override
    public void onClearSelection() {
        exitSelectionMode();
    }

    // Clicks of the views and dialogs of the list

    /**
     * The empty list's button starts a new conversation.
     */
    void onButtonClick(final View view) {
        Navigator.getInstance().openConversationWithDraft(getActivity(), null);
    }

    /**
     * A tap on the empty list ends the multi-select mode.
     */
    void onFragmentClick(final View view) {
        exitSelectionMode();
    }

    /**
     * Confirmed deletion of the selected conversations.
     */
    void onCollectionClick(final Collection collection, final View view) {
        for (final Object selected : collection) {
            deleteConversation(((ConversationSelectionController.SelectedConversation) selected).id);
        }
        exitSelectionMode();
    }

    void onSelectionClick(final ConversationSelectionController.SelectedConversation selected,
            final View view) {
        exitSelectionMode();
        Navigator.getInstance().openConversation(getActivity(), selected.id, (CardResult) null);
    }

    /**
     * The private name typed into the dialog is stored for the conversation in the field's tag.
     */
    void onDialogClick(final EditText text, final MojiDialog dialog, final View view) {
        final String name = text.getText().toString().trim();
        final String conversationId = (String) text.getTag();
        if (!TextUtils.isEmpty(name) && conversationId != null) {
            TaskRunner.execute(NotifyRunnable.create(conversationId, name));
        }
        dialog.dismiss();
    }

    /**
     * Makes the conversation private, shown under this name instead of the participants'.
     */
    static void setPrivateName(final String conversationId, final String name) {
        final ContentValues values = new ContentValues();
        values.put("is_private", 1);
        values.put("privacy_name", name);
        DataManager.getInstance().getDatabase().update("conversations", values, "_id=?",
                new String[]{conversationId});
        MessagingContentProvider.notifyConversationListChanged();
    }

    private static void setArchived(final String conversationId, final boolean archived) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final ContentValues values = new ContentValues();
                values.put("archive_status", archived ? 1 : 0);
                DataManager.getInstance().getDatabase().update("conversations", values, "_id=?",
                        new String[]{conversationId});
                MessagingContentProvider.notifyConversationListChanged();
            }
        });
    }

    /**
     * Removes the conversation with its messages, their parts and its participants.
     */
    private static void deleteConversation(final String conversationId) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final DataModel db = DataManager.getInstance().getDatabase();
                final String[] args = new String[]{conversationId};
                db.beginTransaction();
                try {
                    db.delete("parts", "conversation_id=?", args);
                    db.delete("messages", "conversation_id=?", args);
                    db.delete("conversation_participants", "conversation_id=?", args);
                    db.delete("conversations", "_id=?", args);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                MessagingContentProvider.notifyConversationListChanged();
            }
        });
    }
}
