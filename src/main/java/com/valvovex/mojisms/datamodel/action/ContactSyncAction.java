package com.valvovex.mojisms.datamodel.action;

import android.content.ContentValues;

import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.huanxin.AddressFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Records that IM users were heard from: their participants are reachable over IM.
 */
public class ContactSyncAction {

    private ContactSyncAction() {
    }

    /**
     * @param imUsers the IM user names of the senders
     */
    public static void start(final List<String> imUsers) {
        final List<String> users = new ArrayList<>(imUsers);
        BaseAction.runOnActionThread(() -> {
            final DataModel db = DataManager.getInstance().getDatabase();
            final long now = System.currentTimeMillis();
            for (final String user : users) {
                if (user == null) {
                    continue;
                }
                final ContentValues values = new ContentValues();
                values.put("im_check_status", 1);
                values.put("im_check_time", now);
                db.update("participants", values, "normalized_destination=? AND sub_id=-2",
                        new String[]{AddressFormatter.format(user)});
            }
        });
    }
}
