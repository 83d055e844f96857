/*
 * Wraps a list of integer ids so it can be converted to and from JSON through JsonUtil, with
 * fromJson and toJson as inverse steps.
 */
package com.valvovex.mojisms.push.data.msg;

import com.valvovex.mojisms.util.JsonUtil;

import java.util.List;

public class IdList {

    public List<Integer> ids;

    public IdList() {
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public static IdList fromJson(String json) {
        return JsonUtil.fromJson(json, IdList.class);
    }

    public String toJson() {
        return JsonUtil.toJson(this);
    }
}
