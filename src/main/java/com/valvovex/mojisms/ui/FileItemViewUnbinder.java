/*
 * Butter Knife unbinder for FileItemView. The constructor looks up the file name and file size
 * TextViews in source and assigns them to the target, and unbind clears both.
 */
package com.valvovex.mojisms.ui;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class FileItemViewUnbinder<T extends FileItemView> implements Unbinder {
  protected T target;

  public FileItemViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mFileName = finder.findRequiredViewAsType(source, R.id.r_, "field 'mFileName'", TextView.class);
    target.mFileSize = finder.findRequiredViewAsType(source, R.id.ra, "field 'mFileSize'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFileName = null;
    target.mFileSize = null;

    this.target = null;
  }
}
