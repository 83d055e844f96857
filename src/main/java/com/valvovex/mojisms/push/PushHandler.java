/*
 * Turns an incoming push payload JSON into a PayloadData. The first time a payload id is seen, it
 * stores the payload on the application and starts a ReceivePushMessageAction with the payload's
 * message JSON. A notification click logs an analytics event and opens the screen the payload
 * describes. A rolling list of recently handled ids, kept as JSON in the default PrefStore, stops
 * the same payload being handled twice.
 */
package com.valvovex.mojisms.push;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.datamodel.action.ReceivePushMessageAction;
import com.valvovex.mojisms.push.data.PayloadData;
import com.valvovex.mojisms.push.data.intent.PushIntentData;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.JsonUtil;
import com.valvovex.mojisms.util.PrefStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushHandler {

    /**
     * Capacity of the stored id list. When the list is full, the oldest id is dropped before the
     * new one is added, so an id older than the last 20 would be handled again.
     */
    private static final int MAX_HANDLED_PAYLOAD_COUNT = 20;

    public static void handlePayloadJson(BugleApplication context, String payloadJson) {
        try {
            timber.log.Timber.d("handle pm data");
            PayloadData payloadData = PayloadData.createFromJson(payloadJson);
            // Payloads that fail to parse or carry no message data are ignored. isPayloadHandled
            // runs last, so only valid payloads get their id recorded, because the check also
            // records the id.
            if (payloadData != null && payloadData.pmd != null && !isPayloadHandled(payloadData.pid)) {
                context.pendingPayload = payloadData;
                timber.log.Timber.d("payload data: %s", payloadData);
                ReceivePushMessageAction.start(payloadData.pmj);
            }
        }
        catch (Exception e) {
            // A failure in parsing or in starting the action is logged and reported, not thrown to
            // the caller.
            timber.log.Timber.e(e, "resolve payload data error");
            AppComponents.getInstance().getTaskScheduler().reportException(e);
        }
    }

    public static void onNotificationClick(Context context, PayloadData pm) {
        timber.log.Timber.d("on Notification click: %s", pm == null ? null : pm.iDP);
        if(pm != null){
            Map<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(pm.pid));
            Analytics.getInstance().logEvent("click_push_notification", params);

            // createFromPair picks the target screen from the pair's type code.
            PushIntentData.createFromPair(pm.iDP).launchIntent(context);
        }
    }

    // Remembers the ids of the most recent payloads so a payload is handled only once.
    private static boolean isPayloadHandled(long pid) {
        PrefStore pref = PrefStore.getDefault();
        // The ids live as a JSON array of longs under one preference key, and an empty string
        // means nothing has been handled yet.
        final String latestPayloadIds = pref.getString("latest_push_data_ids", "");
        List<Long> handledPidList = null;
        if (!TextUtils.isEmpty(latestPayloadIds)) {
            handledPidList = JsonUtil.fromJsonType(latestPayloadIds, new TypeToken<List<Long>>() {
            }.getType());
            if (handledPidList.contains(pid)) {
                timber.log.Timber.d("is push data handled: true");
                return true;
            }
        }
        if (handledPidList == null) {
            handledPidList = new ArrayList<>();
        }
        // New ids are appended, so index 0 is the oldest. Example: with 20 stored ids, the first
        // is removed and the new id becomes the 20th.
        if (handledPidList.size() >= MAX_HANDLED_PAYLOAD_COUNT) {
            handledPidList.remove(0);
        }
        handledPidList.add(pid);
        // Saved for every id not seen before, so this check is also the record that the payload
        // was handled.
        pref.putString("latest_push_data_ids", JsonUtil.toJson(handledPidList));
        return false;
    }
}
