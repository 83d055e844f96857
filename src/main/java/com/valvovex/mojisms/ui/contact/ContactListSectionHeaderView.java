/*
 * A section header that subscribes to theme preference changes when it is built. When notified
 * through ContactSectionHeaderListener, applyColors repaints its background and text from
 * ThemeManager. Both constructors subscribe, so each header keeps up with later theme switches.
 */
package com.valvovex.mojisms.ui.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.PreferenceObservers;
import com.valvovex.mojisms.ui.theme.ThemeManager;

public class ContactListSectionHeaderView extends TextView {

    public ContactListSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();

    }

    public ContactListSectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTheme();
    }

    private void applyTheme() {
        PreferenceObservers.
                subscribe(ThemeType.THEME, this,
                        ContactSectionHeaderListener.create(this));
    }

    void applyColors(String oldValue) {
        setBackgroundColor(ThemeManager.getInstance().
                getContactListSectionBackground());
        setTextColor(ThemeManager.getInstance().
                getContactListSectionTextColor());
    }
}
