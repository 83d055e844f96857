/*
 * Butter Knife binding for the GIF category row holder. The constructor fills the icon, name,
 * more-button and image-list fields from the source and attaches a debouncing click listener to
 * the more button that calls onClickMore. unbind clears the fields and the listener, and a second
 * call throws.
 */
package com.valvovex.mojisms.ui.main.explore.gif;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.AsyncImageView;

public class GifCategoryVHUnbinder<T extends ExploreGifAdapter.CategoryVH> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was attached to.
   */
  private View moreBtnView;

  public GifCategoryVHUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mCategoryIcon = finder.findRequiredViewAsType(source, R.id.r2, "field 'mCategoryIcon'", AsyncImageView.class);
    target.mCategoryNameView = finder.findRequiredViewAsType(source, R.id.r3, "field 'mCategoryNameView'", TextView.class);
    view = finder.findRequiredView(source, R.id.r7, "field 'mMoreBtn' and method 'onClickMore'");
    // The view is looked up once and then cast to TextView, since it serves both the field and the
    // click binding.
    target.mMoreBtn = finder.castView(view, R.id.r7, "field 'mMoreBtn'", TextView.class);
    moreBtnView = view;
    // The debouncing listener drops rapid repeated clicks before calling the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickMore();
      }
    });
    target.mImagesRecyclerView = finder.findRequiredViewAsType(source, R.id.r6, "field 'mImagesRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategoryIcon = null;
    target.mCategoryNameView = null;
    target.mMoreBtn = null;
    target.mImagesRecyclerView = null;

    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    this.target = null;
  }
}
