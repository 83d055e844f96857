/*
 * Butter Knife binding for ContactProfileActivity. The constructor assigns the avatar, block and
 * favorite images, the name and number texts, the recycler view, the top container and the avatar
 * color background to the activity's fields. It attaches a debounced listener that calls
 * onClickView to six views: the block and favorite images, plus views g5, fk, g6 and md, which
 * have no field. A missing or wrongly typed view makes the constructor fail, and unbind clears the
 * fields, removes the six listeners and then drops the target.
 */
package com.valvovex.mojisms.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.ContactIconView;

public class ContactProfileActivityUnbinder<T extends ContactProfileActivity> implements Unbinder {
  protected T target;

  /**
   * The six clickable views are kept here rather than read back from the activity, because four
   * have no activity field and the other two fields are nulled in unbind before the listeners are
   * removed.
   */
  private View blockImgView;

  private View favoriteImgView;

  private View viewG5;

  private View viewFk;

  private View viewG6;

  private View viewMd;

  public ContactProfileActivityUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    View view;
    target.mContactAvatar = finder.findRequiredViewAsType(source, R.id.mi, "field 'mContactAvatar'", ContactIconView.class);
    // The view is found once and then cast, so the same view gets both the field and the click
    // listener; the description string names both in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.me, "field 'mBlockImg' and method 'onClickView'");
    target.mBlockImg = finder.castView(view, R.id.me, "field 'mBlockImg'", ImageView.class);
    blockImgView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickView(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mf, "field 'mFavoriteImg' and method 'onClickView'");
    target.mFavoriteImg = finder.castView(view, R.id.mf, "field 'mFavoriteImg'", ImageView.class);
    favoriteImgView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickView(view);
      }
    });
    target.mContactName = finder.findRequiredViewAsType(source, R.id.lr, "field 'mContactName'", TextView.class);
    target.mContactNumber = finder.findRequiredViewAsType(source, R.id.mj, "field 'mContactNumber'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.g4, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopContainer = finder.findRequiredView(source, R.id.mg, "field 'mTopContainer'");
    target.mContactAvatarColorBg = finder.findRequiredViewAsType(source, R.id.mh, "field 'mContactAvatarColorBg'", ImageView.class);
    // All six listeners call the same onClickView, and the clicked view passed in is its only way
    // to tell which one was tapped.
    view = finder.findRequiredView(source, R.id.g5, "method 'onClickView'");
    viewG5 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickView(view);
      }
    });
    view = finder.findRequiredView(source, R.id.fk, "method 'onClickView'");
    viewFk = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickView(view);
      }
    });
    view = finder.findRequiredView(source, R.id.g6, "method 'onClickView'");
    viewG6 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickView(view);
      }
    });
    view = finder.findRequiredView(source, R.id.md, "method 'onClickView'");
    viewMd = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickView(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here, before it would dereference view fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContactAvatar = null;
    target.mBlockImg = null;
    target.mFavoriteImg = null;
    target.mContactName = null;
    target.mContactNumber = null;
    target.mRecyclerView = null;
    target.mTopContainer = null;
    target.mContactAvatarColorBg = null;

    blockImgView.setOnClickListener(null);
    blockImgView = null;
    favoriteImgView.setOnClickListener(null);
    favoriteImgView = null;
    viewG5.setOnClickListener(null);
    viewG5 = null;
    viewFk.setOnClickListener(null);
    viewFk = null;
    viewG6.setOnClickListener(null);
    viewG6 = null;
    viewMd.setOnClickListener(null);
    viewMd = null;

    this.target = null;
  }
}
