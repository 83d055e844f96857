/*
 * One hotline entry with company, department, number, category, logo and url strings.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class HotLine {
    public String company;
    public String department;
    public String number;
    public String category;
    public String logo;
    public String url;

    /**
     * Every field is quoted, so a missing value prints as null inside quotes.
     */
    @Override
    public String toString() {
        return "HotLine{" +
                "company='" + company + '\'' +
                ", department='" + department + '\'' +
                ", number='" + number + '\'' +
                ", category='" + category + '\'' +
                ", logo='" + logo + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
