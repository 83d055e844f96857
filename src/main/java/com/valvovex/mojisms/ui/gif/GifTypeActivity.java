package com.valvovex.mojisms.ui.gif;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.GifCategory;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.ItemActionListener;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.util.SchedulerProvider;

import java.util.List;

/**
 * All GIF categories as tiles. A tile opens the category's GIFs; the GIF picked there is handed
 * back to the caller as a URL in "result_data".
 */
public class GifTypeActivity extends BackableActivity implements ActivityResultStarter {
    private static final int REQUEST_PICK_GIF = 1;

    private BaseCategoryAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_type_activity);
        setTitle("GIF");
        final RecyclerView list = (RecyclerView) findViewById(R.id.gif_category_list);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = createAdapter();
        list.setAdapter(adapter);
        MojismsApiClient.getInstance().getGifCategories()
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onCategoriesLoaded,
                        e -> timber.log.Timber.e(e, "get gif type list failed"));
    }

    protected BaseCategoryAdapter createAdapter() {
        return new PickCategoryAdapter(this, this);
    }

    void onCategoriesLoaded(final ApiResult<List<GifCategory>> result) {
        if (result.code == 0 && result.data != null && !isDestroyed()) {
            adapter.setCategories(result.data);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_GIF && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * A tile opens its category for picking a GIF.
     */
    static class PickCategoryAdapter extends BaseCategoryAdapter
            implements ItemActionListener<Pair<GifCategory, Integer>> {
        PickCategoryAdapter(final Context context, final ActivityResultStarter resultStarter) {
            super(context, resultStarter);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                          final int viewType) {
            final CategoryViewHolder holder = createItemHolder(parent, viewType);
            holder.setItemActionListener(this);
            return holder;
        }

        @Override
        public void onItemClick(final Pair<GifCategory, Integer> category, final View view) {
            Navigator.get().openGifList(context, resultStarter, category.first, category.second,
                    REQUEST_PICK_GIF);
        }

        @Override
        public void onItemLongClick(final Pair<GifCategory, Integer> category, final View view) {
            onItemClick(category, view);
        }
    }
}
