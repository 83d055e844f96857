/*
 * Butter Knife unbinder for LocationItemView. The constructor binds the address TextView, the
 * MapView and the cover view from source onto the target, and unbind nulls all three.
 */
package com.valvovex.mojisms.ui;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.gms.maps.MapView;
import com.valvovex.mojisms.R;

public class LocationItemViewUnbinder<T extends LocationItemView> implements Unbinder {
  protected T target;

    public LocationItemViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mAddress = finder.findRequiredViewAsType(source, R.id.zf, "field 'mAddress'", TextView.class);
      target.mapView = finder.findRequiredViewAsType(source, R.id.zd, "field 'mapView'", MapView.class);
      // findRequiredView returns a plain View, so mapCover needs no type argument.
      target.mapCover = finder.findRequiredView(source, R.id.ze, "field 'mapCover'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second unbind, since target is nulled by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAddress = null;
      target.mapView = null;
      target.mapCover = null;

      this.target = null;
    }

}
