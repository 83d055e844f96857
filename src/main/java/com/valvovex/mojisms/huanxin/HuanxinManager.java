/*
 * Static facade over the Hyphenate IM client. init2 configures the client and attaches connection,
 * message and contact listeners. The IM profile is cached in a static field backed by encrypted
 * SharedPreferences, and the contact list is mirrored in a PrefStore string set: syncContacts and
 * saveContact write that set and isContact reads it. Command messages carry an online-check
 * handshake, where a request is answered with an ack that marks the conversation online.
 * shouldSendAsImMessage uses contact and check state to decide whether a conversation goes over
 * IM. sendMessage2 blocks its worker thread until the SDK reports the send result.
 */
package com.valvovex.mojisms.huanxin;

import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DeviceUuidFactory;
import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.model.ImUser;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.action.CheckOnlineAction;
import com.valvovex.mojisms.datamodel.action.ContactSyncAction;
import com.valvovex.mojisms.datamodel.action.Notifier;
import com.valvovex.mojisms.datamodel.action.ReceiveImMessageAction;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.ConversationRecord;
import com.valvovex.mojisms.datamodel.data.MessageList;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.exception.ImConversionException;
import com.valvovex.mojisms.receiver.OnlineStatusReporter;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.TaskRunner;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HuanxinManager {


    /**
     * In-memory copy of the IM profile. It is filled by the first getImUser call and replaced by
     * every saveImUser call.
     */
    private static ImUser currentUser;


    /**
     * Non-null once registerOnlineReporter has registered the receiver; later calls only request a
     * status update.
     */
    private static OnlineStatusReporter reporter;

    /**
     * A null context makes this a no-op. The SDK receives the application context, and listeners
     * are attached only after init has run.
     */
    public static void init2(Context context) {
        if (context != null) {
            EMOptions options = buildOptions();
            EMClient.getInstance().init(context.getApplicationContext(), options);
            EMClient.getInstance().setDebugMode(false);

            registerListeners();
        }
    }

    /**
     * The SDK auto-accepts invitations and requests both read and delivery acks; delivery acks
     * reach onMessageDeliveryAckReceived below.
     */
    private static EMOptions buildOptions() {
        Timber.d("init HuanXin Options");
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(true);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(true);
        return options;
    }


    /**
     * Must run off the main thread because it queries the server synchronously, and it does
     * nothing when no user is logged in. A non-empty server list replaces the stored set as a
     * whole; a null or empty list leaves the stored set unchanged.
     */
    public static void syncContacts() {
        Preconditions.checkNotMainThread();

        String userId = getCurrentUserId();
        if (!TextUtils.isEmpty(userId)) {
            try {
                List<String> list = EMClient.getInstance().contactManager().getAllContactsFromServer();
                Timber.d("get contacts from server, contacts=%s", list);
                if (list != null
                        && list.size() != 0) {
                    PrefStore store = PrefStore.getInstanceAt(-1);
                    // Copying into a set collapses duplicate names that the server may return.
                    Set<String> contacts = new HashSet<>(list.size());
                    contacts.addAll(list);

                    store.putStringSet("buglesub_im_contacts", contacts);
                }
            } catch (HyphenateException e) {
                try {
                    // on error 201, log in again and retry
                    if (e.getErrorCode() == 201) {
                        ImUser user = getImUser();
                        login2(AddressFormatter.toImUsername(user.phoneNumber), user.accessToken).toBlocking().single();

                        syncContacts();
                    } else {
                        Timber.e(e, "get contacts failed");
                    }
                } catch (Exception e1) {
                    //ignore
                }
            } catch (Exception e) {
                Timber.e(e, "get contacts failed");
            }
        }
    }

    /**
     * Returns false when no contact set has been stored yet. It shares the class lock with
     * saveContact, so a read never interleaves with that method's read-modify-write.
     */
    public synchronized static boolean isContact(String username) {
        Set<String> contacts = PrefStore.getInstanceAt(-1).getStringSet("buglesub_im_contacts", (Set) null);
        return contacts != null && contacts.contains(username);
    }

    private static void registerListeners() {
        // Every connect or reconnect calls registerOnlineReporter, which registers the receiver
        // once but requests a status update each time.
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onDisconnected(int error) {
                Timber.d("huanxin is now disconnected, error=%d", error);
            }

            @Override
            public void onConnected() {
                Timber.d("huanxin is now connected");
                registerOnlineReporter();
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                Timber.d("onMessageReceived");

                // Ordinary messages are handed as one batch to ReceiveImMessageAction.
                ReceiveImMessageAction.start(list);
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {
                Timber.d("onCmdMessageReceived");

                // Senders of every command message, whatever its action, are collected and passed
                // to ContactSyncAction after the loop.
                List<String> from = new ArrayList<>(list.size());
                for (EMMessage message : list) {
                    EMMessageBody body = message.getBody();
                    if (body instanceof EMCmdMessageBody) {
                        EMCmdMessageBody cmdBody = (EMCmdMessageBody) body;
                        // Online handshake: a check_online_req is answered to its sender with
                        // check_online_ack, echoing the same conversation_id. Receiving an ack
                        // marks that conversation online locally. Any other action only adds its
                        // sender to the sync list.
                        if ("check_online_req".equals(cmdBody.action())) {
                            Timber.d("onCmdMessageReceived, check online req");
                            String conversationId = message.getStringAttribute("conversation_id", null);
                            sendCheckOnlineMessage(message.getFrom(), "check_online_ack", conversationId);
                        } else if ("check_online_ack".equals(cmdBody.action())) {
                            String conversationId = message.getStringAttribute("conversation_id", null);
                            Timber.d("onCmdMessageReceived, check online ack, conversationId=%s", conversationId);
                            MessagingContentProvider.markConversationOnline(conversationId);
                        }
                    }
                    from.add(message.getFrom());
                }
                ContactSyncAction.start(from);
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> list) {
                Timber.d("onMessageReadAckReceived");
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> list) {
                Timber.d("onMessageDeliveryAckReceived");
                // A delivery ack only queues its senders for a contact sync.
                List<String> from = new ArrayList<>(list.size());
                for (EMMessage message : list) {
                    from.add(message.getFrom());
                }

                ContactSyncAction.start(from);
            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {

            }
        });

        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            @Override
            public void onContactAdded(String username) {
                Timber.d("onContactAdded, username=%s", username);
                // The new contact is added to the local set and synced.
                saveContact(username);
            }

            @Override
            public void onContactDeleted(String s) {

            }

            @Override
            public void onContactInvited(String username, String reason) {
                Timber.d("onContactInvited, username=%s, reason=%s", username, reason);
                try {
                    // The invitation is accepted explicitly as well as through the SDK option, and
                    // the contact is saved only if acceptance does not throw.
                    EMClient.getInstance().contactManager().acceptInvitation(username);
                    saveContact(username);
                } catch (HyphenateException e) {
                    Timber.e(e, "accept invitation failed");
                }
            }

            @Override
            public void onContactAgreed(String s) {
                // Unlike onContactInvited, this path never adds the user to the local set, and
                // failures from acceptInvitation are dropped.
                try {
                    EMClient.getInstance().contactManager().acceptInvitation(s);
                } catch (HyphenateException e) {

                }
                Timber.d("onContactAgreed");
            }

            @Override
            public void onContactRefused(String s) {
                Timber.d("onContactRefused");
            }
        });
    }

    /**
     * Read-modify-write on the stored contact set under the class lock. Adding a name that is
     * already present leaves the set unchanged but still starts a ContactSyncAction for that
     * single user.
     */
    private synchronized static void saveContact(String username) {
        PrefStore store = PrefStore.getInstanceAt(-1);
        Set<String> contacts = store.getStringSet("buglesub_im_contacts", new HashSet<String>());
        contacts.add(username);
        store.putStringSet("buglesub_im_contacts", contacts);

        List<String> list = new ArrayList<>(1);
        list.add(username);
        ContactSyncAction.start(list);
    }

    /**
     * Result holder shared between sendMessage2 and its status callback; both fields are accessed
     * only while holding the per-call lock.
     */
    static class SendState {
        /**
         * This flag is the wait condition. It covers spurious wakeups and a callback that finishes
         * before the sender starts waiting.
         */
        boolean done = false;
        // 0 on success, 2 on failure
        int status;
    }

    /**
     * Sends one card as an IM message and returns a code: the ImConversionException code when
     * conversion fails, otherwise 0 on SDK success or 2 on error. The calling thread blocks with
     * no timeout until a callback fires, so it must not be the main thread.
     */
    public static int sendMessage2(final CardResult card, String recipient, EMMessage.ChatType chatType) {
        Preconditions.checkNotMainThread();

        Timber.d("sendMessage, recipient=%s", recipient);

        final Object lock = new Object();
        final EMMessage emMessage;
        try {
            emMessage = AddressFormatter.toEMMessage(card);
        } catch (ImConversionException e) {
            return e.code;
        }
        emMessage.setReceipt(recipient);
        emMessage.setChatType(chatType);
        final SendState state = new SendState();
        // The status starts at 2 so that it reads as failure until onSuccess sets it to 0.
        state.status = 2;
        emMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The toast, vibration and database write all run inside this block, so the
                // waiting sender resumes only after they finish and the lock is released.
                synchronized (lock) {
                    state.done = true;
                    state.status = 0;
                    lock.notifyAll();

                    PrefStore store = PrefStore.getDefault();
                    // Delivery feedback follows user preferences: the toast defaults to on, and
                    // the 100 ms vibration defaults to off.
                    if (store.getBoolean("pref_key_delivery_toast", true)) {
                        Notifier.showToast(R.string.sc);
                    }
                    if (store.getBoolean("pref_key_delivery_vibrate", false)) {
                        final Vibrator vibe = (Vibrator) AppComponents.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibe.vibrate(100);
                    }
                    // Stores the SDK message id against the card's conversation. The finally block
                    // always ends the transaction, and it is marked successful only if the update
                    // returned normally.
                    DataModel dataModel = DataManager.getInstance().getDatabase();
                    dataModel.beginTransaction();
                    try {
                        ContentValues values = new ContentValues();
                        values.put("im_message_id", emMessage.getMsgId());

                        ConversationDao.updateImMessageId(dataModel, card.getConversationId(), values);
                        dataModel.setTransactionSuccessful();
                    } finally {
                        dataModel.endTransaction();
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                synchronized (lock) {
                    state.done = true;
                    state.status = 2;
                    lock.notifyAll();
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

        // The status callback is attached before sending, so an immediate result is still
        // delivered to the waiter.
        EMClient.getInstance().chatManager().sendMessage(emMessage);

        // block until the status callback reports the result
        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (lock) {
            // If the thread is interrupted, the exception is swallowed and waiting continues; only
            // a status callback can end the loop.
            while (!state.done) {
                try {
                    lock.wait();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        return state.status;
    }

    /**
     * Returns the cached user, or builds it once from the encrypted prefs, where a missing
     * accountId becomes -1 and missing strings become null. A missing device id is generated and
     * persisted on its own. A missing phone number is taken from AppSettings with separators
     * stripped, so "+1 555-0100" becomes "+15550100", and the whole user is then saved. If
     * AppSettings has no number either, phoneNumber stays null.
     */
    public static ImUser getImUser() {
        if (currentUser != null) {
            return currentUser;
        } else {
            Context context = AppComponents.getInstance().getContext();

            // The store name and key must match those in saveImUser, or the saved profile is not
            // found.
            SharedPreferences prefs = new com.securepreferences.SecurePreferences(context, "mojisms", "im_user");
            currentUser = new ImUser();
            currentUser.accountId = prefs.getLong("accountId", -1L);
            currentUser.accessToken = prefs.getString("accessToken", null);
            currentUser.avatarUrl = prefs.getString("avatarUrl", null);
            currentUser.deviceId = prefs.getString("deviceId", null);
            currentUser.phoneNumber = prefs.getString("phoneNumber", null);
            if (TextUtils.isEmpty(currentUser.deviceId)) {
                DeviceUuidFactory factory = new DeviceUuidFactory(context);
                currentUser.deviceId = factory.getDeviceUuid().toString();

                prefs.edit().putString("deviceId", currentUser.deviceId).apply();
            }
            if (currentUser.phoneNumber == null) {
                currentUser.phoneNumber = AppSettings.getInstance().getPhoneNumber(true);
                if (currentUser.phoneNumber != null) {
                    currentUser.phoneNumber = PhoneNumberUtils.stripSeparators(currentUser.phoneNumber);

                    saveImUser(context, currentUser);
                }
            }
        }

        return currentUser;
    }

    /**
     * The cache is updated before the write. apply() persists asynchronously, so the in-memory
     * copy is current before the disk copy is.
     */
    public static void saveImUser(Context context, ImUser user) {
        currentUser = user;

        SharedPreferences prefs = new com.securepreferences.SecurePreferences(context, "mojisms", "im_user");
        prefs.edit().putLong("accountId", user.accountId)
                .putString("accessToken", user.accessToken)
                .putString("avatarUrl", user.avatarUrl)
                .putString("deviceId", user.deviceId)
                .putString("phoneNumber", user.phoneNumber)
                .apply();

    }

    /**
     * Nothing happens until something subscribes, and each subscription performs a new login
     * through LoginAction.
     */
    public static rx.Observable<Boolean> login2(String userName, String token) {
        return rx.Observable.create(LoginAction.create(userName, token));
    }

    /**
     * Any exception thrown by the client is reported as not connected.
     */
    public static boolean isConnected2() {
        try {
            return EMClient.getInstance().isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Synchronized so that concurrent connect and login callbacks cannot register the receiver
     * twice. It registers on the application context once per process.
     */
    synchronized static void registerOnlineReporter() {
        Context context = AppComponents.getInstance().getContext();

        if (reporter == null) {
            reporter = new OnlineStatusReporter();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.valvovex.mojisms.intent.ACTION_UPDATE_ONLINE_STATUS");
            context.registerReceiver(reporter, intentFilter, null, null);
        }

        OnlineStatusReporter.requestStatusUpdate(context);
    }

    public static boolean shouldSendAsImMessage(ConversationRecord conversation) {

        // Decides using the conversation's message list and its id.
        return shouldSendAsImMessage(conversation.getMessages(), conversation.getConversationId());
    }

    /**
     * Returns true only when the client is connected, the list is non-empty, and every non-self
     * participant is already a contact whose check status is neither -1 nor 0. For example, with
     * one contact at status 1 and one unchecked participant, the second is stamped and queued for
     * a check, canSend becomes false, and the result is false. The loop continues after a failure,
     * so every non-contact gets an invite. A list containing only the self participant returns
     * false through noRecipient.
     */
    public static boolean shouldSendAsImMessage(final MessageList participants, String conversationId) {
        boolean result = true;
        if (HuanxinManager.isConnected2() && participants.iterator().hasNext()) {
            List<Participant> phoneNumberToCheck = new ArrayList<>();
            long now = System.currentTimeMillis();
            boolean noRecipient = true;
            boolean canSend = true;
            for (Participant p : participants) {
                if (!p.isSelf()) {
                    String imUsername = AddressFormatter.toImUsername(p.getAddress());
                    if (!HuanxinManager.isContact(imUsername)) {
                        Timber.d("shouldSendAsImMessage, not friend yet");
                        scheduleContactInvite(imUsername);

                        noRecipient = false;
                        canSend = false;
                        continue;
                    }
                    int status = p.getImCheckStatus();
                    // -1: not checked yet, 0: offline
                    if (status == -1) {
                        p.setImCheckTime(now);
                        phoneNumberToCheck.add(p);
                    } else {
                        canSend = status != 0 && canSend;
                    }
                    noRecipient = false;
                }
            }

            // Any pending check forces false, even when every already-checked participant is
            // online.
            if (phoneNumberToCheck.size() > 0) {
                CheckOnlineAction.start(phoneNumberToCheck, conversationId);
                Timber.d("phoneNumberToCheck=%s", phoneNumberToCheck);
                canSend = false;
            }
            Timber.d("sendAsImMessage=%b", canSend);

            if (noRecipient || !canSend) {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    public static void updateNickname(String nickname) {
        // Must run off the main thread, because the nickname update goes to the server.
        Preconditions.checkNotMainThread();
        EMClient.getInstance().updateCurrentUserNick(nickname);
    }

    /**
     * Returns null when the client throws, and isLoggedIn treats both null and empty as not logged
     * in.
     */
    public static String getCurrentUserId() {
        try {
            return EMClient.getInstance().getCurrentUser();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each call schedules its own task, so repeated sends to a non-contact queue repeated invites.
     */
    private static void scheduleContactInvite(String address) {
        TaskRunner.execute(ContactInviteTask.create(address));
    }

    /**
     * Builds a CMD message whose action is the given string and whose conversation_id attribute
     * lets the peer echo the id back. It is sent without a status callback, so no result is
     * observed.
     */
    public static void sendCheckOnlineMessage(String address, String action, String conversationId) {
        Preconditions.checkNotMainThread();

        Timber.d("sendCheckOnlineMessage, recipient=%s, action=%s", address, action);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.addBody(new EMCmdMessageBody(action));
        message.setReceipt(address);
        message.setAttribute("conversation_id", conversationId);

        EMClient.getInstance().chatManager().sendMessage(message);
    }

    public static boolean isLoggedIn() {
        String accountId = getCurrentUserId();
        return !TextUtils.isEmpty(accountId);
    }
}
