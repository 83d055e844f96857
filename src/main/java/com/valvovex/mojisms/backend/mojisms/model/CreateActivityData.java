package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class CreateActivityData {
    public Long id;
    public String url;
}
