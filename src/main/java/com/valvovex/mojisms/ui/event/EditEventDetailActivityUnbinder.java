/*
 * Binds and releases the single EditText of EditEventDetailActivity: the constructor looks up view
 * q7 in source and stores it in mActivityDetail, and unbind clears it again.
 */
package com.valvovex.mojisms.ui.event;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class EditEventDetailActivityUnbinder<T extends EditEventDetailActivity> implements Unbinder {
    protected T target;

    public EditEventDetailActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mActivityDetail = finder.findRequiredViewAsType(source, R.id.q7, "field 'mActivityDetail'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each instance can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mActivityDetail = null;
            this.target = null;
        }
    }
}
