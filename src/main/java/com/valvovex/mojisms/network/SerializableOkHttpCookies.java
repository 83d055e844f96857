/*
 * Lets an OkHttp Cookie be written with Java serialization by storing its fields by hand, since
 * the Cookie object itself sits in a transient field. After reading, the rebuilt cookie lives in
 * clientCookies, and getCookies returns it in place of the original.
 */
package com.valvovex.mojisms.network;

import android.support.annotation.Keep;

import okhttp3.Cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable wrapper around an OkHttp cookie.
 */
@Keep
public class SerializableOkHttpCookies implements Serializable {
    /**
     * Changing this value makes cookies serialized earlier fail to read back.
     */
    static final long serialVersionUID = -4525990358377164561L;

    private final transient Cookie cookies;
    private transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    public Cookie getCookies() {
        Cookie returnCookies = this.cookies;

        if (this.clientCookies != null) {
            returnCookies = this.clientCookies;
        }

        return returnCookies;
    }

    /**
     * The field order here is the stream format; readObject must read the same nine values in the
     * same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(this.cookies.name());
        out.writeObject(this.cookies.value());
        out.writeLong(this.cookies.expiresAt());
        out.writeObject(this.cookies.domain());
        out.writeObject(this.cookies.path());
        out.writeBoolean(this.cookies.secure());
        out.writeBoolean(this.cookies.httpOnly());
        out.writeBoolean(this.cookies.hostOnly());
        out.writeBoolean(this.cookies.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String)in.readObject();
        String value = (String)in.readObject();
        long expiresAt = in.readLong();
        String domain = (String)in.readObject();
        String path = (String)in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        boolean persistent = in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        builder = builder.expiresAt(expiresAt);
        // hostOnly picks hostOnlyDomain, so the rebuilt cookie matches only that exact host, as
        // the original did.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        // secure and httpOnly are builder flags without arguments, so they are applied only when
        // true.
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        this.clientCookies = builder.build();
    }

}
