/*
 * Message body carried by a push: sender fields plus typed part pairs in pPs. resolvePartData
 * turns those pairs into concrete PMPartData objects in ps, and createFromJson parses the JSON and
 * resolves the parts in one call.
 */
package com.valvovex.mojisms.push.data.msg;

import android.os.Parcel;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.valvovex.mojisms.push.data.TypedPair;
import com.valvovex.mojisms.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PMData {

    public String fId;
    public String fNum;
    public int fT;
    public boolean sQR;
    public List<TypedPair> pPs;
    public List<PMPartData> ps;

    public PMData() {
    }

    public PMData(final String fId, final String fNum, final int fT, final List<TypedPair> pPs, final List<PMPartData> ps) {
        this.fId = fId;
        this.fNum = fNum;
        this.fT = fT;
        this.pPs = pPs;
        this.ps = ps;
    }

    /**
     * Reads only the four scalar fields, in this order, and leaves both part lists null.
     */
    protected PMData(final Parcel parcel) {
        this.fId = parcel.readString();
        this.fNum = parcel.readString();
        this.fT = parcel.readInt();
        this.sQR = parcel.readByte() != 0;
    }

    public static PMData createFromJson(final String partDataListJson) {
        // Empty or null input means the payload had no message, so PayloadData ends with pmd null
        // and PushHandler skips it.
        if (TextUtils.isEmpty(partDataListJson)) {
            return null;
        }
        PMData pmData = JsonUtil.fromJson(partDataListJson, PMData.class);
        pmData.resolvePartData();
        return pmData;
    }

    public void resolvePartData() {
        if (this.pPs != null) {
            // ps is replaced, not appended to. A null part from an unknown type is still added, so
            // ps keeps the same length and order as pPs.
            this.ps = new ArrayList<>();
            for (final TypedPair pair : this.pPs) {
                this.ps.add(PMPartData.createFromPair(pair));
            }
        }
    }

    public String toString() {
        return "PMData{fId=" + "\'" + this.fId + "\'" + ", fNum=\'" + this.fNum + "\', fT=" + this.fT + ", pPs=" + this.pPs + ", ps=" + this.ps + "}";
    }
}
