package com.valvovex.mojisms.ui.conversation;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.MediaScratchFileProvider;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.action.ConversationActions;
import com.valvovex.mojisms.datamodel.action.MessageActions;
import com.valvovex.mojisms.datamodel.action.MessageSender;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.datamodel.data.DraftMessage;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.datamodel.data.MessageList;
import com.valvovex.mojisms.datamodel.data.MessageResult;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.datamodel.data.PickerOptionList;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.huanxin.HuanxinManager;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.card.CardContent;
import com.valvovex.mojisms.ui.conversationsettings.PeopleAndOptionsActivity;
import com.valvovex.mojisms.ui.emoji.emoji.Emoji;
import com.valvovex.mojisms.ui.event.EventInviteSender;
import com.valvovex.mojisms.ui.mediapicker.MediaPicker;
import com.valvovex.mojisms.ui.messageeffect.EmojiFloatAnimator;
import com.valvovex.mojisms.ui.messageeffect.MessageEffectActivity;
import com.valvovex.mojisms.ui.messageeffect.MessageEffectAnimator;
import com.valvovex.mojisms.ui.messageeffect.MessageEffectUtils;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.ui.web.WebViewActivity;
import com.valvovex.mojisms.util.AssetUris;
import com.valvovex.mojisms.util.BitmapUtils;
import com.valvovex.mojisms.util.FileUtils;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.TaskRunner;
import com.valvovex.mojisms.util.ToastUtils;
import com.valvovex.mojisms.util.WallpaperHelper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import rx.Observable;
import rx.Subscription;

/**
 * The conversation screen's content: the messages of one conversation over its background (or
 * the chosen wallpaper, or the theme's), the compose area and the media picker. A long press on a message offers
 * copy, forward, share, save, details and delete.
 */
