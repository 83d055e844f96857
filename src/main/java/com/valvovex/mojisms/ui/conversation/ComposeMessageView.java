package com.valvovex.mojisms.ui.conversation;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.Attachment;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.DraftMessage;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.ui.AttachmentPreview;
import com.valvovex.mojisms.ui.emoji.EmojiEditText;
import com.valvovex.mojisms.ui.emoji.EmojiSpanProcessor;
import com.valvovex.mojisms.ui.emoji.emoji.Emoji;
import com.valvovex.mojisms.util.AccessibilityUtils;
import com.valvovex.mojisms.util.Logger2;
import com.valvovex.mojisms.util.ToastUtils;

/**
 * The compose area of the conversation screen: the draft's attachments, the text box, the button
 * that opens the media picker and the send button. It writes the typed text into the bound
 * {@link DraftMessage}, checks the draft and hands a sendable message to its host.
 */
public class ComposeMessageView extends LinearLayout
        implements TextView.OnEditorActionListener, DraftMessage.DraftMessageListener {

    /**
     * What the compose area asks of the screen around it.
     */
    public interface ComposeHost extends DraftMessage.DraftMessageCallback {
        /**
         * The text box took the focus: the media picker gives way to the keyboard.
         */
        void onComposeFocused();

        void onMessageSent(CardResult message);

        void onMediaButtonClicked();

        /**
         * A long press on send: the message effects are offered for the typed text.
         */
        void showMessageEffects(String messageText);

        void showAttachmentChooser();

        void showImage(Uri uri, Rect bounds);
    }

    final DataLoader<DraftMessage> binding = Reference.fromValue(this);
    private AttachmentPreview attachmentPreview;
    private EmojiEditText composeEditText;
    private ImageButton sendButton;
    private ImageButton mediaButton;
    private ComposeHost host;

    public ComposeMessageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tells the user a message went out, with the click sound the system's touch-sound setting
     * allows.
     */
    public static void notifyMessageSent() {
        final AudioManager audioManager = (AudioManager) AppComponents.getInstance().getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachmentPreview = (AttachmentPreview) findViewById(R.id.compose_attachment_preview);
        attachmentPreview.setComposeMessageView(this);
        composeEditText = (EmojiEditText) findViewById(R.id.compose_message_text);
        composeEditText.setOnEditorActionListener(this);
        composeEditText.setOnFocusChangeListener(ComposeFocusListener.create(this));
        composeEditText.setOnClickListener(view -> {
            if (host != null) {
                host.onComposeFocused();
            }
        });
        composeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding.isBound()) {
                    binding.getData().setMessageText(s.toString());
                }
                updateSendButton();
            }
        });
        sendButton = (ImageButton) findViewById(R.id.compose_send_button);
        sendButton.setOnClickListener(view -> sendMessage(true));
        sendButton.setOnLongClickListener(view -> {
            if (host != null) {
                host.showMessageEffects(composeEditText.getText().toString());
            }
            return true;
        });
        mediaButton = (ImageButton) findViewById(R.id.compose_media_button);
        mediaButton.setOnClickListener(view -> {
            if (host != null) {
                host.onMediaButtonClicked();
            }
        });
    }

    public void setHost(final ComposeHost host) {
        this.host = host;
    }

    /**
     * Binds the draft to edit, showing its text and parts.
     */
    public void bind(final DraftMessage draft, final String draftText) {
        if (binding.isBound()) {
            binding.unbind();
        }
        binding.bind(draft);
        draft.addListener(this);
        draft.setDraftText(draftText, false);
        composeEditText.setText(draftText);
        if (draftText != null) {
            composeEditText.setSelection(composeEditText.length());
        }
        attachmentPreview.bindData(draft, false);
        updateSendButton();
    }

    public void unbind() {
        if (binding.isBound()) {
            binding.unbind();
        }
    }

    public DataLoader<DraftMessage> getDraftBinding() {
        return binding;
    }

    public EmojiEditText getComposeEditText() {
        return composeEditText;
    }

    /**
     * Adds a part to the draft; a text part goes into the text box instead, and an attachment
     * starts resolving its media.
     */
    public void addPart(final ImageData part) {
        if (part.isText()) {
            insertText(part.getText());
            return;
        }
        final DraftMessage draft = binding.getData();
        if (part.getUri() != null && draft.containsUri(part.getUri())) {
            return;
        }
        draft.addPart(part);
        if (part instanceof Attachment) {
            ((Attachment) part).resolveMedia(draft, binding.getName());
        }
    }

    public void insertEmoji(final Emoji emoji) {
        composeEditText.insertEmoji(emoji);
    }

    private void insertText(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final int start = Math.max(composeEditText.getSelectionStart(), 0);
        final int end = Math.max(composeEditText.getSelectionEnd(), 0);
        composeEditText.getText().replace(Math.min(start, end), Math.max(start, end), text);
    }

    public void handleFocusChange(final View view, final boolean hasFocus) {
        if (view == composeEditText && hasFocus && host != null) {
            host.onComposeFocused();
        }
    }

    public void onAttachmentPreviewClicked() {
        if (host != null) {
            host.showAttachmentChooser();
        }
    }

    public void removeAttachment(final ImageData attachment) {
        binding.getData().removePart(attachment);
    }

    public void showImage(final Uri uri, final Rect bounds) {
        if (host != null) {
            host.showImage(uri, bounds);
        }
    }

    @Override
    public void onDraftMessageUpdated(final DraftMessage message, final int changeFlags) {
        binding.ensureBound(message);
        if ((changeFlags & DraftMessage.ATTACHMENTS_CHANGED) != 0) {
            attachmentPreview.bindData(message, true);
        }
        updateSendButton();
    }

    @Override
    public void onDraftMessageReplaced(final DraftMessage message) {
        binding.ensureBound(message);
        attachmentPreview.bindData(message, false);
        updateSendButton();
    }

    private void updateSendButton() {
        final boolean hasText = composeEditText.length() > 0;
        final boolean hasParts = binding.isBound()
                && !binding.getData().getMessageParts().isEmpty();
        sendButton.setEnabled(hasText || hasParts);
    }

    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage(true);
            return true;
        }
        return false;
    }

    void sendMessage(final boolean checkMessageSize) {
        final DraftMessage draft = binding.getData();
        Logger2.info("MojiApp", "UI initiated message sending in conversation "
                + draft.getConversationId());
        if (draft.isCheckingDraft()) {
            Logger2.warn("MojiApp", "Message can't be sent: still checking draft");
            return;
        }
        draft.setMessageText(composeEditText.getText().toString());
        draft.checkDraftForAction(checkMessageSize, false, host.getConversationSelfSubId(),
                this::onDraftChecked, binding);
    }

    void onDraftChecked(final DraftMessage draft, final int result) {
        binding.ensureBound(draft);
        switch (result) {
            case 0:
                final CardResult message = draft.prepareMessageForSending(binding);
                if (message != null && message.canSend()) {
                    EmojiSpanProcessor.reportPendingRecords();
                    notifyMessageSent();
                    host.onMessageSent(message);
                    composeEditText.getEditableText().clear();
                    if (AccessibilityUtils.isTouchExplorationOn(getContext())) {
                        AccessibilityUtils.announceResource(this, null, R.string.k8);
                    }
                }
                break;
            case 1:
                ToastUtils.show(R.string.c8);
                break;
            case 2:
                ToastUtils.show(R.string.compose_empty_message);
                break;
            default:
                break;
        }
    }
}
