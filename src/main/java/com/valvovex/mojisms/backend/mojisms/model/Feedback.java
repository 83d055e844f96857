/*
 * Carries feedback text together with a contact email, both supplied through the constructor.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class Feedback {
    public Feedback(String content, String email) {
        this.content = content;
        this.email = email;
    }

    public String content;
    public String email;
}
