/*
 * Recycler page for picking contacts. It wraps a ContactSectionAdapter that starts with no cursor
 * and passes clicks to the given item listener. It also supplies the layout, title, recycler view
 * and empty-state resources that RecyclerPage asks for.
 */
package com.valvovex.mojisms.ui.contact;

import android.content.Context;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.RecyclerPage;

public class ContactPickerPage extends RecyclerPage {
    public ContactPickerPage(Context context, ContactListItemView.ContactItemListener itemListener) {
        super(context, new ContactSectionAdapter(context, null, itemListener));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.f6;
    }

    @Override
    protected int getTitleRes() {
        return R.string.dn;
    }

    @Override
    protected int getEmptyViewRes() {
        return R.id.k0;
    }

    @Override
    protected int getRecyclerViewRes() {
        return R.id.tt;
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.dk;
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.tk;
    }
}
