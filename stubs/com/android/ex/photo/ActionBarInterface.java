// Stand-in for the platform photo viewer's com.android.ex.photo.ActionBarInterface (not published).
package com.android.ex.photo;

/** The photo viewer's view of the host's action bar. */
public interface ActionBarInterface {
    void setTitle(CharSequence title);

    void setSubtitle(CharSequence subtitle);

    void show();

    void hide();
}
