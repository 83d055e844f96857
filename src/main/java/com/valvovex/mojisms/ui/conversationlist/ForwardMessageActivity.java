/*
 * Lets the user choose a conversation to receive a draft, which arrives as the "draft_data" intent
 * extra, through a hosted ConversationListFragment whose clicks and scroll events come back
 * through the listener interface. A click branches on the conversation's source type: types 1 and
 * 3 switch the fragment's list mode and block back navigation, while any other type opens that
 * conversation with the draft, first requesting the default SMS app role if needed. Back then
 * restores mode 0 before a later back leaves. Scroll deltas are recorded so that, once a fling
 * settles, the bottom bar's top margin is animated to show or hide it.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.animation.ValueAnimator;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.datamodel.data.ConversationEntry;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.ConversationItem;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.PermissionRequester;
import com.valvovex.mojisms.util.Preconditions;

import java.util.List;

public class ForwardMessageActivity extends BackableActivity implements ConversationListFragment.ConversationListListener{
    private ConversationListFragment conversationListFragment;
    /**
     * Cleared after a type 1 or type 3 click switches list mode, so the next back press restores
     * mode 0 instead of leaving.
     */
    private boolean canGoBack;
    private PermissionRequester smsRoleHelper;

    protected CardResult draftData;

    private View bottomBar;
    private int bottomBarHeight;
    /**
     * Last vertical delta from onScrolled; only its sign is read, to pick the bar direction once
     * scrolling settles.
     */
    private int scrollDy;
    /**
     * Current top margin of the bottom bar, kept so an interrupted animation can resume from where
     * it stopped.
     */
    private int bottomBarMargin;
    private ValueAnimator marginAnimator;

    public ForwardMessageActivity(){
        canGoBack = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);

        Intent intent = getIntent();
        // Falls back to mode 3 when the caller passes no mode.
        int mode = intent.getIntExtra("ui_intent_extra_conversation_list_mode", 3);

        String title = intent.getStringExtra("ui_intent_extra_activity_label");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        draftData = intent.getParcelableExtra("draft_data");

        // After recreation the fragment manager has already restored the fragment, so adding a new
        // one would stack a duplicate in the container; it is looked up by container id instead.
        if (savedInstanceState == null) {
            conversationListFragment = ConversationListFragment.newInstance(true, mode);
            getFragmentManager().beginTransaction().add(R.id.fy, conversationListFragment).commit();
        } else {
            conversationListFragment = (ConversationListFragment) getFragmentManager().findFragmentById(R.id.fy);
        }

        bottomBar = findViewById(R.id.gx);
        Preconditions.checkNotNull(bottomBar);
        bottomBar.setOnClickListener(ForwardClickListener.create(this));

        // getDimension yields pixels as a float; the cast truncates, and this value is the
        // distance the bar moves when hidden.
        bottomBarHeight = (int) getResources().getDimension(R.dimen.hh);
    }

    @SuppressWarnings("UnusedParameters")
    void onForwardClick(View view) {
        // The activity finishes right after navigating, so it does not remain underneath the
        // opened conversation.
        Navigator.getInstance().openDraftConversationDelayed(this, draftData, true);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().onPageStart(getClass().getName());
    }


    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().onPageEnd(getClass().getName());
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        // Only a ConversationListFragment is expected to attach here; any other fragment fails the
        // check before the cast.
        Preconditions.checkArgument(fragment instanceof ConversationListFragment);
        ((ConversationListFragment)fragment).setListener(this);
    }

    @Override
    public boolean onConversationClick(ConversationEntry clickedView, Conversation conversation, boolean isLongClick) {
        // Source types other than 1 and 3 fall through to the default path, which forwards
        // directly.
        switch (conversation.getSourceType()) {
            case 1:
                return onSingleForward(clickedView, conversation, isLongClick);

            case 3:
                return onGroupForward(clickedView, conversation, isLongClick);
        }

        return onDefaultForward(clickedView, conversation, isLongClick);
    }

    protected boolean onSingleForward(ConversationEntry clickedView, Conversation conversation, boolean isLongClick) {
        setListMode(1);
        canGoBack = false;
        return true;
    }

    protected boolean onGroupForward(ConversationEntry clickedView, Conversation conversation, boolean isLongClick) {
        setListMode(2);
        canGoBack = false;

        return true;
    }

    protected boolean onDefaultForward(ConversationEntry clickedView, final Conversation conversation, boolean isLongClick) {
        // When not the default SMS app, the request gets a callback that forwards to the same
        // conversation; the helper is kept in a field so onActivityResult can pass it the result.
        if (AppSettings.getInstance().isDefaultSmsApp()) {
            forwardToConversation(conversation);
        } else {
            smsRoleHelper = new PermissionRequester();
            smsRoleHelper.requestDefaultSmsApp(true, new Runnable() {
                @Override
                public void run() {
                    forwardToConversation(conversation);
                }
            }, null, findViewById(android.R.id.content), ForwardMessageActivity.this, null);

            Analytics.getInstance().logEvent("event_change_default_sms_app_from_forward_message");
        }

        return true;
    }

    protected void forwardToConversation(Conversation conversation) {
        Navigator.getInstance().openConversationSendDraft(this, conversation.getConversationId(), draftData, null, false, true);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The field is null when this instance made no request, for example after recreation, so a
        // fresh helper still receives the result.
        if (smsRoleHelper == null) {
            smsRoleHelper = new PermissionRequester();
        }
        smsRoleHelper.handleActivityResult(requestCode, resultCode, null);

        // Success is judged by checking the default-app state after the result is handled, not by
        // resultCode.
        if (AppSettings.getInstance().isDefaultSmsApp()) {
            Analytics.getInstance().logEvent("event_change_default_sms_app_from_forward_message_success");
        } else {
            Analytics.getInstance().logEvent("event_change_default_sms_app_from_forward_message_failed");
        }
    }

    @Override
    public com.google.common.base.Optional<Boolean> isAddressSelected(String queryText) {
        // Never reports an address as selected, whatever the query text.
        return com.google.common.base.Optional.of(false);
    }

    @Override
    public List<ConversationItem> getConversationItems() {
        return null;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        timber.log.Timber.d("dy:%d", dy);
        scrollDy = dy;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_SETTLING:{
                // A positive delta hides the bar and a negative one shows it; a zero delta leaves
                // it as it is.
                if (scrollDy > 0) {
                    animateBottomBar(false);
                } else if (scrollDy < 0) {
                    animateBottomBar(true);
                }
            }break;
        }
    }

    private void animateBottomBar(boolean isShowOrHide) {
        int start;
        int end;

        if (isShowOrHide) {
            // Showing moves the margin from minus the bar height to 0, and hiding does the
            // reverse; with a height of 56 px, showing runs from -56 to 0.
            start = -bottomBarHeight;
            end = 0;
        } else {
            start = 0;
            end = -bottomBarHeight;
        }

        // A running animation is cancelled and the new one starts from the current margin, so the
        // bar does not jump. If a hide stopped at -20, a show then runs from -20 to 0.
        if (marginAnimator != null) {
            marginAnimator.cancel();
            start = bottomBarMargin;
        }

        timber.log.Timber.d("start:%d,end%d", start, end);

        marginAnimator = ValueAnimator.ofInt(start, end);
        marginAnimator.setDuration(300);
        marginAnimator.addUpdateListener(ForwardAnimatorListener.create(this));
        marginAnimator.start();
    }

    void onMarginAnimated(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();

        bottomBarMargin = value;
        setTopMargin(bottomBar, bottomBarMargin);
    }

    private void setTopMargin(View view, int value) {
        // Assumes the bar's parent is a RelativeLayout, or the cast fails; the params are set
        // again so the new margin is applied in layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = value;
        view.setLayoutParams(params);
    }
    public void setListMode(int mode) {
        conversationListFragment.setListMode(mode);
    }

    @Override
    public void onBackPressed() {
        if (canGoBack) {
            super.onBackPressed();
        } else {
            // This first back press only resets the list to mode 0 and re-enables normal back, so
            // a second press leaves the activity.
            setListMode(0);
            canGoBack = true;
        }
    }
}
