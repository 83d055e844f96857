/*
 * Plain holder pairing an uploaded attachment's address with a code string.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class UploadAttachmentData {

    public String url;

    public String code;
}
