/*
 * Emoji comment picker laid over a message: sliding a finger across the bubble enlarges the emoji
 * under it, and lifting it can play a hop-and-fade that reports the new choice via
 * onCommentSelected or, when the message already had that emoji, shrink it back and report it via
 * onCommentCommitted; hide() follows either report. show() resets sizes and preselects the
 * message's current comment, and hide() tells the host and reselects the message view. List
 * positions 0 to 5 stand for emoji ids 1 to 6; -1 and id 0 mean none.
 */
package com.valvovex.mojisms.ui.conversation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.MessageData;

import java.util.ArrayList;
import java.util.List;

// View for picking an emoji comment on a message.
public class MessageCommentView extends RelativeLayout {
    
    // Interface that should be implemented by all consumers.
    public interface CommentHost {
        void onCommentHidden();

        /**
         * Despite its name, emojiIndex receives an emoji id, 1 to 6 for positions 0 to 5 or 0 for
         * none; called when the selection animation ends.
         */
        void onCommentSelected(int emojiIndex, MessageData message);

        /**
         * Same id convention; called when the finger lifts on the emoji the message already had
         * and its shrink animation ends.
         */
        void onCommentCommitted(int emojiIndex, MessageData message);

        /**
         * Read when the finger lifts; a null result makes the lift do nothing.
         */
        MessageData getPendingMessage();
    }

    // Views
    @BindView(R.id.a0e) View mEmojiOuterContainer;
    @BindView(R.id.a0c) View mContent;
    @BindView(R.id.a0f) View mContainer0;
    @BindView(R.id.a0h) View mContainer1;
    @BindView(R.id.a0j) View mContainer2;
    @BindView(R.id.a0l) View mContainer3;
    @BindView(R.id.a0n) View mContainer4;
    @BindView(R.id.a0p) View mContainer5;
    @BindView(R.id.a0g) ImageView mEmoji0;
    @BindView(R.id.a0i) ImageView mEmoji1;
    @BindView(R.id.a0k) ImageView mEmoji2;
    @BindView(R.id.a0m) ImageView mEmoji3;
    @BindView(R.id.a0o) ImageView mEmoji4;
    @BindView(R.id.a0q) ImageView mEmoji5;
    @BindView(R.id.a0d) View mBubble;

    // Cached references
    private List<ImageView> emojis;
    /**
     * Built in onFinishInflate as parallel lists with emojis: entry i of containers, emojis and
     * emojiIds all describe the same emoji.
     */
    private List<View> containers;
    private List<Integer> emojiIds;
    /**
     * Left screen x of each emoji plus one right bound, measured on the first touch and reused
     * afterwards.
     */
    private List<Integer> emojiPositions;
    /**
     * Set by updateSelection; the previous pair refers to the emoji selected before the latest
     * change and is null when there was none, which the layout helpers skip.
     */
    private View selectedContainer;
    private View previousContainer;
    private ImageView selectedEmoji;
    private ImageView previousEmoji;
    private MessageData pendingMessage;
    /**
     * True only after the finger lifts on the already committed emoji, so the deselect animation's
     * end reports a commit.
     */
    private boolean commitOnEnd;

    // Animators
    private ValueAnimator emojiAnimator;
    private ValueAnimator selectionAnimator;

    // Target sizes
    private int emojiMargin;
    private int emojiHeight;
    private int selectedEmojiHeight;
    private int containerMargin;
    private int bubbleMargin;

    // Current selection
    private int committedIndex = -1;
    /**
     * Position currently under the finger; committedIndex above holds the comment the message had
     * when shown. Both use -1 for none.
     */
    private int selectedIndex = -1;

    // Host
    private CommentHost host;

    // View that this comment is associated with
    private ConversationMessageView conversationItemView;

    public MessageCommentView(Context context) {
        super(context);
    }
    public MessageCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        containers = new ArrayList<>();
        containers.add(mContainer0);
        containers.add(mContainer1);
        containers.add(mContainer2);
        containers.add(mContainer3);
        containers.add(mContainer4);
        containers.add(mContainer5);
        emojis = new ArrayList<>();
        emojis.add(mEmoji0);
        emojis.add(mEmoji1);
        emojis.add(mEmoji2);
        emojis.add(mEmoji3);
        emojis.add(mEmoji4);
        emojis.add(mEmoji5);

        // Cache target sizes.
        emojiMargin = (int) getResources().getDimension(R.dimen.iq);
        // Read once; the animations interpolate between these sizes.
        emojiHeight = (int) getResources().getDimension(R.dimen.ix);
        selectedEmojiHeight = (int) getResources().getDimension(R.dimen.iy);
        containerMargin = (int) getResources().getDimension(R.dimen.is);
        bubbleMargin = (int) getResources().getDimension(R.dimen.ir);
        // Needs the lists built above, since it iterates containers and emojis.
        resetLayout();

