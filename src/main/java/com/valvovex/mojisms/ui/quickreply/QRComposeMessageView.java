/*
 * A quick-reply compose bar: an edit text whose send button is enabled only while it holds text,
 * plus a DraftMessage bound through `presenter`. Tapping send or pressing the keyboard's send
 * action copies the text into the draft and asks the draft to check itself, passing
 * `onMessageLoaded` as the callback. On result code 0 the draft is turned into a CardResult, which
 * goes to the ComposeHost, and the text is cleared. `loadDraft` and `setHost` must be called
 * before any send, because `sendMessage` reads both the bound draft and the host.
 */
package com.valvovex.mojisms.ui.quickreply;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.DraftMessage;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.ui.conversation.ComposeMessageView;
import com.valvovex.mojisms.ui.mediapicker.AudioRecordView;
import com.valvovex.mojisms.util.AccessibilityUtils;
import com.valvovex.mojisms.util.Logger2;
import com.valvovex.mojisms.util.ToastUtils;

public class QRComposeMessageView extends FrameLayout implements TextView.OnEditorActionListener, AudioRecordView.AudioRecordListener {

    /**
     * Holds the draft being edited. `loadDraft` binds it, and the send path reads it through
     * `getData()`.
     */
    final DataLoader<DraftMessage> presenter = Reference.fromValue(this);
    ImageView sendButton;
    EditText editText;
    private ComposeHost host;
    private DraftMessage.DraftMessageCallback subscriptionDataProvider;

    public QRComposeMessageView(Context context) {
        this(context, null, 0);
    }

    public QRComposeMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRComposeMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        sendButton = findViewById(R.id.a3z);
        editText = findViewById(R.id.ld);
        editText.setOnFocusChangeListener(this::onComposeFocusChanged);
        editText.setOnEditorActionListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //让发送按钮亮
                if(s.length() > 0){
                    sendButton.setEnabled(true);
                }else {
                    sendButton.setEnabled(false);
                }

            }
        });
        // Setting the text to itself fires `afterTextChanged` once, so the send button starts
        // enabled or disabled to match whatever text is already there; an empty field leaves it
        // disabled.
        editText.setText(editText.getText());
        sendButton.setOnClickListener(this::onSendClick);

    }

    /**
     * Only focus gained on the edit text is reported to the host; losing focus, or gaining it with
     * no host set, does nothing.
     */
    void onComposeFocusChanged(View v, boolean hasFocus) {
        if (v == editText) {
            if (hasFocus && host != null) {
                host.onComposeFocused();
            }
        }
    }

    void onSendClick(View v) {
        sendMessage(true);
    }

    public EditText getComposeEditText() {
        return editText;
    }

    public void setHost(final ComposeHost host) {
        this.host = host;
    }

    public void setSubscriptionDataProvider(final DraftMessage.DraftMessageCallback provider) {
        subscriptionDataProvider = provider;

    }
    /**
     * Unbinding first means a reused view never keeps the previous conversation's draft bound. The
     * new draft then gets the supplied text as its initial content.
     */
    public void loadDraft(String conversationId, String messageText) {
        if (presenter.isBound()) {
            presenter.unbind();
        }
        DraftMessage draft = DataManager.getInstance().createDraft(conversationId);
        presenter.bind(draft);
        presenter.getData().setDraftText(messageText, false);
    }

    /**
     * Consumes only `IME_ACTION_SEND`; returning false for other actions lets the framework handle
     * them as usual.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage(true);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onAudioRecorded(final ImageData audio) {
    }

    /**
     * Delegates to the provider set through `setSubscriptionDataProvider`, which must happen
     * before this is called.
     */
    @Override
    public int getConversationSelfSubId() {
        return subscriptionDataProvider.getConversationSelfSubId();
    }

    /**
     * If the draft is still being checked, the send is dropped with a warning, so repeated taps
     * while a check is pending have no effect. Otherwise the current text is stored in the draft
     * before the check starts, so the check sees what the user typed.
     */
    private void sendMessage(final boolean checkMessageSize) {
        Logger2.info("MojiApp", "UI initiated message sending in conversation " + presenter.getData().getConversationId());

        if (presenter.getData().isCheckingDraft()) {
            Logger2.warn("MojiApp", "Message can't be sent: still checking draft");
        } else {
            final String messageText = editText.getText().toString();
            presenter.getData().setMessageText(messageText);

            presenter.getData().checkDraftForAction(checkMessageSize, false, host.getConversationSelfSubId(), this::onMessageLoaded, presenter);
        }
    }

    /**
     * Result code handling: only 0 leads to a send, 1 shows a toast, and every other code is
     * ignored. The delivered draft is passed to `ensureBound` before the presenter's data is read.
     */
    void onMessageLoaded(DraftMessage draft, int messageLoaded) {
        presenter.ensureBound(draft);

        switch (messageLoaded) {
            case 0:

                // A null result, or one whose `canSend()` is false, leaves the text in place and
                // notifies no one.
                CardResult cardResult = presenter.getData().prepareMessageForSending(presenter);

                if (cardResult != null) {
                    if (cardResult.canSend()) {
                        ComposeMessageView.notifyMessageSent();
                        host.onMessageSent(cardResult);
                        // The field is cleared only after the host has received the result, and
                        // clearing it fires the watcher, which disables the send button.
                        editText.getEditableText().clear();
                        if (AccessibilityUtils.isTouchExplorationOn(getContext())) {
                            AccessibilityUtils.announceResource(this, null, R.string.k8);
                        }
                    }
                }
                break;
            case 1:
                ToastUtils.show(R.string.c8);
                break;
            default:
                break;
        }


    }



    /**
     * The owner of this view supplies the sub id used in every draft check, reacts to focus, and
     * receives each prepared result to send.
     */
    public interface ComposeHost {
        int getConversationSelfSubId();
        void onComposeFocused();
        void onMessageSent(CardResult cardResult);
    }
}
