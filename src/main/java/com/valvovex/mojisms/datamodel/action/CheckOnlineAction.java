/*
 * Asks for the online status of a conversation's recipients by sending one check-online request
 * through HuanxinManager for each recipient with a non-empty address. start stores a copy of the
 * recipients and the optional conversation id in the action parameters, then starts the action.
 * doWork reads both back when the action runs. The Parcel constructor and writeToParcel let the
 * action, with its parameters, travel as a Parcelable.
 */
package com.valvovex.mojisms.datamodel.action;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valvovex.mojisms.huanxin.AddressFormatter;
import com.valvovex.mojisms.huanxin.HuanxinManager;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.util.Preconditions;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * A local action that queries the online status of each recipient
 *
 */
public class CheckOnlineAction extends BaseAction {
    public static void start(List<Participant> recipients, String conversationId) {
        // The recipients are copied into a new ArrayList because the parameter bundle stores
        // parcelable lists as ArrayLists, and later changes to the caller's list do not reach the
        // action.
        final CheckOnlineAction action = new CheckOnlineAction(new ArrayList<>(recipients), conversationId);
        action.startAction();
    }

    private CheckOnlineAction(ArrayList<Participant> recipients, String conversationId) {
        actionParameters.putParcelableArrayList("recipients", recipients);
        // The key is omitted when the id is null; doWork reads it with a null default, so a
        // missing id reaches sendCheckOnlineMessage as null.
        if (conversationId != null) {
            actionParameters.putString("conversation_id", conversationId);
        }
    }

    @Override
    protected Object doWork() {
        ArrayList<Participant> recipients = actionParameters.getParcelableArrayList("recipients");
        String conversationId = actionParameters.getString("conversation_id", null);

        // The action fails here if the recipients key is missing.
        Preconditions.checkNotNull(recipients);
        Timber.i("start to query user online status");
        for (Participant recipient: recipients) {
            final String destination = recipient.getAddress();
            // Recipients with a null or empty address are skipped, so they get no request.
            if (!TextUtils.isEmpty(destination)) {
                HuanxinManager.sendCheckOnlineMessage(AddressFormatter.format(destination), "check_online_req", conversationId);
            }
        }
        // Nothing is returned, because the requests are only sent.
        return null;
    }

    public static final Parcelable.Creator<CheckOnlineAction> CREATOR
            = new Parcelable.Creator<CheckOnlineAction>() {
        public CheckOnlineAction createFromParcel(Parcel in) {
            return new CheckOnlineAction(in);
        }

        public CheckOnlineAction[] newArray(int size) {
            return new CheckOnlineAction[size];
        }
    };

    private CheckOnlineAction(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeActionToParcel(dest, flags);
    }
}
