/*
 * Binds the preview activity's image, its container and the apply button, and sends clicks on the
 * apply view and on the back view to onApplyClick. Both click listeners are debouncing. unbind
 * nulls the fields, detaches both listeners and clears target, so it can run only once.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.AsyncImageView;

public class WallpaperPreviewActivityUnbinder<T extends WallpaperPreviewActivity> implements Unbinder {

	protected T target;

	/**
	 * Kept only so unbind can remove the click listener it installed.
	 */
	private View applyView;
	private View backView;

	public WallpaperPreviewActivityUnbinder(final T target, Finder finder, Object source) {
		this.target = target;

		target.mWallpaperPreview = finder.findRequiredViewAsType(source, R.id.fg, "field 'mWallpaperPreview'", AsyncImageView.class);
		target.mWallpaperPreviewContainer = finder.findRequiredViewAsType(source, R.id.ff, "field 'mWallpaperPreviewContainer'", FrameLayout.class);

		View view;
		// One lookup serves both the mApplyBtn field and the click binding, and the view is then
		// cast to TextView for the field.
		view = finder.findRequiredView(source, R.id.fj, "field 'mApplyBtn' and method 'onApplyClick'");
		target.mApplyBtn = finder.castView(view, R.id.fj, "field 'mApplyBtn'", TextView.class);
		applyView = view;
		// DebouncingOnClickListener skips a repeated click that arrives right after another, which
		// keeps a double tap from applying twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onApplyClick(p0);
			}
		});
		// The back view has no field on the activity. Only its click is bound, and it reaches
		// onApplyClick, which tells the two views apart by id.
		view = finder.findRequiredView(source, R.id.fk, "method 'onApplyClick'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onApplyClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.mWallpaperPreview = null;
		target.mWallpaperPreviewContainer = null;
		target.mApplyBtn = null;

		// Removing the listeners stops views that outlive this binding from calling into the
		// activity after unbind.
		applyView.setOnClickListener(null);
		applyView = null;
		backView.setOnClickListener(null);
		backView = null;

		this.target = null;
	}
}
