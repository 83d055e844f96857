/*
 * Recycler page that lists contacts under sticky section headers, with a side bar of section
 * titles for jumping between them. onCreateView takes the recycler view's adapter and layout
 * manager and adds the header decoration. Once a non-null cursor arrives after the view exists,
 * setCursor fills the side bar from the adapter's sections and registers this page as its touch
 * listener. onSectionSelected then maps a touched title to a row and scrolls to it.
 */
package com.valvovex.mojisms.ui.contact;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.CursorRecyclerAdapter;
import com.valvovex.mojisms.ui.RecyclerPage;
import com.valvovex.mojisms.ui.SideBar;

import java.util.Arrays;
import java.util.List;

/**
 * Contact list page with a side bar for jumping to a section.
 */
public class ContactSideBarFragment extends RecyclerPage
        implements SideBar.OnSectionTouchListener {

    private ContactSectionAdapter contactAdapter;
    private LinearLayoutManager layoutManager;

    private List<String> sectionTitles;
    private SideBar sideBar;

    public ContactSideBarFragment(final Context context, final CursorRecyclerAdapter adapter) {
        super(context, adapter);
    }

    @Override
    protected View onCreateView(final ViewGroup container) {
        final View view = super.onCreateView(container);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(getRecyclerViewRes());
        // The recycler view's adapter must be a ContactSectionAdapter and its layout manager a
        // LinearLayoutManager, or these casts throw.
        contactAdapter = (ContactSectionAdapter) recyclerView.getAdapter();
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addItemDecoration(new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(contactAdapter));

        sideBar = (SideBar) view.findViewById(R.id.jz);
        return view;
    }

    @Override
    public void setCursor(Cursor cursor) {
        super.setCursor(cursor);
        // Skipped for a null cursor, before onCreateView has run, or when the adapter has no
        // sections. sectionTitles is set only here, together with the listener registration, so
        // this listener never reaches onSectionSelected while sectionTitles is unset.
        if (cursor != null && contactAdapter != null && contactAdapter.getSections() != null) {
            final String[] sections = (String[]) contactAdapter.getSections();
            sectionTitles = Arrays.asList(sections);
            sideBar.setSections(sections);
            sideBar.setOnTouchingSectionListener(this);
        }
    }

    @Override
    public void onSectionSelected(String section) {
        // Example: with sections {A, B, C}, touching B gives index 1, and if the adapter maps
        // section 1 to row 12, row 12 is scrolled to the top with no offset; an unknown title or a
        // negative row does nothing.
        int position = sectionTitles.indexOf(section);
        if (position >= 0) {
            position = contactAdapter.getPositionForSection(position);
            if (position >= 0) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.b_;
    }

    @Override
    protected int getTitleRes() {
        return R.string.dm;
    }

    @Override
    protected int getEmptyViewRes() {
        return R.id.k0;
    }

    @Override
    protected int getRecyclerViewRes() {
        return R.id.jy;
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
