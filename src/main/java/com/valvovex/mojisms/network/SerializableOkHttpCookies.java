package com.valvovex.mojisms.network;

import android.support.annotation.Keep;

import d.l;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable wrapper around an OkHttp cookie.
 */
@Keep
public class SerializableOkHttpCookies implements Serializable {
    static final long serialVersionUID = -4525990358377164561L;

    /**
     * Set only by the constructor. readObject does not restore it, so it is null in a deserialized
     * instance.
     */
    private final transient l cookies;
    /**
     * Set only by readObject. When present, getCookies returns it instead of cookies.
     */
    private transient l clientCookies;

    public SerializableOkHttpCookies(l cookies) {
        this.cookies = cookies;
    }

    public l getCookies() {
        l returnCookies = this.cookies;

        if (this.clientCookies != null) {
            returnCookies = this.clientCookies;
        }

        return returnCookies;
    }

    /**
     * This write order is the stream format. readObject must read the same nine values, with the
     * same types, in the same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(this.cookies.a());
        out.writeObject(this.cookies.b());
        out.writeLong(this.cookies.d());
        out.writeObject(this.cookies.f());
        out.writeObject(this.cookies.g());
        out.writeBoolean(this.cookies.i());
        out.writeBoolean(this.cookies.h());
        out.writeBoolean(this.cookies.e());
        out.writeBoolean(this.cookies.c());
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

        l.a_2 builder = new l.a_2();
        builder = builder.a(name);
        builder = builder.b(value);
        builder = builder.a(expiresAt);
        // hostOnly decides which builder method receives the domain, so the two branches are not
        // interchangeable.
        builder = hostOnly ? builder.d(domain) : builder.c(domain);
        builder = builder.e(path);
        // secure and httpOnly are applied only when true.
        builder = secure ? builder.a() : builder;
        builder = httpOnly ? builder.b() : builder;
        this.clientCookies = builder.c();
    }

}
