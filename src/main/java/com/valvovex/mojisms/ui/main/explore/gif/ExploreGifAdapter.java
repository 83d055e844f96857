/*
 * Feeds the GIF explore list: position 0 is a strip of category tiles, and each later position is
 * a category row with a horizontal list of GIFs. setPageData installs a page and builds the tile
 * list with a trailing tile for the full category list, and appendPage adds rows to the same page
 * object. The layout id doubles as the view type, so onCreateViewHolder inflates it directly and
 * picks the holder class from it. Tile clicks and more-button clicks both reach openCategory,
 * which starts ExploreGifListActivity for one category.
 */
package com.valvovex.mojisms.ui.main.explore.gif;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.model.GifBean;
import com.valvovex.mojisms.backend.mojisms.model.GifCategory;
import com.valvovex.mojisms.backend.mojisms.model.GifFrontPageData;
import com.valvovex.mojisms.backend.mojisms.model.GifFrontPageItemData;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AssetUris;

import java.util.ArrayList;
import java.util.List;

public class ExploreGifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * appendPage grows this object's list in place, so a caller holding the same object sees the
   * appended rows.
   */
  private GifFrontPageData pageData;
  private List<GifCategory> categories;

  public GifFrontPageData getPageData() {
    return pageData;
  }

  /**
   * pageData must be non-null, because its hot categories are read at once. Each call builds a new
   * categories list, which makes the header holder rebuild its tiles on its next bind.
   */
  public void setPageData(GifFrontPageData pageData) {
    this.pageData = pageData;
    categories = new ArrayList<>(pageData.hotCategories.size() + 1);
    categories.addAll(pageData.hotCategories);

    // Trailing entry (id -1) that opens the full category list
    GifCategory allCategory = new GifCategory();
    allCategory.id = -1;
    Context context = AppComponents.getInstance().getContext();
    // The icon is a resource URI string, so bindCategory loads it with the same loadSized call
    // that it uses for remote icons.
    allCategory.icon = AssetUris.getResourceUri(context, R.drawable.a0q).toString();
    allCategory.name = context.getString(R.string.se);
    categories.add(allCategory);

    notifyDataSetChanged();
  }

  /**
   * Requires setPageData first. The reported positions are shifted by one for the header: with 10
   * rows present and 10 appended, positions 11 to 20 are inserted.
   */
  public void appendPage(GifFrontPageData newData) {
    int prevSize = pageData.list.size();
    pageData.list.addAll(newData.list);
    notifyItemRangeInserted(prevSize + 1, newData.list.size());
  }

  @Override
  public int getItemViewType(int position) {
    return position == 0 ? R.layout.ea : R.layout.eb;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View root = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
    return viewType == R.layout.ea ? new CategoryListHolder(root) : new CategoryVH(root);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (position == 0) {
      CategoryListHolder categoryListHolder = (CategoryListHolder) holder;
      categoryListHolder.bindCategories(categories);
    } else {
      CategoryVH vh = (CategoryVH) holder;
      vh.bind(pageData.list.get(position - 1));
    }
  }

  @Override
  public int getItemCount() {
    // Without page data not even the header shows; otherwise there is one header plus the rows,
    // for example 10 rows give 11 items.
    return pageData != null ? pageData.list.size() + 1 : 0;
  }

  /**
   * The holder is the click listener for every tile and reads the clicked category from the tile's
   * tag.
   */
  static class CategoryListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    List<GifCategory> categories;
    ViewGroup container;
    int thumbSize;

    CategoryListHolder(View itemView) {
      super(itemView);
      container = (ViewGroup) itemView;
      thumbSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.h0);
    }

    void bindCategories(List<GifCategory> categories) {
      // Compares by identity: only a different list instance clears the tiles, and binding the
      // same list again reuses the existing child views.
      if (this.categories != categories) {
        this.categories = categories;
        container.removeAllViews();
      }
      int count = categories.size();
      Context context = itemView.getContext();
      // One tile is inflated per category, so child i matches category i in the loop below.
      if (container.getChildCount() == 0) {
        for (int i = 0; i < count; i++) {
          View.inflate(context, R.layout.e8, container);
        }
      }

      for (int i = 0; i < count; i++) {
        bindCategory(categories.get(i), container.getChildAt(i));
      }
    }

    void bindCategory(GifCategory category, View view) {
      TextView nameView = (TextView) view.findViewById(R.id.r3);
      nameView.setText(category.name);

      AsyncImageView iconView = (AsyncImageView) view.findViewById(R.id.r2);
      // The placeholder background is set on every bind; when the icon string is empty the load is
      // skipped and only the background shows.
      iconView.setBackgroundResource(R.drawable.a0m);
      if (!TextUtils.isEmpty(category.icon)) {
        iconView.loadSized(category.icon, thumbSize, thumbSize);
      }

      view.setTag(category);
      view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      GifCategory category = (GifCategory) view.getTag();
      // Id -1 marks the trailing all-categories tile added by setPageData, which opens the
      // category list instead of one category; analytics records the name in both cases.
      if (category.id == -1) {
        Context context = view.getContext();
        Intent intent = new Intent(context, GifCategoryListActivity.class);
        context.startActivity(intent);
      } else {
        openCategory(view.getContext(), category);
      }
      Analytics.getInstance().onCategoryOpened(category.name);
    }
  }

  /**
   * Butter Knife fills the fields and wires the more button through GifCategoryVHUnbinder. The
   * GifListAdapter is created once per holder and refilled on each bind.
   */
  static class CategoryVH extends RecyclerView.ViewHolder {
    @BindView(R.id.r2)
    AsyncImageView mCategoryIcon;
    @BindView(R.id.r3)
    TextView mCategoryNameView;
    @BindView(R.id.r7)
    TextView mMoreBtn;
    @BindView(R.id.r6)
    RecyclerView mImagesRecyclerView;

    GifFrontPageItemData item;
    GifListAdapter adapter;

    public CategoryVH(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      adapter = new GifListAdapter(new ArrayList<GifBean>(), R.layout.e_);
      mImagesRecyclerView.setAdapter(adapter);
      mImagesRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Reads item, so it depends on bind having run first.
     */
    @OnClick
    public void onClickMore() {
      openCategory(itemView.getContext(), item.category);
      Analytics.getInstance().onCategoryMoreClicked(item.category.name);
    }

    void bind(GifFrontPageItemData item) {
      this.item = item;

      // The icon's measured width serves as a square load size, and it is 0 before the first
      // layout pass.
      int thumbSize = mCategoryIcon.getMeasuredWidth();
      if (!TextUtils.isEmpty(item.category.icon)) {
        mCategoryIcon.setVisibility(View.VISIBLE);
        mCategoryIcon.loadSized(item.category.icon, thumbSize, thumbSize);
      } else {
        mCategoryIcon.setVisibility(View.GONE);
      }

      mCategoryNameView.setText(item.category.name);

      adapter.setRecords(item.records);
    }
  }

  /**
   * Used by both the tiles and the row buttons; the extra keys match the ones
   * ExploreGifListActivity reads.
   */
  static void openCategory(Context context, GifCategory category) {
    Intent intent = new Intent(context, ExploreGifListActivity.class);
    intent.putExtra("category_name", category.name);
    intent.putExtra("category_id", category.id);
    context.startActivity(intent);
  }
}