        // Dismiss when this view is clicked.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // Returning true consumes every event, so the bubble keeps the whole gesture, including
        // the up or cancel that ends a pick.
        mBubble.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        updateFromTouch(event);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        MessageCommentView.this.onTouchEnd();
                        break;
                }
                return true;
            }
        });
    }

    private void onTouchEnd() {
        // host must be set before the first touch ends, since it is used here without a check.
        pendingMessage = host.getPendingMessage();
        if (pendingMessage != null) {
            if (selectedIndex != committedIndex) {
                // There is a new selected emoji so animate selection of that emoji.
                animateSelection(selectedIndex);
                // animateSelection only builds the animator, so it is started here.
                selectionAnimator.start();
            } else {
                // Otherwise we've effectively decided on the currently committed emoji, so commit
                // at end of animation.
                commitOnEnd = selectedIndex != -1;
                setSelectedEmojiPosition(-1);
            }
        }
    }

    private void resetLayout() {
        // Undoes what the selection animation leaves behind: a faded, lowered bubble and margins
        // and heights at zero.
        setVisibility(VISIBLE);
        RelativeLayout.LayoutParams bubbleLp = (LayoutParams) mBubble.getLayoutParams();
        bubbleLp.bottomMargin = bubbleMargin;
        mBubble.setLayoutParams(bubbleLp);
        mBubble.setAlpha(1);

        for (int i = 0; i < containers.size(); i++) {
            setContainerWeight(containers.get(i), 1);
            setContainerMargin(containers.get(i), containerMargin);
            setEmojiLayout(emojis.get(i), 0, emojiHeight);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        resetLayout();
        selectedIndex = -1;
        committedIndex = -1;

        // If associated with a conversation view, setup the UI.
        if (conversationItemView != null) {
            // The message view loses its selected state while the picker is open; hide restores
            // it.
            conversationItemView.setSelected2(false);

            // Preselect the message's current comment.
            int currentEmoji = conversationItemView.getData().commentId - 1;
            // commentId 0 gives -1 and nothing to preselect, while 1 to 6 give positions 0 to 5
            // and start the grow animation; other ids fall outside the lists.
            setSelectedEmojiPosition(currentEmoji);
            committedIndex = currentEmoji;
        }

        // Cleared after starting the preselect animation so its end does not report a commit.
        commitOnEnd = false;
    }

    public boolean hide() {
        // Returns whether this call hid the view; an already gone view does not notify the host
        // again.
        boolean hiding = true;
        if (getVisibility() == GONE) {
            hiding = false;
        } else {
            setVisibility(GONE);
            host.onCommentHidden();

            if (conversationItemView != null) {
                conversationItemView.setSelected2(true);
            }
        }
        return hiding;
    }

    private void updateSelection(int index) {
        if (index == -1) {
            selectedContainer = null;
            selectedEmoji = null;
        } else {
            selectedContainer = containers.get(index);
            selectedEmoji = emojis.get(index);
        }
        // The previous pair is read from selectedIndex before it is overwritten below, so this
        // order matters.
        if (selectedIndex != -1) {
            previousContainer = containers.get(selectedIndex);
            previousEmoji = emojis.get(selectedIndex);
        } else {
            previousContainer = null;
            previousEmoji = null;
        }
        selectedIndex = index;
    }

    private void animateSelection(final int position) {
        if (selectionAnimator != null && selectionAnimator.isRunning()) {
            selectionAnimator.cancel();
        }
        selectionAnimator = ValueAnimator.ofFloat(0 ,1);
        selectionAnimator.setDuration(500);
        selectionAnimator.setInterpolator(new DecelerateInterpolator());
        selectionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                for (int i = 0; i < containers.size(); i++) {
                    int margin;
                    int emojiHeight;
                    if (i == position) {
                        // (1 - 2v)^2 runs 1, 0, 1 as v goes 0, 0.5, 1, so the chosen margin rises
                        // to twice containerMargin at midpoint and settles back, a hop, while its
                        // emoji shrinks to nothing; e.g. containerMargin 10 at v = 0.25 gives 10 *
                        // (2 - 0.25) = 17.
                        margin = (int) (containerMargin * (2 - ((1 - 2 * value) * (1 - 2 * value))));
                        emojiHeight = (int) (selectedEmojiHeight * (1-value));
                    } else {
                        // Every other emoji and its margin shrink linearly to zero.
                        margin = (int) (containerMargin * (1-value));
                        emojiHeight = (int) (MessageCommentView.this.emojiHeight * (1-value));
                    }
                    setContainerMargin(containers.get(i), margin);
                    // A null margin keeps each emoji's bottom margin as animateEmojiPick left it.
                    setEmojiLayout(emojis.get(i), null, emojiHeight);
                }
                RelativeLayout.LayoutParams bubbleLp = (LayoutParams) mBubble.getLayoutParams();
                // The bubble sinks to 20% of its bottom margin while fading out.
                bubbleLp.bottomMargin = (int) (bubbleMargin * (1-0.8f * value));
                mBubble.setLayoutParams(bubbleLp);
                mBubble.setAlpha(1 - value);
            }
        });
        selectionAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // Android also calls onAnimationEnd after cancel(), so a selection cancelled in favour
            // of a new one still reports and hides.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (host != null) {
                    ensureEmojiIds();
                    // Reads selectedIndex when the animation ends rather than the position
                    // argument.
                    int commitId = selectedIndex != -1 ? emojiIds.get(selectedIndex) : 0;
                    host.onCommentSelected(commitId, pendingMessage);
                }
                hide();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void ensureEmojiIds() {
        // Lazily maps position i to id i + 1, the inverse of show's commentId - 1.
        if (emojiIds == null) {
            emojiIds = new ArrayList<>();
            emojiIds.add(1);
            emojiIds.add(2);
            emojiIds.add(3);
            emojiIds.add(4);
            emojiIds.add(5);
            emojiIds.add(6);
        }
    }

    private void animateEmojiPick(final View container, final ImageView emoji) {
        if (emojiAnimator != null && emojiAnimator.isRunning()) {
            emojiAnimator.cancel();
        }
        emojiAnimator = ValueAnimator.ofFloat(0, 1);
        emojiAnimator.setDuration(300);
        emojiAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The picked container's weight grows from 1 to 2 and the previous one's falls
                // from 1.5 to 1, widening the picked slot.
                setContainerWeight(container, 1 + 1 * value);
                setContainerWeight(previousContainer, 1.5f - 0.5f * value);
                // Heights cross over: with emojiHeight 40 and selectedEmojiHeight 64 at value 0.25
                // the new emoji is 40 + 24 * 0.25 = 46 and the old one 64 - 6 = 58; bottom margins
                // move likewise between 0 and emojiMargin.
                int newHeight = (int) (emojiHeight + (selectedEmojiHeight - emojiHeight) * value);
                int oldHeight = (int) (selectedEmojiHeight - (selectedEmojiHeight - emojiHeight) * value);
                setEmojiLayout(emoji, (int) (emojiMargin * value), newHeight);
                setEmojiLayout(previousEmoji, (int) (emojiMargin * (1 - value)), oldHeight);
            }
        });
        emojiAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Returns every emoji and container to base size and makes the view visible, so
                // only the two animated emojis differ from it.
                resetLayout();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The reported id is the committed one, since selectedIndex is already -1 by now.
                if (commitOnEnd && host != null) {
                    ensureEmojiIds();
                    int commitId = committedIndex != -1 ? emojiIds.get(committedIndex) : 0;
                    host.onCommentCommitted(commitId, pendingMessage);
                    hide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void setContainerMargin(View container, int margin) {
        // No null check: only entries of containers are passed in.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        lp.bottomMargin = margin;
        container.setLayoutParams(lp);
    }

    private void setContainerWeight(View container, float weight) {
        // Null when nothing is or was selected.
        if (container != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
            lp.weight = weight;
            container.setLayoutParams(lp);
        }
    }

    private void setEmojiLayout(ImageView emoji, Integer margin, int height) {
        if (emoji != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) emoji.getLayoutParams();
            // Lets the selection animation change heights only.
            if (margin != null) {
                lp.bottomMargin = margin;
            }
            lp.height = height;
            emoji.setLayoutParams(lp);
        }
    }

    public void setSelectedEmojiPosition(int position) {
        // Ignoring repeats keeps ACTION_MOVE events within one emoji from restarting the
        // animation.
        if (position != selectedIndex) {
            updateSelection(position);
            animateEmojiPick(selectedContainer, selectedEmoji);
            // animateEmojiPick only prepares emojiAnimator, so it is started here.
            emojiAnimator.start();
        }
    }

    private void updateFromTouch(MotionEvent e) {
        float touchX = e.getRawX();
        // Measured on the first touch, after layout, and kept; the right bound takes the first
        // emoji's left edge plus the outer container's width.
        if (emojiPositions == null) {
            emojiPositions = new ArrayList<>();
            for (ImageView emoji : emojis) {
                int[] pos = new int[2];
                emoji.getLocationOnScreen(pos);
                emojiPositions.add(pos[0]);
            }
            emojiPositions.add(emojiPositions.get(0) + mEmojiOuterContainer.getMeasuredWidth());
        }
        // E.g. lefts 100, 150, ..., 350 and width 300 give a bound of 400: x = 220 selects 2, x =
        // 90 or 410 selects -1, and an x exactly on an edge changes nothing since both comparisons
        // are strict.
        for (int i = 0; i < emojiPositions.size() - 1; i++) {
            if (touchX > emojiPositions.get(i) && touchX < emojiPositions.get(i + 1)) {
                setSelectedEmojiPosition(i);
                break;
            } else if (touchX > emojiPositions.get(emojiPositions.size() - 1) ||
                    touchX < emojiPositions.get(0)) {
                setSelectedEmojiPosition(-1);
            }
        }
    }

    public void setHost(CommentHost host) {
        this.host = host;
    }

    public void setLocation(int topOffset) {
        RelativeLayout.LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        lp.topMargin = topOffset;
        mContent.setLayoutParams(lp);
    }

    public void setIsIncoming(boolean isIncoming) {
        // Chooses one of two bubble backgrounds by message direction.
        mBubble.setBackgroundResource(isIncoming ? R.drawable.a8p : R.drawable.a8q);
    }

    public void setConversationMessageView(ConversationMessageView view) {
        // show and hide read this view's comment id and toggle its selected state; null skips
        // both.
        this.conversationItemView = view;
    }
}
