/*
 * One card in the quick-reply stack. It holds a header with avatar, name, number, call and close
 * buttons, a message list anchored to the bottom, a compose bar and an optional native ad.
 * `bindConversation` fills all of these from a ConversationRepository, loads the conversation's
 * draft into the compose bar, and registers the card as the repository's listener so that changes
 * refresh the list. As the compose bar's host, the card takes each prepared CardResult, submits it
 * through TaskRunner, appends the sent message on the main thread, and closes the card. The close,
 * delete, to-do, open and send paths each destroy the ad and finish the owning QuickReplyActivity.
 */
package com.valvovex.mojisms.ui.quickreply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mopub.nativeads.AdMobStaticNativeAdRenderer;
import com.mopub.nativeads.AdRendererRegistry;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MojiStaticNativeAdRenderer;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ad.AdLoader;
import com.valvovex.mojisms.huanxin.HuanxinManager;
import com.valvovex.mojisms.datamodel.action.ConversationActions;
import com.valvovex.mojisms.datamodel.action.ConversationDeleteActions;
import com.valvovex.mojisms.datamodel.action.MessageActions;
import com.valvovex.mojisms.datamodel.action.MessageSender;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.datamodel.data.ConversationRepository;
import com.valvovex.mojisms.datamodel.data.DraftMessage;
import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.animation.ReplyRevealAnimator;
import com.valvovex.mojisms.ui.conversation.ConversationMessageBubbleView;
import com.valvovex.mojisms.ui.conversation.ConversationMessageView;
import com.valvovex.mojisms.ui.main.MainActivity;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.KeyboardHelper;
import com.valvovex.mojisms.util.MainThreadHandler;
import com.valvovex.mojisms.util.StringChecks;
import com.valvovex.mojisms.util.TaskRunner;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class QuickReplyConversationCardView extends RelativeLayout implements View.OnClickListener,
        ConversationRepository.Listener,
        DraftMessage.DraftMessageCallback, QRComposeMessageView.ComposeHost {

    @BindView(R.id.a44)
    ContactIconView mAvatar;
    @BindView(R.id.aft)
    TextView mConversationNameView;
    @BindView(R.id.aew)
    TextView mPhoneNumberView;
    @BindView(R.id.o_)
    ImageView mCallBtn;
    @BindView(R.id.ft)
    ImageView mCloseBtn;
    @BindView(R.id.a3v)
    QRComposeMessageView mComposeMessageView;
    @BindView(R.id.hw)
    RecyclerView mRecyclerView;
    @BindView(R.id.a3w)
    FrameLayout mAdContainer;

    private QuickReplyActivity activity;
    private QuickReplyMessageAdapter messageAdapter;
    private ConversationRepository conversation;

    public QuickReplyConversationCardView(Context context) {
        super(context);
        init(context);
    }

    public QuickReplyConversationCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuickReplyConversationCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The context is cast to QuickReplyActivity, so this view can be inflated only with that
     * activity as its context; `setWillNotDraw(false)` turns drawing back on, which a ViewGroup
     * otherwise skips.
     */
    private void init(Context context) {
        activity = (QuickReplyActivity) context;
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        mCallBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        // Only the subscription provider is set here; the compose host is set later in
        // `bindConversation`, once a conversation exists.
        mComposeMessageView.setSubscriptionDataProvider(this);
        // Setup message list
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Stacking from the end keeps short lists pinned to the bottom, next to the compose bar.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);

        final DefaultItemAnimator recyclerAnimator = new DefaultItemAnimator() {
            private final List<RecyclerView.ViewHolder> animatingHolders = new ArrayList<>();

            private ReplyRevealAnimator revealAnimator;

            // A reveal animation plays only for an outgoing message whose received timestamp
            // equals the last sent timestamp and is under 500 ms old; for example, a message sent
            // at t and added at t+200 ms is revealed, while at t+600 ms it gets the default add
            // animation.
            @Override
            public boolean animateAdd(final RecyclerView.ViewHolder holder) {
                // Play a reveal animation if the new holder is for a message that was just sent.
                final ConversationMessageView itemView = (ConversationMessageView) holder.itemView;
                final Message2 data = itemView.getData();

                // Clear old item state if previous animation is still running.
                endAnimation(holder);

                boolean animated = false;

                final long now = System.currentTimeMillis();
                final long msgReceivedAgoInMillis = now - data.getReceivedTimestamp();

                if (data.getReceivedTimestamp() == MessageSender.getLastSentTimestamp()
                        && !data.isIncoming()
                        && msgReceivedAgoInMillis < 500) {
                    final ConversationMessageBubbleView bubbleView =
                            itemView.findViewById(R.id.nl);
                    // The reveal starts from the compose bar's bounds: the top is raised by the
                    // item's top padding, the bottom is set to the edit text's bottom, and the
                    // left is moved by the item's right padding.
                    final Rect startRect = ToastUtils.getBounds(mComposeMessageView);
                    final Rect editTextRect = ToastUtils.getBounds(mComposeMessageView.findViewById(R.id.ld));

                    // Compute the rectangle of the chip in relation to the itemView containing it
                    startRect.top -= itemView.getPaddingTop();
                    startRect.bottom = editTextRect.bottom;
                    startRect.left += itemView.getPaddingRight();

                    // The item stays invisible until the reveal's end callback sets its alpha back
                    // to 1.
                    itemView.setAlpha(0);

                    revealAnimator = new ReplyRevealAnimator(startRect,itemView);
                    revealAnimator.setOnStart(new Runnable() {
                        @Override
                        public void run() {
                            final int chipWidth = editTextRect.width();
                            final View timestampView =
                                    bubbleView.findViewById(R.id.ny);
                            final int timestampWidth = timestampView.getMeasuredWidth();
                            bubbleView.startMorph(chipWidth, timestampWidth);
                        }
                    });
                    revealAnimator.setOnEnd(new Runnable() {
                        @Override
                        public void run() {
                            itemView.setAlpha(1);
                        }
                    });
                    revealAnimator.play();

                    // Recording the holder lets `endAnimation` and `endAnimations` clear an
                    // unfinished reveal.
                    animatingHolders.add(holder);
                    animated = true;
                } else {
                    animated = super.animateAdd(holder);
                }
                return animated;
            }

            @Override
            public void endAnimation(RecyclerView.ViewHolder item) {
                // Only holders this animator started a reveal for have their view animation
                // cleared; every holder still gets the default handling.
                if (animatingHolders.remove(item)) {
                    item.itemView.clearAnimation();
                }
                super.endAnimation(item);
            }

            @Override
            public void endAnimations() {
                for (final RecyclerView.ViewHolder item : animatingHolders) {
                    item.itemView.clearAnimation();
                }
                animatingHolders.clear();
                // Only the most recently created reveal is cancelled, since `revealAnimator` is
                // replaced on each reveal.
                if (revealAnimator != null) {
                    revealAnimator.cancel();
                }
                super.endAnimations();
            }
        };
        mRecyclerView.setItemAnimator(recyclerAnimator);

        // The ad area stays hidden until an ad has actually rendered. A load error is only logged,
        // so the container then stays gone.
        mAdContainer.setVisibility(GONE);
        final AdLoader adLoader = AdLoader.getInstance();
        if (!adLoader.isAdDisabled()) {
            final Map<String, Object> extras = new HashMap<>();
            final com.google.android.gms.ads.AdSize adSize =
                    new com.google.android.gms.ads.AdSize(280, 80);
            extras.put("ad_size", adSize);
            adLoader.loadAd(getContext(),"quickReply", extras)
                    .subscribe(
                            this::onAdLoaded,
                            e -> timber.log.Timber.e(e, "load quick reply ad failed")
                    );
        }

    }

    /**
     * An ad that arrives after the activity has started finishing is destroyed at once; otherwise
     * it is kept so that `destroyAd` can release it when the card closes.
     */
    void onAdLoaded(StaticNativeAd nativeAd) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        this.nativeAd = nativeAd;
        renderNativeAd();
    }

    private void renderNativeAd() {
        if (!activity.isDestroyed()) {
            // The renderer registry is built only once, on the first ad, with two renderers;
            // `getRendererForAd` then chooses the one that matches the loaded ad.
            if (rendererRegistry == null) {
                rendererRegistry = new AdRendererRegistry();
                rendererRegistry.registerAdRenderer(new AdMobStaticNativeAdRenderer());

                final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.jk)
                        .iconImageId(R.id.e2)
                        .titleId(R.id.ce)
                        .textId(R.id.jt)
                        .callToActionId(R.id.ju)
                        .build();
                rendererRegistry.registerAdRenderer(new MojiStaticNativeAdRenderer(viewBinder));
            }

            final MoPubAdRenderer renderer = rendererRegistry.getRendererForAd(nativeAd);

            final View view = renderer.createAdView(getContext(), mAdContainer);
            renderer.renderAdView(view, nativeAd);
            nativeAd.prepare(view);
            // The rendered view is added only if it has no parent yet, so the container is never
            // asked to adopt a view that already has one.
            if (view.getParent() == null) {
                mAdContainer.removeAllViews();
                mAdContainer.addView(view);
            }
            mAdContainer.setVisibility(VISIBLE);

            // After the ad is shown, focus moves to the compose field and the keyboard is
            // requested 20 ms later through `postDelayed`.
            final View composeEditText = mComposeMessageView.getComposeEditText();
            composeEditText.requestFocus();
            postDelayed(() -> showKeyboard(composeEditText), 20);
        }
    }

    void showKeyboard(View composeEditText) {
        KeyboardHelper.getInstance().showKeyboard(activity, composeEditText);
    }

    private AdRendererRegistry rendererRegistry = null;
    private StaticNativeAd nativeAd;

    /**
     * Requires at least one message in the repository, since the first one provides the avatar. A
     * new message adapter is made for each bind, and the scroll to the end must come after the
     * adapter is set, because `scrollToEnd` reads its item count.
     */
    public void bindConversation(ConversationRepository conversation) {
        timber.log.Timber.d("bindData, message count: %d", conversation.getParticipants().size());
        this.conversation = conversation;
        Conversation contact = this.conversation.getContact();

        boolean is1v1 = conversation.isOneOnOne();
        mCallBtn.setVisibility(is1v1 ? VISIBLE : INVISIBLE);

        String contactName = contact.getName();
        setConversationName(contactName);

        String phoneNumber = contact.getPhoneNumber();
        setPhoneNumber(phoneNumber);

        Message2 participant = this.conversation.getParticipants().get(0);
        bindAvatar(participant);

        mComposeMessageView.setHost(this);
        // The draft is keyed by the contact's id and starts with the contact's saved draft text.
        mComposeMessageView.loadDraft(contact.getId(), contact.getDraftText());
        // Bind message data to adapter and get it ready
        messageAdapter = new QuickReplyMessageAdapter();
        messageAdapter.setConversation(this.conversation);
        mRecyclerView.setAdapter(messageAdapter);
        this.conversation.setListener(this);

        // Scroll to bottom
        scrollToEnd(true);

        // This final visibility pass overrides the earlier one. For a deleted number, the compose
        // bar and call button are gone; otherwise the call button shows only for one-on-one
        // conversations and is INVISIBLE, keeping its space, for groups.
        boolean deletedContact = StringChecks.isDeletedNumber(phoneNumber);
        mComposeMessageView.setVisibility(deletedContact ? GONE : VISIBLE);
        mCallBtn.setVisibility(deletedContact ? GONE : (is1v1 ? VISIBLE : INVISIBLE));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.o_: {
                String phoneNumber = conversation.getContact().getPhoneNumber();
                // The button's x and y in its parent are passed to the dialer call as a point.
                Point point = new Point((int) v.getX(), (int) v.getY());
                Navigator.getInstance().dialCall(activity, phoneNumber, point);
                break;
            }
            case R.id.ft: {
                closeCard();
                break;
            }
        }
    }

    /**
     * Marks the thread read and releases the ad before finishing, because finishing alone does not
     * destroy the ad.
     */
    private void closeCard() {
        ConversationActions.markAsRead(conversation.getThreadId(), true);
        destroyAd();
        activity.finish();
    }

    public void destroyAd() {
        if (nativeAd != null)
            nativeAd.destroy();
    }

    /**
     * Deletes each listed message one by one, then closes the card, which also marks the thread
     * read.
     */
    @OnClick(R.id.b3)
    public void onDeleteClick(View v) {
        for (final Message2 participant : conversation.getParticipants()) {
            MessageActions.deleteMessage(participant.getMessageId());
        }
        closeCard();
    }

    /**
     * Unlike `closeCard`, this passes false when marking the thread read, then marks it as to-do
     * before releasing the ad and finishing.
     */
    @OnClick(R.id.b4)
    public void onTodoClick(View v) {
        ConversationActions.markAsRead(conversation.getThreadId(), false);
        ConversationDeleteActions.markAsTodo(conversation.getThreadId());
        destroyAd();
        activity.finish();
    }

    @OnClick(R.id.b5)
    public void onOpenClick(View v) {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        Intent conversationIntent = Navigator.getInstance().createConversationIntent(activity,
                conversation.getThreadId(), null, false);
        // With `startActivities` the last intent ends up on top, so the conversation opens above
        // the main screen and Back returns to the main screen.
        activity.startActivities(new Intent[]{mainIntent, conversationIntent});
        destroyAd();
        activity.finish();
    }

    private void setConversationName(String name) {
        mConversationNameView.setText(name);
    }

    private void setPhoneNumber(String phone) {
        mPhoneNumberView.setText(phone);
    }

    public void bindAvatar(final Message2 contact) {
        Uri userThumbnail = AvatarUris.resolve(
                contact.getSenderPhotoUri(), contact.getSenderName(), contact.getSenderDestination(), contact.getSenderLookupKey()
        );
        mAvatar.setContact(
                userThumbnail,
                contact.getSenderContactId(),
                contact.getSenderLookupKey(),
                contact.getSenderDestination()
        );
    }

    /**
     * The card closes right away without waiting for the submit, so `sendMessage` and its posted
     * UI update may run after `finish` has been called.
     */
    @Override
    public void onMessageSent(final CardResult cardResult) {
        TaskRunner.execute(() -> sendMessage(cardResult));
        closeCard();
    }

    void sendMessage(CardResult cardResult) {
        // When HuanxinManager.shouldSendAsImMessage returns true for these recipients, the result is
        // submitted with message type 3.
        if (HuanxinManager.shouldSendAsImMessage(conversation.getMessages(), conversation.getThreadId())) {
            cardResult.setMessageType(3);
        }
        conversation.submitAction(cardResult);
        //更新ui
        Message2 msg = new Message2();
        msg.bind(cardResult);

        // The adapter update is posted to the main thread so it runs there whichever thread
        // `sendMessage` ran on.
        MainThreadHandler.getInstance().post(() -> appendMessage(msg));

    }

    void appendMessage(Message2 message) {
        messageAdapter.updateMessage(message);
        // Scroll to bottom
        scrollToEnd(true);
    }

    @Override
    public void onComposeFocused() {
        EditText editText = mComposeMessageView.getComposeEditText();
        KeyboardHelper.getInstance().showKeyboard(activity, editText);
        editText.requestFocus();

    }

    @Override
    public int getConversationSelfSubId() {
        Participant selectedContact = conversation.getSelectedEntry();
        // Returns -1 when the conversation has no selected entry.
        return selectedContact == null ? -1 : selectedContact.getSubId();
    }

    /**
     * Does nothing when the list is empty; otherwise it targets the last position.
     */
    private void scrollToEnd(final boolean smoothly) {
        if (messageAdapter.getItemCount() > 0) {
            scrollToPosition(messageAdapter.getItemCount() - 1, smoothly);
        }
    }

    /**
     * Smooth scrolls over more than 15 items first jump to within 15 of the target. For example,
     * with the target at 40 and the first visible item at 10, the list jumps to 25 and then glides
     * to 40; with the target at 2 and the first visible item at 30, it jumps to min(count-1, 17).
     */
    private void scrollToPosition(final int position, final boolean smoothly) {
        if (smoothly) {
            final LinearLayoutManager layoutManager =
                    (LinearLayoutManager) mRecyclerView.getLayoutManager();
            final int current = layoutManager.findFirstVisibleItemPosition();
            int firstSlowPosition = -1;
            if (position - current > 15) {
                // More than 15 items away, first jump close
                firstSlowPosition = Math.max(0, position - 15);
            } else if (position - current < -15) {
                // More than 15 items away, first jump close
                firstSlowPosition = Math.min(layoutManager.getItemCount() - 1, position + 15);
            }
            if (firstSlowPosition != -1) {
                mRecyclerView.scrollToPosition(firstSlowPosition);
            }
            mRecyclerView.smoothScrollToPosition(position);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }

    /**
     * The refresh is posted to the view's queue so it runs on the UI thread; it re-reads from the
     * adapter's bound conversation instead of from the list argument.
     */
    @Override
    public void onParticipantsChanged(List<Message2> cursor) {
        post(this::refreshMessages);
    }

    void refreshMessages() {
        messageAdapter.notifyDataSetChanged();
        scrollToEnd(true);
    }
}
