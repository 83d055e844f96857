/*
 * Describes an app theme and makes it Parcelable: its id, name, package name, cover and preview
 * images, download address, description and size. A fixed default theme is built locally by
 * newDefaultTheme from the class constants, and isDefaultTheme recognises it by id alone.
 * writeToParcel and the Parcel constructor handle all eight fields in one shared order.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.valvovex.mojisms.network.OkHttpClientProvider;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Theme implements Parcelable {

    static final int DEFAULT_THEME_ID = 0;

    static final String DEFAULT_NAME = "Default Theme";

    static final String DEFAULT_PACKAGE_NAME = "default_theme";

    /**
     * Each image address goes through OkHttpClientProvider.serverUrl once, when the class is
     * initialised, and the result is reused by every default theme.
     */
    static final String COVER = OkHttpClientProvider.serverUrl("https://s.themes.example/theme/cover_default.png");

    static final String PREVIEW_ONE = OkHttpClientProvider.serverUrl("https://s.themes.example/theme/preview_default_1.jpg");

    static final String PREVIEW_TWO = OkHttpClientProvider.serverUrl("https://s.themes.example/theme/preview_default_2.jpg");

    static final String PREVIEW_THREE = OkHttpClientProvider.serverUrl("https://s.themes.example/theme/preview_default_3.jpg");

    public int id;

    public String name;

    public String packageName;

    public String cover;

    public String url;

    public String desc;

    public long size;

    public List<String> images;

    /**
     * A null theme yields false. Any theme with id 0 yields true, whatever its other fields hold,
     * including a theme that did not come from newDefaultTheme.
     */
    public static boolean isDefaultTheme(Theme theme) {
        return theme != null && theme.id == DEFAULT_THEME_ID;
    }

    /**
     * Returns a fresh instance on each call, with a new mutable images list holding the three
     * previews in order. url and desc stay null and size stays 0.
     */
    public static Theme newDefaultTheme() {
        final Theme theme = new Theme();
        theme.id = DEFAULT_THEME_ID;
        theme.name = DEFAULT_NAME;
        theme.packageName = DEFAULT_PACKAGE_NAME;
        theme.cover = COVER;
        theme.images = new ArrayList<>();
        theme.images.add(PREVIEW_ONE);
        theme.images.add(PREVIEW_TWO);
        theme.images.add(PREVIEW_THREE);
        return theme;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(cover);
        dest.writeString(url);
        dest.writeString(desc);
        dest.writeLong(size);
        // Pairs with createStringArrayList in the constructor, so a null images list comes back
        // null.
        dest.writeStringList(images);
    }

    @SuppressWarnings("unused")
    public static final Creator<Theme> CREATOR = new Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel in) {
            return new Theme(in);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };

    /**
     * No-argument constructor used by newDefaultTheme; every field starts at its Java default.
     */
    public Theme() {
    }

    protected Theme(Parcel in) {
        id = in.readInt();
        name = in.readString();
        packageName = in.readString();
        cover = in.readString();
        url = in.readString();
        desc = in.readString();
        size = in.readLong();
        images = in.createStringArrayList();
    }
}
