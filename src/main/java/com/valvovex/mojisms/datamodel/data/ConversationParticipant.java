/*
 * Holds one contact row read from a cursor and enriches it with a Participant that is looked up
 * asynchronously. loadFromCursor copies columns by fixed position, then runs loadContact on the rx
 * io scheduler. The result goes to setContact on the Android main thread, which may replace the
 * avatar uri and then notifies the listener. getName falls back to the formatted number when no
 * name is present, and the display name is computed lazily and cached. clearListener stops
 * notifications from a load that is still running.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.validation.EmailValidator;

import java.util.concurrent.Callable;

public class ConversationParticipant {

    /**
     * Called from setContact on the main thread, and set to null by clearListener.
     */
    private ParticipantListener listener;

    private long contactId;
    private String lookupKey;
    private Uri uri;
    private String name;
    private String number;
    private String displayName;

    private Participant contact;

    public void loadFromCursor(Cursor cursor, ParticipantListener listener) {
        this.listener = listener;
        // Columns are read by position: 0 is the contact id, 1 the name, 2 the avatar uri, 3 the
        // number and 6 the lookup key; the cursor must already sit on a row.
        contactId = cursor.getLong(0);
        lookupKey = cursor.getString(6);
        name = cursor.getString(1);
        String avatarUri = cursor.getString(2);
        // A null avatar column leaves uri null unless the loaded contact supplies a photo uri.
        uri = (avatarUri == null) ? null : Uri.parse(avatarUri);
        number = AppSettings.getInstance().normalizeDestination(cursor
                .getString(3));

        // 这里清空，程序显示的时候重新赋值
        displayName = null;

        // 异步加载联系人信息，完成后回调 setContact
        Callable<Participant> callable = this::loadContact;
        // Every call starts a new load; a failure is only logged, so neither setContact nor the
        // listener runs in that case.
        rx.Observable.fromCallable(callable).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::setContact, e -> timber.log.Timber.e(e, "get participant data from contact id failed"));
    }


    /**
     * 根据联系人 ID 加载联系人信息
     */
    Participant loadContact() throws Exception {
        // Runs on the io thread, and any exception it throws reaches the error handler subscribed
        // in loadFromCursor.
        return ParticipantLoader.getInstance().load(this.contactId);
    }

    /**
     * 将加载到的联系人信息赋值, 并通知监听方法有更新
     */
    void setContact(Participant contact) {
        this.contact = contact;
        // A contact that is null or has an empty photo uri keeps the avatar uri taken from the
        // cursor.
        if (this.contact != null && !TextUtils.isEmpty(this.contact.getPhotoUri())) {
            uri = Uri.parse(this.contact.getPhotoUri());
        }
        if (listener != null) {
            listener.onParticipantLoaded(this);
        }
    }

    public String getName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        // Without a name, the number read from the cursor is formatted instead.
        return AppSettings.getInstance().formatAddress(number);
    }

    public Uri getUri() {
        return uri;
    }

    public boolean hasContact() {
        // A loaded contact whose id is 0 counts as no contact.
        return contact != null && contact.getContactId() != 0L;
    }

    public String getContactKey() {
        // Returns an empty string until a non-null contact has been loaded.
        return contact == null ? "" : contact.getContactKey();
    }

    public long getContactId() {
        return contactId;
    }

    public String getLookupKey() {
        return lookupKey;
    }

    public String getDisplayName() {
        // Computed on the first call after loadFromCursor cleared it; an email address is kept as
        // is, and any other destination goes through formatNumber.
        if (this.displayName == null) {
            this.displayName = EmailValidator.isValid(this.number)
                    ? this.number
                    : AppSettings.getInstance().formatNumber(this.number);
        }
        return displayName;
    }

    /**
     * Logs a failed contact lookup.
     */
    static void reportError(Throwable e) {
        timber.log.Timber.e(e, "get participant data from contact id failed");
    }

    public void clearListener() {
        listener = null;
    }


    public interface ParticipantListener {
        void onParticipantLoaded(ConversationParticipant item);
    }
}
