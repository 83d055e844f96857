/*
 * Lists all GIF categories under an empty title; createAdapter supplies CategoryListAdapter. That
 * adapter builds its holders with the base category adapter and attaches itself to each as the
 * item action listener. openCategory starts ExploreGifListActivity for one category.
 */
package com.valvovex.mojisms.ui.main.explore.gif;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.backend.mojisms.model.GifCategory;
import com.valvovex.mojisms.ui.ItemActionListener;
import com.valvovex.mojisms.ui.gif.BaseCategoryAdapter;
import com.valvovex.mojisms.ui.gif.CategoryViewHolder;
import com.valvovex.mojisms.ui.gif.GifTypeActivity;

public class GifCategoryListActivity extends GifTypeActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("");
  }

  @Override
  protected BaseCategoryAdapter createAdapter() {
    // The activity serves the base adapter both as its Context and as its ActivityResultStarter.
    return new CategoryListAdapter(this, this);
  }

  static class CategoryListAdapter extends BaseCategoryAdapter implements ItemActionListener {
    public CategoryListAdapter(Context context, ActivityResultStarter resultStarter) {
      super(context, resultStarter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Every view type goes through createItemHolder, so each holder gets this adapter as its
      // action listener.
      return createItemHolder(parent, viewType);
    }

    @Override
    public CategoryViewHolder createItemHolder(ViewGroup parent, int viewType) {
      CategoryViewHolder holder;
      holder = super.createItemHolder(parent, viewType);
      holder.setItemActionListener(this);
      return holder;
    }

    /**
     * A null pair does nothing; otherwise the pair's first element is the category, and its name
     * and id go into the extras that ExploreGifListActivity reads.
     */
    public void openCategory(Pair<GifCategory, Integer> category, View view) {
      if (category != null) {
        GifCategory cat = category.first;
        Intent intent = new Intent(context, ExploreGifListActivity.class);
        intent.putExtra("category_name", cat.name);
        intent.putExtra("category_id", cat.id);
        context.startActivity(intent);
      }
    }

    @Override
    public void onItemClick(Object holder, View view) {
      // Action callbacks deliver the item as a Pair of category and integer, cast here without a
      // check.
      Pair<GifCategory, Integer> category = (Pair<GifCategory, Integer>) holder;
      onCategoryLongPress(category, view);
    }

    @Override
    public void onItemLongClick(Object holder, View view) {
      Pair<GifCategory, Integer> category = (Pair<GifCategory, Integer>) holder;
      // A tap opens the category.
      openCategory(category, view);
    }

    public void onCategoryLongPress(Pair<GifCategory, Integer> categoryPair, View view) {

    }
  }

}
