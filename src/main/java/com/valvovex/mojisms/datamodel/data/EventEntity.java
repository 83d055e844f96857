/*
 * Holds one event row along with its invitee lists. Each list is kept as a single comma-separated
 * string and turned back into a list by split. The static join helpers build those strings, and
 * the getters parse them again on every call. Coordinates are stored as text and parsed to double
 * when read.
 */
package com.valvovex.mojisms.datamodel.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventEntity {
    @Deprecated
    public Long id;

    public Long activityId;

    public String title;

    public Long time;

    public String addressName;

    public String addressDetail;

    public String addressLatitude;

    public String addressLongitude;

    public String organizerNumber;

    public String invitees;

    public String inviteesNotReplied;

    public String inviteesAccepted;

    public String inviteesRefused;

    public String detail;

    public String url;

    public Boolean isOrganizer;

    public Integer isJoin;

    public Long updateTime;

    /**
     * Replaces the not-replied list as a whole; it does not append to it. For example, {"7","9"}
     * is stored as "7,9".
     */
    public void setInviteesNotReplied(String[] userIds) {
        inviteesNotReplied = joinStringArray(userIds);
    }

    /**
     * Puts a comma before every element except the first, with no padding. {"a","b","c"} gives
     * "a,b,c", and an empty array gives "". Null elements come out as the text "null". Because
     * commas act as separators, an id that contains a comma would split into two on the way back.
     */
    public static String joinStringArray(String[] var){
        StringBuffer sb = new StringBuffer();
        for (int i=0 ; i<var.length; i++){
            if (i == 0){
                sb.append(var[i]);
            }
            else{
                sb.append(",").append(var[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Joins a list the same way joinStringArray joins an array. The isFirst flag stands in for the
     * index test, so ["x","y"] gives "x,y".
     */
    public static String joinStringList(List<String> var){
        StringBuffer sb = new StringBuffer();
        boolean isFirst = true;
        for (String str : var){
            if (isFirst){
                sb.append(str);
                isFirst = false;
            }
            else{
                sb.append(",").append(str);
            }
        }
        return sb.toString();
    }


    /**
     * Parses the stored text on every call. A null value throws NullPointerException, and text
     * that isn't a number throws NumberFormatException.
     */
    public double getAddressLatitude() {
        return Double.parseDouble(addressLatitude);
    }

    public double getAddressLongitude() {
        return Double.parseDouble(addressLongitude);
    }

    /**
     * Both null and "" return null, not an empty list, so callers must check for null. The list
     * that comes back is fixed-size. split drops trailing empty parts, so "a,b," gives [a, b].
     */
    public List<String> getInviteesAccepted(){
        return TextUtils.isEmpty(inviteesAccepted) ? null : Arrays.asList(inviteesAccepted.split(","));
    }

    public List<String> getInviteesRefused(){
        return TextUtils.isEmpty(inviteesRefused) ? null : Arrays.asList(inviteesRefused.split(","));
    }

    /**
     * Joins the three status lists in this order: accepted, refused, then not replied. Duplicates
     * are kept. The separate invitees field is not used here. Each getter runs twice, once for the
     * null check and once for addAll, so each string is split twice. The result is never null, and
     * it is empty when all three lists are absent.
     */
    public List<String> getAllInvitees(){
        List<String> allInvitees = new ArrayList<>();
        if (getInviteesAccepted() != null) {
            allInvitees.addAll(getInviteesAccepted());
        }
        if (getInviteesRefused() != null) {
            allInvitees.addAll(getInviteesRefused());
        }
        if (getInviteesNotReplied() != null) {
            allInvitees.addAll(getInviteesNotReplied());
        }
        return allInvitees;
    }

    public List<String> getInviteesNotReplied() {
        return TextUtils.isEmpty(inviteesNotReplied) ? null : Arrays.asList(inviteesNotReplied.split(","));
    }

    public String getUnsetValue(){
        return null;
    }

    /**
     * String fields are wrapped in single quotes and numeric or flag fields are not. A null field
     * prints as null.
     */
    @Override
    public String toString() {
        return "EventEntity{" +
                "id=" + id +
                ", activityId=" + activityId +
                ", title='" + title + '\'' +
                ", time=" + time +
                ", addressName='" + addressName + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", addressLatitude='" + addressLatitude + '\'' +
                ", addressLongitude='" + addressLongitude + '\'' +
                ", organizerNumber='" + organizerNumber + '\'' +
                ", invitees='" + invitees + '\'' +
                ", inviteesNotReplied='" + inviteesNotReplied + '\'' +
                ", inviteesAccepted='" + inviteesAccepted + '\'' +
                ", inviteesRefused='" + inviteesRefused + '\'' +
                ", detail='" + detail + '\'' +
                ", url='" + url + '\'' +
                ", isOrganizer=" + isOrganizer +
                ", isJoin=" + isJoin +
                ", updateTime=" + updateTime +
                '}';
    }
}