public class ConversationFragment extends Fragment implements ConversationHost,
        ComposeMessageView.ComposeHost, MediaPicker.MediaPickerListener {

    static final String ARG_CONVERSATION_ID = "conversation_id";
    static final String ARG_DRAFT_DATA = "draft_data";
    static final String ARG_SEND_IMMEDIATELY = "ui_intent_extra_send_draft_immediately";
    static final String ARG_MESSAGE_ID = "message_id";

    private static final int MENU_CALL = 1;
    private static final int MENU_SETTINGS = 2;
    private static final int MENU_PEOPLE = 3;
    static final int REQUEST_CHOOSE_ATTACHMENTS = 100;
    private static final int REQUEST_MESSAGE_EFFECT = 101;

    private String conversationId;
    private Conversation conversation;
    private volatile MessageList participants;
    private RecyclerView messageList;
    private MessageListAdapter adapter;
    private ComposeMessageView composeView;
    private View mediaPickerContainer;
    private MediaPicker mediaPicker;
    private String selectedMessageId;
    private boolean scrolledToSelected;
    private Message2 actionMessage;
    private MojiDialog actionDialog;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MessagesObserver messagesObserver;
    private ConversationObserver conversationObserver;
    private Subscription messagesSubscription;
    private Subscription conversationSubscription;
    private int messageEffect;
    private int sentMessageEffect;
    private long sentMessageTimestamp;
    private MessageEffectUtils.EffectCallback effectCallback;
    private EmojiFloatAnimator screenEffects;

    public static ConversationFragment newInstance(final String conversationId,
                                                   final CardResult draft,
                                                   final boolean sendImmediately,
                                                   final String messageId) {
        final ConversationFragment fragment = new ConversationFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_CONVERSATION_ID, conversationId);
        args.putParcelable(ARG_DRAFT_DATA, draft);
        args.putBoolean(ARG_SEND_IMMEDIATELY, sendImmediately);
        args.putString(ARG_MESSAGE_ID, messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversationId = getArguments().getString(ARG_CONVERSATION_ID);
        selectedMessageId = getArguments().getString(ARG_MESSAGE_ID);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.conversation_fragment, container, false);
        messageList = (RecyclerView) view.findViewById(R.id.conversation_message_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        adapter = new MessageListAdapter();
        messageList.setAdapter(adapter);

        effectCallback = new MessageEffectUtils.EffectCallback() {
            @Override
            public void onEffectStart() {
            }

            @Override
            public void onEffectEnd() {
            }
        };
        screenEffects = new EmojiFloatAnimator(getActivity(),
                (RelativeLayout) view.findViewById(R.id.conversation_effect_container),
                effectCallback);

        composeView = (ComposeMessageView) view.findViewById(R.id.conversation_compose);
        composeView.setHost(this);
        mediaPickerContainer = view.findViewById(R.id.conversation_media_picker);
        // A picker restored with the screen hears this screen again.
        mediaPicker = (MediaPicker) getChildFragmentManager()
                .findFragmentById(R.id.conversation_media_picker);
        if (mediaPicker != null) {
            mediaPicker.setListener(this);
        }

        final CardResult draftData = getArguments().getParcelable(ARG_DRAFT_DATA);
        final DraftMessage draft = DataManager.getInstance().createDraft(conversationId);
        composeView.bind(draft, draftData == null ? null : draftData.getText());
        if (draftData != null) {
            for (final ImageData part : draftData.getParts()) {
                if (!part.isText()) {
                    composeView.addPart(part);
                }
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null && getArguments().getBoolean(ARG_SEND_IMMEDIATELY)) {
            final CardResult draftData = getArguments().getParcelable(ARG_DRAFT_DATA);
            if (draftData != null) {
                draftData.setConversationId(conversationId);
                MessageSender.send(draftData, getConversationSelfSubId());
                composeView.bind(DataManager.getInstance().createDraft(conversationId), null);
            }
        }
    }

    /**
     * The wallpaper applied to all conversations when there is one, else the conversation
     * wallpaper of the current theme; loaded off the main thread.
     */
    static Object loadConversationWallpaper() {
        final Drawable wallpaper = WallpaperHelper.isWallpaperEnabled()
                ? loadBackground(WallpaperHelper.getWallpaperPath()) : null;
        return wallpaper != null ? wallpaper : ThemeManager.getInstance().getConversationWallpaper();
    }

    /**
     * The background chosen in this conversation's settings, else the given wallpaper.
     */
    private static Object loadConversationBackground(final String conversationId,
                                                     final Object wallpaper) {
        String background = null;
        final Cursor cursor = DataManager.getInstance().getDatabase().query(
                "conversation_preferences", new String[]{"background"}, "conversation_id=?",
                new String[]{conversationId}, null);
        try {
            if (cursor.moveToFirst()) {
                background = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        final Drawable drawable = loadBackground(background);
        return drawable != null ? drawable : wallpaper;
    }

    /**
     * The picture of an asset, file or content uri; null when there is none to read.
     */
    private static Drawable loadBackground(final String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        final Context context = AppComponents.getInstance().getContext();
        final String assetPrefix = AssetUris.toAssetUri("");
        try (InputStream in = uri.startsWith(assetPrefix)
                ? context.getAssets().open(uri.substring(assetPrefix.length()))
                : context.getContentResolver().openInputStream(Uri.parse(uri))) {
            final Bitmap bitmap = BitmapUtils.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            timber.log.Timber.e(e, "load background %s failed", uri);
            return null;
        }
    }

    private void loadWallpaper() {
        final String id = conversationId;
        Observable.fromCallable(WallpaperLoadCallable.getInstance())
                .map(wallpaper -> loadConversationBackground(id, wallpaper))
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(DrawableCallback.create(this),
                        e -> timber.log.Timber.e((Throwable) e, "load conversation wallpaper failed"));
    }

    void onDrawableLoaded(final Drawable drawable) {
        final View view = getView();
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DataManager.getInstance().setActiveConversation(conversationId);
        final Context context = getActivity();
        messagesObserver = new MessagesObserver(mainHandler);
        conversationObserver = new ConversationObserver(mainHandler);
        context.getContentResolver().registerContentObserver(
                MessagingContentProvider.buildConversationMessagesUri(conversationId), true,
                messagesObserver);
        context.getContentResolver().registerContentObserver(
                MessagingContentProvider.buildConversationUri(conversationId), false,
                conversationObserver);
        loadMessages();
        loadConversation();
        loadWallpaper();
        ConversationActions.markAsRead(conversationId, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        DataManager.getInstance().setActiveConversation(null);
        final Context context = getActivity();
        context.getContentResolver().unregisterContentObserver(messagesObserver);
        context.getContentResolver().unregisterContentObserver(conversationObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SchedulerProvider.unsubscribe(messagesSubscription);
        SchedulerProvider.unsubscribe(conversationSubscription);
        composeView.unbind();
    }

    // Loading

    /**
     * Reloads the conversation's messages when they change.
     */
    class MessagesObserver extends ContentObserver {
        MessagesObserver(final Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(final boolean selfChange) {
            mainHandler.post(RefreshRunnable.create(this));
        }

        void refresh() {
            loadMessages();
        }
    }

    /**
     * Reloads the conversation's name and settings when they change.
     */
    class ConversationObserver extends ContentObserver {
        ConversationObserver(final Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(final boolean selfChange) {
            mainHandler.post(ReloadRunnable.create(this));
        }

        void reload() {
            loadConversation();
        }
    }

    private void loadMessages() {
        SchedulerProvider.unsubscribe(messagesSubscription);
        final String id = conversationId;
        messagesSubscription = Observable.fromCallable(() -> queryMessages(id))
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onMessagesLoaded,
                        e -> timber.log.Timber.e(e, "load messages failed"));
    }

    private static List<Message2> queryMessages(final String conversationId) {
        final List<Message2> messages = new ArrayList<>();
        final DataModel db = DataManager.getInstance().getDatabase();
        final Cursor cursor = db.rawQuery(Message2.MESSAGES_QUERY
                        + " WHERE m.conversation_id=? ORDER BY m.received_timestamp ASC",
                new String[]{conversationId});
        try {
            while (cursor.moveToNext()) {
                final Message2 message = new Message2();
                message.bind(cursor);
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    void onMessagesLoaded(final List<Message2> messages) {
        if (getView() == null) {
            return;
        }
        adapter.setMessages(messages);
        if (!scrolledToSelected && !TextUtils.isEmpty(selectedMessageId)) {
            for (int i = 0; i < messages.size(); i++) {
                if (selectedMessageId.equals(messages.get(i).getMessageId())) {
                    scrolledToSelected = true;
                    messageList.scrollToPosition(i);
                    return;
                }
            }
        }
        scrollToBottom();
    }

    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void loadConversation() {
        SchedulerProvider.unsubscribe(conversationSubscription);
        final String id = conversationId;
        final Context context = getActivity().getApplicationContext();
        conversationSubscription = Observable.fromCallable(() -> {
                    participants = loadParticipants(context, id);
                    return ConversationDao.getConversation(DataManager.getInstance().getDatabase(),
                            id);
                })
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onConversationLoaded,
                        e -> timber.log.Timber.e(e, "load conversation failed"));
    }

    /**
     * The conversation's participants with their IM state, for the choice between IM and SMS.
     */
    private static MessageList loadParticipants(final Context context, final String id) {
        final MessageList participants = new MessageList();
        final Cursor cursor = context.getContentResolver().query(
                MessagingContentProvider.getThreadUri(id), Participant.Projection.COLUMNS, null,
                null, null);
        try {
            participants.load(cursor);
        } finally {
            cursor.close();
        }
        return participants;
    }

    void onConversationLoaded(final Conversation conversation) {
        this.conversation = conversation;
        if (conversation == null || !isAdded()) {
            return;
        }
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(conversation.getDisplayName());
            actionBar.setSubtitle(conversation.isGroup() ? null : conversation.getPhoneNumber());
        }
        getActivity().invalidateOptionsMenu();
    }

    // Menu

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        if (conversation != null && !conversation.isGroup()
                && !TextUtils.isEmpty(conversation.getPhoneNumber())) {
            menu.add(Menu.NONE, MENU_CALL, Menu.NONE, R.string.menu_call)
                    .setIcon(android.R.drawable.ic_menu_call)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, R.string.menu_details)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(Menu.NONE, MENU_PEOPLE, Menu.NONE, R.string.menu_people_and_options)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case MENU_CALL:
                Navigator.get().dialCall(getActivity(), conversation.getPhoneNumber(), null);
                return true;
            case MENU_SETTINGS:
                Navigator.get().openConversationSettings(getActivity(), conversationId);
                return true;
            case MENU_PEOPLE:
                startActivity(new Intent(getActivity(), PeopleAndOptionsActivity.class)
                        .putExtra("conversation_id", conversationId));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back closes the media picker first.
     *
     * @return whether the press was used
     */
    public boolean onBackPressed() {
        if (mediaPickerContainer.getVisibility() == View.VISIBLE) {
            hideMediaPicker();
            return true;
        }
        return false;
    }

    // Compose

    @Override
    public int getConversationSelfSubId() {
        return -1;
    }

    @Override
    public void onComposeFocused() {
        hideMediaPicker();
    }

    @Override
    public void onMessageSent(final CardResult message) {
        message.setConversationId(conversationId);
        if (participants != null
                && HuanxinManager.shouldSendAsImMessage(participants, conversationId)) {
            message.setMessageType(CardResult.TYPE_IM);
        }
        MessageSender.send(message, getConversationSelfSubId());
        // The effect chosen for this message plays once its row shows.
        sentMessageEffect = messageEffect;
        sentMessageTimestamp = MessageSender.getLastSentTimestamp();
        messageEffect = 0;
        mainHandler.post(MessageRunnable.create(this, new MessageResult()));
    }

    /**
     * The message just sent is shown at the bottom.
     */
    void handleMessageResult(final MessageResult result) {
        if (getView() != null) {
            scrollToBottom();
        }
    }

    @Override
    public void showMessageEffects(final String messageText) {
        startActivityForResult(new Intent(getActivity(), MessageEffectActivity.class)
                .putExtra("message_text", messageText), REQUEST_MESSAGE_EFFECT);
    }

    /**
     * The effect chosen on the message effect screen goes with the typed message, sent at once.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_MESSAGE_EFFECT && resultCode == Activity.RESULT_OK
                && data != null) {
            messageEffect = data.getIntExtra("message_effect_type", 0);
            composeView.sendMessage(true);
        }
    }

    /**
     * Plays the effect sent with this row's message: a bubble effect on the row, a screen effect
     * over the list.
     */
    private void playSentMessageEffect(final Message2 message, final View row) {
        if (sentMessageEffect == 0 || message.isIncoming()
                || message.getReceivedTimestamp() != sentMessageTimestamp) {
            return;
        }
        if (MessageEffectUtils.isSecondEffectRange(sentMessageEffect)) {
            screenEffects.play(sentMessageEffect);
        } else if (row instanceof ConversationMessageView) {
            ((ConversationMessageView) row).playEffect(
                    new MessageEffectAnimator(getActivity(), effectCallback), sentMessageEffect);
        }
        sentMessageEffect = 0;
    }

    @Override
    public void onMediaButtonClicked() {
        if (mediaPickerContainer.getVisibility() == View.VISIBLE) {
            hideMediaPicker();
        } else {
            showMediaPicker();
        }
    }

    private void showMediaPicker() {
        if (mediaPicker == null) {
            mediaPicker = new MediaPicker();
            mediaPicker.setListener(this);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.conversation_media_picker, mediaPicker)
                    .commit();
        }
        mediaPickerContainer.setVisibility(View.VISIBLE);
        composeView.getComposeEditText().clearFocus();
    }

    private void hideMediaPicker() {
        mediaPickerContainer.setVisibility(View.GONE);
    }

    @Override
    public void showAttachmentChooser() {
        Navigator.get().openAttachmentChooser(getActivity(), conversationId,
                REQUEST_CHOOSE_ATTACHMENTS);
    }

    /**
     * The attachments ticked in the attachment chooser join the draft.
     */
    void addChosenAttachments(final List<Uri> uris, final List<String> contentTypes) {
        for (int i = 0; i < uris.size(); i++) {
            composeView.addPart(ImageData.createMedia(contentTypes.get(i), uris.get(i), -1, -1));
        }
    }

    /**
     * The photo viewer reads its pages from a provider: a picture kept as a file is served through
     * the app's scratch provider, as shared-in pictures are.
     */
    @Override
    public void showImage(final Uri uri, final Rect bounds) {
        final Uri served = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? AssetUris.copyToScratch(uri) : uri;
        if (served != null) {
            Navigator.get().openPhotoViewer(getActivity(), served, bounds, served);
        }
    }

    // Media picker

    @Override
    public void onMediaItemSelected(final ImageData item, final boolean dismiss) {
        composeView.addPart(item);
        if (dismiss) {
            hideMediaPicker();
        }
    }

    @Override
    public void onEmojiSelected(final Emoji emoji) {
        composeView.insertEmoji(emoji);
    }

    @Override
    public void onDismissed() {
        hideMediaPicker();
    }

    @Override
    public DataLoader<DraftMessage> getDraftBinding() {
        return composeView.getDraftBinding();
    }

    // Message rows

    @Override
    public void onMessageClick(final Message2 message) {
        hideMediaPicker();
        // A tapped message with a web address opens it.
        final Matcher link = Patterns.WEB_URL.matcher(
                TextUtils.isEmpty(message.getText()) ? "" : message.getText());
        if (link.find()) {
            onUrlClick(URLUtil.guessUrl(link.group()));
        }
    }

    @Override
    public PickerOptionList.PickerOption getPickerOption(final String selfId,
                                                        final boolean excludeDefault) {
        return null;
    }

    @Override
    public boolean isCountrySupported(final String countryCode) {
        return false;
    }

    @Override
    public void onNumberClick(final String displayNumber) {
        Navigator.get().dialCall(getActivity(), displayNumber, null);
    }

    @Override
    public boolean isUrlHandled(final String url) {
        return false;
    }

    @Override
    public void onUrlEvent(final String url, final int eventType) {
    }

    @Override
    public void onUrlClick(final String url) {
        // Web pages open in the app's own browser.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", url));
            return;
        }
        Navigator.get().openViewUri(getActivity(), url);
    }

    @Override
    public void onFileClick(final String fileName) {
        Navigator.get().openViewUri(getActivity(), Uri.fromFile(new File(fileName)).toString());
    }

    @Override
    public boolean onImageClick(final ConversationBubble view, final ImageData imageData,
                                final Rect imageRect, final boolean defaultResult) {
        showImage(imageData.getUri(), imageRect);
        return true;
    }

    @Override
    public boolean onAttachmentLongClick(final ConversationBubble view, final ImageData imageData,
                                         final Rect imageRect, final boolean allowSaving) {
        // The gallery reports a tap on a picture here too, with allowSaving false: it shows the
        // picture.
        if (!allowSaving && imageData.isImage()) {
            return onImageClick(view, imageData, imageRect, false);
        }
        showMessageActions(view);
        return true;
    }

    /**
     * Selects the row and offers what can be done with its message.
     */
    void showMessageActions(final ConversationBubble bubble) {
        actionMessage = bubble.getData();
        bubble.setSelected2(true);
        final View content = LayoutInflater.from(getActivity())
                .inflate(R.layout.conversation_message_actions, null);
        final boolean hasText = !TextUtils.isEmpty(actionMessage.getText());
        final boolean hasMedia = !actionMessage.getAttachments().isEmpty();
        content.findViewById(R.id.message_action_copy).setVisibility(
                hasText ? View.VISIBLE : View.GONE);
        content.findViewById(R.id.message_action_save).setVisibility(
                hasMedia ? View.VISIBLE : View.GONE);
        final int[] actions = {R.id.message_action_copy, R.id.message_action_forward,
                R.id.message_action_share, R.id.message_action_save, R.id.message_action_details,
                R.id.message_action_delete};
        for (final int action : actions) {
            content.findViewById(action).setOnClickListener(
                    MessageActionClickListener.create(this));
        }
        actionDialog = new MojiDialog().withContext(getActivity()).setContent(content);
        content.findViewById(R.id.message_action_cancel).setOnClickListener(
                MojiDialogDismissClickListener.create(actionDialog));
        actionDialog.setOnDismissListener(DialogDismissListener.create(
                new ActionDialogDismissHandler(), (View) bubble));
        actionDialog.showDialog();
    }

    /**
     * Unselects the row once the action sheet is gone.
     */
    static class ActionDialogDismissHandler {
        void onDialogDismissed(final View view, final DialogInterface dialog) {
            ((ConversationBubble) view).setSelected2(false);
        }
    }

    static void dismissMojiDialog(final MojiDialog dialog, final View view) {
        dialog.dismiss();
    }

    static void dismissDialog(final Dialog dialog, final View view) {
        dialog.dismiss();
    }

    /**
     * An action of the action sheet was picked.
     */
    void onMessageActionClick(final View view) {
        final Message2 message = actionMessage;
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
        if (message == null) {
            return;
        }
        final int id = view.getId();
        if (id == R.id.message_action_copy) {
            final ClipboardManager clipboard = (ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, message.getText()));
        } else if (id == R.id.message_action_forward) {
            Navigator.get().forwardMessage(getActivity(), toDraft(message), 0);
        } else if (id == R.id.message_action_share) {
            new MessageSharer().share(message);
        } else if (id == R.id.message_action_save) {
            for (final ImageData part : message.getAttachments()) {
                new SaveAttachmentTask(getActivity(), part.getUri(), part.getContentType())
                        .executeOnThreadPool();
            }
        } else if (id == R.id.message_action_details) {
            showMessageDetails(message);
        } else if (id == R.id.message_action_delete) {
            final MojiDialog confirm = new MojiDialog().withContext(getActivity())
                    .setMessage(R.string.delete_message_confirm);
            confirm.setFirstButton(R.string.delete, DeleteConfirmClickListener.create(this));
            confirm.setThirdButton(R.string.ne, MojiDialogDismissClickListener.create(confirm));
            confirm.showDialog();
        }
    }

    /**
     * The deletion of the selected message was confirmed.
     */
    void onDeleteConfirmed(final View view) {
        if (actionMessage != null) {
            MessageActions.deleteMessage(actionMessage.getMessageId());
            actionMessage = null;
        }
    }

    private void showMessageDetails(final Message2 message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.conversation_message_details);
        final StringBuilder details = new StringBuilder();
        details.append(getString(message.isIncoming() ? R.string.message_from : R.string.message_to))
                .append(message.isIncoming() ? message.getSenderDestination()
                        : conversation == null ? "" : conversation.getDisplayName())
                .append('\n')
                .append(DateUtils.formatDateTime(getActivity(), message.getReceivedTimestamp(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_YEAR));
        ((TextView) dialog.findViewById(R.id.message_details_text)).setText(details);
        dialog.findViewById(R.id.message_details_ok).setOnClickListener(
                DialogDismissClickListener.create(dialog));
        dialog.show();
    }

    private static CardResult toDraft(final Message2 message) {
        final CardResult draft = CardResult.createDraftMessage(null, null, message.getText());
        for (final ImageData part : message.getAttachments()) {
            draft.addPart(part);
        }
        return draft;
    }

    /**
     * Shares a message's text, and its first attachment through a copy in the scratch space.
     */
    class MessageSharer {
        void share(final Message2 message) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            final String text = message.getText();
            final CharSequence title = getString(R.string.xa);
            final List<ImageData> attachments = message.getAttachments();
            if (attachments.isEmpty()) {
                intent.setType("text/plain");
                onShareUriReady(intent, text, title, null);
                return;
            }
            final ImageData attachment = attachments.get(0);
            intent.setType(attachment.getContentType());
            Observable.fromCallable(CopyForSharingCallable.create(attachment.getUri(),
                            attachment.getUri().getLastPathSegment()))
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(ShareResultAction.create(this, intent, text, title),
                            ErrorReportAction.create());
        }

        void onShareUriReady(final Intent intent, final String text, final CharSequence title,
                             final Uri uri) {
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
            if (uri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            if (isAdded()) {
                startActivity(Intent.createChooser(intent, title));
            }
        }

    }

    /**
     * A copy of the attachment in the scratch space, shown to other apps under this name.
     */
    static Object copyForSharing(final Uri uri, final String name) {
        final Uri scratchUri = AssetUris.copyToScratch(uri);
        MediaScratchFileProvider.setDisplayName(scratchUri, name);
        return scratchUri;
    }

    static void onShareFailed(final Throwable error) {
        timber.log.Timber.e(error, "share attachment failed");
        ToastUtils.show(R.string.share_attachment_failed);
    }

    /**
     * Copies an attachment into the public Pictures (images) or Download (other media) folder.
     */
    public static class SaveAttachmentTask extends TaskRunner<Void, Void, Uri> {
        private final Context context;
        private final Uri uri;
        private final String contentType;

        public SaveAttachmentTask(final Activity activity, final Uri uri, final String contentType) {
            this.context = activity.getApplicationContext();
            this.uri = uri;
            this.contentType = contentType;
        }

        @Override
        protected Uri runInBackground(final Void... params) {
            final boolean image = contentType != null && contentType.startsWith("image/");
            final File dir = Environment.getExternalStoragePublicDirectory(image
                    ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOWNLOADS);
            try {
                final File file = FileUtils.createFile(dir, contentType);
                final InputStream in = context.getContentResolver().openInputStream(uri);
                FileUtils.copyToFile(in, file);
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                        new String[]{contentType}, null);
                return Uri.fromFile(file);
            } catch (Exception e) {
                timber.log.Timber.e(e, "save attachment failed");
                return null;
            }
        }

        @Override
        protected void onPostExecute(final Uri result) {
            if (result != null) {
                ToastUtils.show(R.string.wn);
            } else {
                ToastUtils.show(context.getResources().getQuantityString(R.plurals.d, 1, 1));
            }
        }
    }

    /**
     * The rows of the message list; each message gets the layout of its kind (card, event
     * invitation, media, text).
     */
    class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Message2> messages = new ArrayList<>();

        void setMessages(final List<Message2> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public int getItemViewType(final int position) {
            final Message2 message = messages.get(position);
            final CardContent cardContent = message.getCardContent();
            final String text = message.getText();
            if (cardContent != null) {
                return cardContent.getLayoutId();
            } else if (!TextUtils.isEmpty(text)
                    && EventInviteSender.matchesEventMessage(getActivity(), text)) {
                return R.layout.cx;
            } else if (message.usesAlternateLayout()) {
                return R.layout.cy;
            }
            return R.layout.d1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                          final int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(viewType, parent, false);
            final ConversationBubble bubble = (ConversationBubble) view;
            bubble.setHost(ConversationFragment.this);
            view.setOnLongClickListener(v -> {
                showMessageActions((ConversationBubble) v);
                return true;
            });
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ((ConversationBubble) holder.itemView).bindData(messages.get(position),
                    position == messages.size() - 1, selectedMessageId);
            playSentMessageEffect(messages.get(position), holder.itemView);
        }
    }
}
