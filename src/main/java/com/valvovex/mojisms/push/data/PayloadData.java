/*
 * Holds one push payload parsed from JSON, then parses the nested message JSON in pmj into pmd as
 * a second step.
 */
package com.valvovex.mojisms.push.data;

import android.support.annotation.Keep;

import com.valvovex.mojisms.push.data.intent.PushIntentData;
import com.valvovex.mojisms.push.data.msg.PMData;
import com.valvovex.mojisms.util.JsonUtil;

@Keep
public class PayloadData {

    public long pid;
    public boolean sn;
    public TypedPair iDP;
    public PushIntentData iD;
    public String pmj;
    public PMData pmd;

    public PayloadData(final long pid, final boolean sn, final TypedPair iDP, final PushIntentData iD, final String pmj, final PMData pmd) {
        this.pid = pid;
        this.sn = sn;
        this.iDP = iDP;
        this.iD = iD;
        this.pmj = pmj;
        this.pmd = pmd;
    }

    public static PayloadData createFromJson(final String payloadJson) {
        try {
            // JsonUtil fills the public fields, and pmd is then rebuilt from pmj, replacing any
            // pmd the JSON itself carried.
            final PayloadData payloadData = JsonUtil.fromJson(payloadJson, PayloadData.class);
            payloadData.pmd = PMData.createFromJson(payloadData.pmj);
            timber.log.Timber.d("pmd: %s", payloadData.pmd);
            return payloadData;
        }
        catch (Exception e) {
            // Any exception while parsing yields null, which handlePayloadJson treats as nothing
            // to handle.
            return null;
        }
    }
}
