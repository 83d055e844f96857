/*
 * Shows and edits the settings of one conversation: sticky, mute, vibrate, notification sound,
 * blocking, signature, background, bubble style, invites and contact sharing. onCreate binds the
 * views and starts an Rx load of the conversation. showConversation fills the switches from it and
 * then starts the participant load, which builds the horizontal recipient list and decides whether
 * the block and share rows stay visible. Each change is written at once through ConversationPrefs
 * or BlockAction, either from a row click in onClickView or from a switch in onCheckedChanged.
 * Sound and background choices return through onActivityResult, and the signature is edited in a
 * dialog whose outcome reaches onSignatureConfirmed or onSignatureCancelled.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.datamodel.action.BlockAction;
import com.valvovex.mojisms.datamodel.action.ConversationPrefs;
import com.valvovex.mojisms.datamodel.data.Attachment;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.datamodel.data.ConversationLoader;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.MojiSwitch;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.theme.BubbleTheme;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.SchedulerProvider;

import java.util.List;

/***
 * 会话设置Activity
 */
public class ConversationSettingActivity extends BackableActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.sticky_view)
    View mStickyView;
    @BindView(R.id.mute_view)
    View mMuteView;
    @BindView(R.id.vibrate_view)
    View mVibrateView;
    @BindView(R.id.sound_view)
    View mSoundView;
    @BindView(R.id.block_view)
    View mBlockView;
    @BindView(R.id.block_divider)
    View mBlockDivider;
    @BindView(R.id.share_view)
    View mShareView;
    @BindView(R.id.sticky_switch)
    MojiSwitch mStickSwitch;
    @BindView(R.id.mute_switch)
    MojiSwitch mMuteSwitch;
    @BindView(R.id.vibrate_switch)
    MojiSwitch mVibrateSwitch;
    @BindView(R.id.block_switch)
    MojiSwitch mBlockSwitch;
    @BindView(R.id.invite_view)
    View mInviteView;
    @BindView(R.id.recipient_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.sound_setting_name)
    TextView mSoundText;
    @BindView(R.id.signature_view)
    View mSignatureView;
    @BindView(R.id.signature_switch)
    MojiSwitch mSignatureSwitch;

    @BindView(R.id.background_view)
    View mBackgroundView;
    @BindView(R.id.bubble_style_view)
    View mBubbleView;

    /**
     * Read from the "conversation_id" intent extra in onCreate; every preference write is keyed by
     * it.
     */
    String conversationId;
    /**
     * Null until showConversation runs. The sound and block cases read it, so they depend on the
     * load having finished.
     */
    Conversation conversation;

    /**
     * Null until the participants have loaded; the share case checks this before reading the first
     * recipient.
     */
    RecipientAdapter recipientAdapter;
    /**
     * Text typed in the signature dialog, updated on each edit. It is saved only by
     * onSignatureConfirmed and reset to null on cancel.
     */
    private String pendingSignature;
    /**
     * The saved signature, taken from the conversation and replaced on confirm. While it is empty,
     * checking the signature switch opens the dialog instead of storing the flag.
     */
    String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);
        setTitle(getResources().getString(R.string.oh));
        conversationId = getIntent().getStringExtra("conversation_id");
        // Binding must come before the listener registrations below, which use the bound switches.
        ButterKnife.bind(this);
        // The load comes back through ConversationLoadSubscriber into showConversation.
        loadConversation(conversationId);
        // From here on, any setChecked call that changes a switch's state fires onCheckedChanged,
        // which writes that value through ConversationPrefs or BlockAction.
        mStickSwitch.setOnCheckedChangeListener(this);
        mMuteSwitch.setOnCheckedChangeListener(this);
        mVibrateSwitch.setOnCheckedChangeListener(this);
        mBlockSwitch.setOnCheckedChangeListener(this);
        mSignatureSwitch.setOnCheckedChangeListener(this);
    }

    private void loadConversation(String conversationId) {
        // fromCallable defers the database read until subscription. The activity's schedulers are
        // applied before the subscriber receives the conversation.
        rx.Observable.fromCallable(ConversationFetcher.create(conversationId))
            .compose(SchedulerProvider.applySchedulers(this))
            .subscribe(ConversationLoadSubscriber.create(this));
    }

    void showConversation(Conversation conversation) {
        this.conversation = conversation;

        //设置置顶、免打扰、振动、短信签名选项
        mStickSwitch.setChecked(this.conversation.isSticky());
        // Mute is the inverse of notifications: a conversation with notifications enabled shows
        // the mute switch unchecked.
        mMuteSwitch.setChecked(!this.conversation.isNotifyEnabled());
        mVibrateSwitch.setChecked(this.conversation.isVibrate());
        signature = conversation.getSignature();
        mSignatureSwitch.setChecked(conversation.isSignatureEnabled());

        // Runs after the mute switch is set, so the sound and vibrate controls follow the loaded
        // state.
        updateMuteDependentViews();

        loadRecipients();
    }

    private void loadRecipients() {
        /**
         * 异步加载联系人信息，加载成功后设置好recycler，recycler有个关联的adapter
         */
        final DataLoader loader = Reference.fromValue(this);
        loader.setLoader(DataManager.getInstance().loadRecipients(conversationId, this, new ConversationLoader.ConversationLoaderCallback() {
            @Override
            public void onCursorLoaded(ConversationLoader conversationLoader, Cursor cursor) {
                // The cursor delivered here may hold at most one row; a larger cursor fails the
                // argument check.
                Preconditions.checkArgument(cursor == null || cursor.getCount() <= 1);
                loader.attach(conversationLoader);
            }

            @Override
            public void onParticipantsLoaded(ConversationLoader conversationLoader, List<Participant> recipients) {
                loader.attach(conversationLoader);
                // A new adapter is built each time participants are delivered, replacing any
                // earlier one on the list.
                recipientAdapter = new RecipientAdapter();
                recipientAdapter.setRecipients(recipients);
                LinearLayoutManager manager = new LinearLayoutManager(ConversationSettingActivity.this);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(manager);
                mRecyclerView.setAdapter(recipientAdapter);
                // Exactly one participant means a one-to-one chat, and the block switch shows that
                // participant's blocked flag. Any other count, zero included, hides the block row,
                // its divider and the share row.
                if (recipients.size() == 1) {
                    //单聊
                    Participant participant = recipients.get(0);
                    mBlockSwitch.setChecked(participant.isBlocked());
                } else {
                    //群聊,不屏蔽短信，不分享
                    mBlockView.setVisibility(View.GONE);
                    mBlockDivider.setVisibility(View.GONE);
                    mShareView.setVisibility(View.GONE);
                }
            }
        }));
        ((ConversationLoader) loader.getLoader()).start(getLoaderManager(), loader);
    }

    /**
     * Handles clicks on the setting rows. The toggling cases flip the switch's current state,
     * store the new value, then set the switch; each case logs its own analytics event.
     */
    @OnClick
    public void onClickView(View targetView) {
        boolean newValue;
        // The cases name the views by the ids the layout and the view binder give them.
        switch (targetView.getId()) {
            case R.id.gb:
                newValue = !mStickSwitch.isChecked();
                ConversationPrefs.setSticky(conversationId, newValue);
                mStickSwitch.setChecked(newValue);
                Analytics.getInstance().logEvent("conversation_setting_sticky");
                break;
            case R.id.gd:
                newValue = !mMuteSwitch.isChecked();
                ConversationPrefs.setMuted(conversationId, newValue);
                mMuteSwitch.setChecked(newValue);
                // After mute is stored, the sound and vibrate controls are updated from the new
                // switch state.
                updateMuteDependentViews();
                Analytics.getInstance().logEvent("conversation_setting_mute");
                break;
            case R.id.gf:
                // Request code 100 routes the chosen background to onActivityResult, which stores
                // it and closes this screen.
                startActivityForResult(Navigator.getInstance().openConversationBackgroundSettings(this, null), 100);
                Analytics.getInstance().logEvent("conversation_setting_background");
                break;
            case R.id.gg:
                Navigator.getInstance().openBubbleList(this, 0, "all");
                Analytics.getInstance().logEvent("conversation_setting_bubble");
                break;
            case R.id.gh:
                String defaultUriString = conversation.getSoundUri();
                // An empty or null stored sound URI becomes a null default rather than being
                // parsed.
                Uri defaultUri = TextUtils.isEmpty(defaultUriString) ? null
                    : Uri.parse(defaultUriString);
                Intent intent = Navigator.getInstance().createRingtonePickerIntent(
                    getString(R.string.im), defaultUri,
                    Settings.System.DEFAULT_NOTIFICATION_URI,
                    RingtoneManager.TYPE_NOTIFICATION);
                // Request code 1000 routes the picked ringtone to the sound branch of
                // onActivityResult.
                startActivityForResult(intent, 1000);
                Analytics.getInstance().logEvent("conversation_setting_sound");
                break;
            case R.id.gj:
                newValue = !mVibrateSwitch.isChecked();
                ConversationPrefs.setVibrate(conversationId, newValue);
                mVibrateSwitch.setChecked(newValue);
                Analytics.getInstance().logEvent("conversation_setting_vibrate");
                break;
            case R.id.gm:
                newValue = !mBlockSwitch.isChecked();
                // Blocking is keyed by the conversation's address; ClickBlockCallback drops the
                // result.
                BlockAction.setBlocked(conversation.getAddress(), newValue, conversationId, ClickBlockCallback.getInstance());
                mBlockSwitch.setChecked(newValue);
                Analytics.getInstance().logEvent("conversation_setting_block");
                break;
            case R.id.go:
                // The invite text from resources is wrapped as a CardResult and passed to
                // openConversation with this conversation's id.
                String inviteMessage = getResources().getString(R.string.ri);
                CardResult cardResult = CardResult.fromText(inviteMessage);
                Navigator.getInstance().openConversation(ConversationSettingActivity.this, conversationId, cardResult);
                Analytics.getInstance().logEvent("conversation_setting_invite");
                break;
            case R.id.gp:
                //分享会话联系人（vCard格式）
                if (recipientAdapter == null) {
                    // The adapter is null until participants load, so a tap before then does
                    // nothing.
                    break;
                }
                // The share row stays visible only when there is exactly one participant, so the
                // first entry is that contact. Its lookup key is appended to the vCard content URI
                // to form the attachment.
                String id = recipientAdapter.getRecipients().get(0).getLookupKey();
                Attachment attachment = Attachment.fromUri("text/x-vCard",
                    Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, id));
                CardResult shareMessage = new CardResult();
                shareMessage.addAttachment(attachment);
                Navigator.getInstance().forwardMessage(ConversationSettingActivity.this, shareMessage, 0);
                Analytics.getInstance().logEvent("conversation_setting_share");
                break;
            case R.id.gq:
                showSignatureDialog();
                Analytics.getInstance().logEvent("conversation_setting_signature");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reacts after a switch has already changed, so the new state is stored directly without
        // flipping anything.
        switch (buttonView.getId()) {
            case R.id.gc:
                ConversationPrefs.setSticky(conversationId, isChecked);
                Analytics.getInstance().logEvent("conversation_setting_sticky");
                break;
            case R.id.ge:
                ConversationPrefs.setMuted(conversationId, isChecked);
                // Mute changes also re-evaluate the sound and vibrate controls.
                updateMuteDependentViews();
                Analytics.getInstance().logEvent("conversation_setting_mute");
                break;
            case R.id.gk:
                ConversationPrefs.setVibrate(conversationId, isChecked);
                Analytics.getInstance().logEvent("conversation_setting_vibrate");
                break;
            case R.id.gn:
                // Uses CheckBlockCallback, which ignores the result; reading the address depends
                // on the conversation having loaded.
                BlockAction.setBlocked(conversation.getAddress(), isChecked, conversationId, CheckBlockCallback.getInstance());
                Analytics.getInstance().logEvent("conversation_setting_block");
                break;
            case R.id.gr:
                // Checking with no saved signature opens the dialog; confirming later stores the
                // flag, and cancelling unchecks the switch. Unchecking, or checking with a saved
                // signature, stores the flag directly.
                if (TextUtils.isEmpty(signature) && isChecked) {
                    //还未设置签名
                    showSignatureDialog();
                } else {
                    ConversationPrefs.setSignatureEnabled(conversationId, isChecked);
                }
                Analytics.getInstance().logEvent("conversation_setting_signature");
                break;
        }
    }

    /**
     * Some of our views depend on the mute state, so we use this method to centralize our update
     * of those views.
     */
    private void updateMuteDependentViews() {
        // When the mute switch is checked, enabled is false: the sound and vibrate rows stop
        // taking clicks and the vibrate switch is disabled. Unmuting restores all three.
        final boolean enabled = !mMuteSwitch.isChecked();

        mSoundView.setClickable(enabled);
        mVibrateView.setClickable(enabled);
        mVibrateSwitch.setEnabled(enabled);
    }

    /**
     * 视图和adapter定义
     */
    private class RecipientViewHolder extends RecyclerView.ViewHolder {
        public ContactIconView avatar;
        public TextView nameView;

        public RecipientViewHolder(View view) {
            super(view);
            avatar = (ContactIconView) view.findViewById(R.id.avatar);
            nameView = (TextView) view.findViewById(R.id.avatar_name);
        }
    }

    /**
     * Adapter for the horizontal recipient list. It keeps the participant list it is given and
     * reads it by position.
     */
    class RecipientAdapter extends RecyclerView.Adapter<RecipientViewHolder> {
        private List<Participant> recipients;

        private RecipientAdapter() {
        }

        /**
         * Stores the list as given; getItemCount treats a null list as empty.
         */
        private void setRecipients(List<Participant> recipients) {
            this.recipients = recipients;
        }

        private List<Participant> getRecipients() {
            return recipients;
        }

        @Override
        public RecipientViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new RecipientViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.fn, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecipientViewHolder recipientViewHolder, int i) {
            Participant participant = recipients.get(i);
            final String photoUriString = participant.getPhotoUri();
            // The photo URI is passed when present, otherwise null. AvatarUris.resolve also
            // receives the formatted name, phone number and lookup key.
            final Uri avatarUri = AvatarUris.resolve(
                TextUtils.isEmpty(photoUriString) ? null : Uri.parse(photoUriString),
                participant.getFormattedName(true), participant.getPhoneNumber(), participant.getLookupKey());
            recipientViewHolder.avatar.setContact(avatarUri, participant.getContactId(), participant.getLookupKey(), participant.getPhoneNumber());
            // The icon's own click handling is turned off and replaced by an ItemClickListener
            // built from this adapter and the participant.
            recipientViewHolder.avatar.setImageClickHandlerDisabled(true);
            recipientViewHolder.avatar.setOnClickListener(ItemClickListener.create(this, participant));
            recipientViewHolder.nameView.setText(participant.getDisplayName());
        }

        /**
         * Logs the avatar event and opens the contact profile using the contact id and phone
         * number.
         */
        void onAvatarClick(Participant recipient, View contactIcon) {
            Analytics.getInstance().logEvent("conversation_setting_avatar");
            Navigator.getInstance().openContactProfile(ConversationSettingActivity.this, recipient.getContactId(),
                recipient.getPhoneNumber());
        }

        @Override
        public int getItemCount() {
            return recipients == null ? 0 : recipients.size();
        }
    }

    /***
     * 设置短信签名
     */
    private void showSignatureDialog() {
        MojiDialog mojiDialog = new MojiDialog();
        mojiDialog.setTitle(getResources().getString(R.string.op));
        View contentView = LayoutInflater.from(this).inflate(R.layout.dv, null);
        final EditText signatureInput = (EditText) contentView.findViewById(R.id.po);
        final TextView previewView = (TextView) contentView.findViewById(R.id.pp);
        // The preview takes its background and text color from BubbleTheme.
        previewView.setBackground(BubbleTheme.getInstance().getBubbleBackground(false, false));
        previewView.setTextColor(BubbleTheme.getInstance().getBubbleColor(false));
        // With a saved signature, both the preview and the input start from it; otherwise they
        // keep the layout's defaults.
        if (signature != null) {
            previewView.setText(getResources().getString(R.string.oq) + signature);
            signatureInput.setText(signature);
        }

        signatureInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit updates both pendingSignature and the preview; typing "abc" shows the
                // prefix string followed by "abc". pendingSignature changes only here, so
                // confirming before any edit keeps its earlier value.
                previewView.setText(getResources().getString(R.string.oq) + (pendingSignature = s.toString()));
            }
        });

        mojiDialog.setFirstButton(getResources().getString(R.string.o9), ConfirmDialogListener.create(this, mojiDialog));
        mojiDialog.setThirdButton(getResources().getString(R.string.ne), CancelDialogListener.create(this, mojiDialog));
        mojiDialog.withContext(this)
            .setContent(contentView)
            .showDialog();
    }

    void onSignatureConfirmed(MojiDialog mojiDialog, View v) {
        mojiDialog.dismiss();
        // A null or empty pendingSignature only closes the dialog; nothing is stored.
        if (!TextUtils.isEmpty(pendingSignature)) {
            // signature is set before the switch is checked. The onCheckedChanged call that
            // checking fires then sees a non-empty signature and stores the flag instead of
            // reopening the dialog.
            signature = pendingSignature;
            mSignatureSwitch.setChecked(!TextUtils.isEmpty(pendingSignature));
            ConversationPrefs.setSignature(conversationId, pendingSignature);
            //保存并设置允许短信签名
            boolean enabled = !TextUtils.isEmpty(pendingSignature);
            ConversationPrefs.setSignatureEnabled(conversationId, enabled);
            Analytics.getInstance().logSignature(pendingSignature);
        }
    }

    void onSignatureCancelled(MojiDialog mojiDialog, View v) {
        mojiDialog.dismiss();
        // Cancelling with no saved signature undoes the check that opened the dialog. Unchecking
        // fires the listener, which stores the flag as off.
        if (TextUtils.isEmpty(signature)) {
            mSignatureSwitch.setChecked(false);
        }
        // Cleared so that a later confirm without new typing cannot save text from this abandoned
        // dialog.
        pendingSignature = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on; a cancelled picker or background screen changes
        // nothing.
        if (resultCode == RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case 1000:
                    Parcelable pickedUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    // A null picked URI, as the ringtone picker returns for its silent choice, is
                    // stored as an empty string.
                    String ringtone = pickedUri == null ? "" : pickedUri.toString();
                    ConversationPrefs.setSound(conversationId, ringtone);
                    break;
                case 100:
                    uri = data.getData();
                    // The chosen background URI is stored and this settings screen closes.
                    ConversationPrefs.setBackground(conversationId, uri.toString());
                    finish();
                    break;
            }
        }
    }
}
