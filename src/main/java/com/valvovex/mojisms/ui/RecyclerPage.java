/*
 * The base for a pager page that shows a cursor-backed RecyclerView and swaps in an empty view
 * when the cursor has no rows. Subclasses supply the layout, the view ids, the empty-state text
 * and image, and the title resources. The page builds its view through
 * SavedStateViewProvider.createView and is fed data through setCursor. The loaded flag keeps the
 * empty view hidden until the first cursor arrives, so a page still loading is not shown as empty.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.util.KeyboardHelper;

public abstract class RecyclerPage extends SavedStateViewProvider implements TitledPage {

    private final Context               context;
    private final CursorRecyclerAdapter adapter;
    private       RecyclerView          recyclerView;
    /**
     * This flag is false until setCursor first runs, and it is never reset.
     */
    private       boolean               loaded;

    public RecyclerPage(Context context, CursorRecyclerAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    protected View onCreateView(ViewGroup container) {
        // The layout is inflated without a parent, and attaching it is left to whoever receives
        // the view.
        final View root = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(getLayoutRes(), null, false);

        recyclerView = (RecyclerView) root.findViewById(getRecyclerViewRes());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any drag or fling, not just the end of one, hides the soft keyboard over this
                // page.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    KeyboardHelper.getInstance()
                            .hideKeyboard(context, root);
                }
            }
        });

        updateEmptyView();

        return root;
    }

    @SuppressWarnings("WeakerAccess")
    protected abstract int getRecyclerViewRes();

    @SuppressWarnings("WeakerAccess")
    protected abstract int getEmptyViewRes();

    @SuppressWarnings("WeakerAccess")
    protected abstract int getEmptyTextRes();

    @SuppressWarnings("WeakerAccess")
    protected abstract int getEmptyImageRes();

    protected abstract int getLayoutRes();

    protected abstract int getTitleRes();

    /**
     * Every cursor runs the empty-view check after swapping the data.
     */
    public void setCursor(Cursor cursor) {
        // changeCursor comes before the check so that getItemCount reflects the new rows.
        adapter.changeCursor(cursor);

        loaded = true;
        updateEmptyView();
    }

    /**
     * Acts only when the view exists and a cursor has been loaded; zero items shows the empty
     * view, otherwise the list is shown. A layout without the empty view is skipped.
     */
    private void updateEmptyView() {
        if (view != null && loaded) {
            // Views are looked up through the inherited view field, so after getView has handed
            // the view off and cleared that field, updates wait until createView builds it again.
            ListEmptyView emptyView = (ListEmptyView) view.findViewById(getEmptyViewRes());

            if (emptyView != null) {
                boolean empty = adapter.getItemCount() == 0;
                emptyView.setTextHint(getEmptyTextRes());
                emptyView.setImageHint(getEmptyImageRes());

                RecyclerView recyclerView = (RecyclerView) view.findViewById(getRecyclerViewRes());
                recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings({"SameParameterValue", "WeakerAccess"})
    public void setChildrenVisible(boolean isVisible, View ignoreView) {
        // Only the children currently laid out are touched; ignoreView keeps its visibility, and
        // INVISIBLE keeps the space of the other rows.
        if (recyclerView != null) {
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = recyclerView.getChildAt(i);
                if (view != ignoreView) {
                    view.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(getTitleRes());
    }
}
