/*
 * Tells StorIO how to write an EventEntity to the activities table: the insert and update targets,
 * and the column values taken from each field. The column names match those ActivityCursorMapper
 * reads back, so a rename must be made in both places.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ActivityTable extends DefaultPutResolver<EventEntity> {
    @Override
    public InsertQuery mapToInsertQuery(EventEntity obj) {
        return InsertQuery.builder().table("activities").build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(EventEntity obj) {
        // Rows are matched by url, not by _id, so entities sharing a url update the same row;
        // StorIO's put uses this where clause to check whether a row exists before choosing update
        // or insert.
        return UpdateQuery.builder().table("activities").where("url = ?").whereArgs(new String[]{obj.url}).build();
    }

    @Override
    public ContentValues mapToContentValues(EventEntity activity) {
        ContentValues contentValues = new ContentValues(18); // 数字即为字段个数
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
        // A boolean is stored as 1 or 0, e.g. true becomes 1, which the mapper turns back into
        // true.
        contentValues.put("is_organiser", activity.isOrganizer);
        contentValues.put("is_join", activity.isJoin);
        contentValues.put("update_time", activity.updateTime);
        return contentValues;
    }
}
