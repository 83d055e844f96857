/*
 * Holds one hotline entry, either built empty or copied from the backend HotLine model, with a
 * logo that a custom value can override.
 */
package com.valvovex.mojisms.datamodel.data;

import android.text.TextUtils;

import com.valvovex.mojisms.backend.mojisms.model.HotLine;

public class HotLineData {
    public Long id;
    public String company;

    public String department;
    public String number;
    String logo;
    String customLogo;
    public String category;
    public String url;

    public HotLineData() {
    }

    /**
     * Copies only the listed fields; id and customLogo stay null.
     */
    public HotLineData(HotLine hotLine) {
        this.company = hotLine.company;
        this.department = hotLine.department;
        this.number = hotLine.number;
        this.category = hotLine.category;
        this.logo = hotLine.logo;
        this.url = hotLine.url;
    }

    /**
     * Returns customLogo when it is non-empty, otherwise the original logo; for example customLogo
     * "" gives logo.
     */
    public String getLogo() {
        return TextUtils.isEmpty(customLogo) ? logo : customLogo;
    }
}
