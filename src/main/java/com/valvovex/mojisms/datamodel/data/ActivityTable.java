package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;

/**
 * Maps EventEntity to rows of the "activities" table. Keys here must stay in step with the column
 * names ActivityCursorMapper reads.
 */
public class ActivityTable extends com.a.a.c.b.d.a_2<EventEntity> {
    @Override
    public com.a.a.c.c.b_2 a(EventEntity obj) {
        return com.a.a.c.c.b_2.c().a("activities").a();
    }

    @Override
    public com.a.a.c.c.e_2 b(EventEntity obj) {
        // Rows are matched by url, so two activities with the same url select the same row.
        return com.a.a.c.c.e_2.d().a("activities").a("url = ?").a(new String[]{obj.url}).a();
    }

    @Override
    public ContentValues c(EventEntity activity) {
        ContentValues contentValues = new ContentValues(18); // 数字即为字段个数
        // The entity's own id goes into _id.
        contentValues.put("_id", activity.id);
        contentValues.put("activity_id", activity.activityId);
        contentValues.put("title", activity.title);
        contentValues.put("time", activity.time);
        contentValues.put("address_name", activity.addressName);
        contentValues.put("address_detail", activity.addressDetail);
        contentValues.put("address_latitude", activity.addressLatitude);
        contentValues.put("address_longitude", activity.addressLongitude);
        contentValues.put("organizer_number", activity.organizerNumber);
        contentValues.put("invitees", activity.invitees);
        contentValues.put("invitees_not_replied", activity.inviteesNotReplied);
        contentValues.put("invitees_accepted", activity.inviteesAccepted);
        contentValues.put("invitees_refused", activity.inviteesRefused);
        contentValues.put("detail", activity.detail);
        contentValues.put("url", activity.url);
        contentValues.put("is_organiser", activity.isOrganizer);
        contentValues.put("is_join", activity.isJoin);
        contentValues.put("update_time", activity.updateTime);
        return contentValues;
    }
}
