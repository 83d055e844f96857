/*
 * A NinePatchDrawable that keeps its own record of the construction arguments in a NinePatchState,
 * so getConstantState can rebuild an identical MutableNinePatchDrawable through newDrawable.
 * mutate gives this drawable a fresh state holder the first time it succeeds, so it no longer
 * shares the holder object with the drawable it came from. getPadding reports false without
 * filling the given Rect.
 */
package com.valvovex.mojisms.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

public class MutableNinePatchDrawable extends NinePatchDrawable {
    private NinePatchState state;
    /**
     * Once true, mutate short-circuits before calling super.mutate, so the state holder is
     * replaced at most once.
     */
    private boolean mutated = false;

    public MutableNinePatchDrawable(Resources res, Bitmap bitmap, byte[] chunk,
                                    Rect padding, String srcName) {
        super(res, bitmap, chunk, padding, srcName);
        this.state = new NinePatchState(res, bitmap, chunk, padding, srcName);
    }

    @Override
    public Drawable mutate() {
        // The state is swapped only when the superclass mutate returns this same object.
        if (!mutated && (super.mutate()) == this) {
            // The copy constructor reuses the same bitmap, chunk array and padding Rect
            // references; only the holder object is new.
            this.state = new NinePatchState(this.state);
            mutated = true;
        }
        return this;
    }

    @Override
    public boolean getPadding(Rect padding) {
        return false;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    static final class NinePatchState extends ConstantState {
        private Resources resources;
        private Bitmap bitmap;
        private byte[] chunk;
        private Rect padding;
        private String sourceName;

        NinePatchState(Resources res, Bitmap bitmap, byte[] chunk,
                       Rect padding, String sourceName) {
            this.resources = res;
            this.bitmap = bitmap;
            this.chunk = chunk;
            this.padding = padding;
            this.sourceName = sourceName;
        }

        NinePatchState(NinePatchState state) {
            this.resources = state.resources;
            this.bitmap = state.bitmap;
            this.chunk = state.chunk;
            this.padding = state.padding;
            this.sourceName = state.sourceName;
        }

        @Override
        public Drawable newDrawable() {
            return new MutableNinePatchDrawable(this.resources, this.bitmap,
                    this.chunk, this.padding, this.sourceName);
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }
}
