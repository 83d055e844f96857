/*
 * Draws a vertical column of section labels near the right edge and turns touches on it into
 * section choices for an OnSectionTouchListener. A touch must start inside touchRect, the
 * rightmost 32dp strip. A plain tap reports the section under the release point. Once the finger
 * moves past the touch slop, onTouchEvent records touchY and selectedIndex, and onDraw magnifies
 * the labels near the finger. On release the dragged selection is reported, and onDraw runs a
 * short shrink animation. Labels and sizes depend on both setSections and onSizeChanged, since
 * updateLayout needs the sections and barHeight.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.DimenUtils;

public class SideBar extends View {
	/**
	 * Y of the tracked finger while dragging, and the centre of the magnification; it is kept
	 * after release so the shrink animation starts from the last position.
	 */
	private float touchY;
    private float sectionX;
    private float sectionHeight;
    private float barHeight;
    private int sectionColor;
    private boolean animating;
    /**
     * Amount subtracted from the enlarged scales while animating; onDraw advances it in steps of
     * 0.6.
     */
    private float animOffset;
    private boolean dragging;
    private float downY;
    private String[] sections = null;
    /**
     * -1 means no section is selected; the same holds for pointerId below.
     */
    private int selectedIndex = -1;
    private int pointerId = -1;
    private int viewWidth;
    private int touchSlop;
    private int viewHeight;
    private RectF touchRect = new RectF();
    private Paint paint = new Paint();
    private OnSectionTouchListener listener;
    

    public SideBar(Context c) {
        this(c, null);
    }

    public SideBar(Context c, AttributeSet attr) {
        this(c, attr, 0);
    }

    public SideBar(Context c, AttributeSet attr, int defStyle) {
        super(c, attr, defStyle);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        
        // applyTheme runs on THEME preference changes; the view subscribes again on attach and
        // unsubscribes on detach.
        PreferenceObservers.subscribe(ThemeType.THEME, this, this::applyTheme);
        ViewConfiguration vc = ViewConfiguration.get(c);
        touchSlop = vc.getScaledTouchSlop();
    }
    
    // Called by the preference observer mechanism
    void applyTheme(String v) {
    	ThemeManager themeMgr = ThemeManager.getInstance();
    	sectionColor = themeMgr.getSidebarColor();
    	paint.setColor(sectionColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PreferenceObservers.subscribe(ThemeType.THEME, this, this::applyTheme);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PreferenceObservers.unsubscribe(ThemeType.THEME, this);
    }

    public void setOnTouchingSectionListener(OnSectionTouchListener l) {
        listener = l;
    }

    public void setSections(String[] sectionStrings) {
        // Until onSizeChanged has run, barHeight is 0, so updateLayout gives zero-height sections.
        sections = sectionStrings;
        updateLayout();
        invalidate();
    }
    
    private int getSectionsSize() {
        return (sections == null) ? 0 : sections.length;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (sections == null || sections.length == 0) {
            return false;
        }

        switch (MotionEventCompat.getActionMasked(ev)) {
        case MotionEvent.ACTION_DOWN:
            // Only the first finger is tracked; later fingers matter only through handlePointerUp.
            pointerId = MotionEventCompat.getPointerId(ev, 0);
            dragging = false;
            float y = getPointerY(ev, pointerId);
            if (y != -1) {
                // Returning false for a down outside the strip means the view gets no further
                // events for that gesture.
                if (touchRect.contains(ev.getX(), ev.getY())) {
                    downY = y;
                } else {
                    return false;
                }
            } else {
                return false;
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            handlePointerUp(ev);
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (listener != null) {
                if (dragging && selectedIndex >= 0 && selectedIndex < sections.length) {
                    listener.onSectionSelected(sections[selectedIndex]);
                } else {
                    // Tap case, with paddingTop 10, barHeight 1000 and 20 sections: a release at y
                    // 260 gives (250 / 1000) * 20 = 5.
                    int index =  (int) ((ev.getY() - getPaddingTop()) / barHeight * sections.length);
                    if (index >= 0 && index < sections.length) {
                        listener.onSectionSelected(sections[index]);
                    }
                }
            }
            // Only a drag triggers the shrink animation; a plain tap redraws at scale 1 at once.
            animating = dragging;
            dragging = false;
            pointerId = -1;
            selectedIndex = -1;
            animOffset = 0;
            invalidate();
            return false;
        case MotionEvent.ACTION_MOVE:
            if (pointerId != -1) {
                float y2 = getPointerY(ev, pointerId);
                if (y2 != -1) {
                    // Once started, dragging stays true until up or cancel, even if the finger
                    // returns within the slop.
                    if (Math.abs(y2 - downY) > touchSlop && !dragging) {
                        dragging = true;
                    }
                    if (dragging) {
                        touchY = y2;
                        // Subtracting sectionHeight / 1.64 shifts the hit point up. With
                        // sectionHeight 50, barHeight 1000, paddingTop 10 and 20 sections, y 300
                        // gives (300 - 10 - 30.49) / 1000 * 20 ≈ 5.19, which gives index 5.
                        // Out-of-range results keep the previous selection.
                        int sel = (int) ((y2 - getPaddingTop() - sectionHeight / 1.64f) / barHeight * sections.length);
                        if (selectedIndex != sel && sel >= 0 && sel < sections.length) {
                            selectedIndex = sel;
                        }
                        invalidate();
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
            break;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Text is centre-aligned, so labels are centred 16dp in from the right edge.
        sectionX = (float) w - DimenUtils.dpToPx(getContext(), 16);
        barHeight = (float) h - getPaddingTop() - getPaddingBottom();
        updateLayout();
    }
    
    private void updateLayout() {
        float size = getSectionsSize();
        if (size == 0) {
            return;
        }
        // Example: barHeight 1000 with 20 sections gives slots of 50px and a text size of
        // min(16dp, 32.5px).
        sectionHeight = barHeight / size;
        float resize = barHeight * 0.65f / size;
        float textSized = Math.min(DimenUtils.dpToPx(getContext(), 16.0f), resize);
        paint.setTextSize(textSized);
        touchRect.set((float) viewWidth - DimenUtils.dpToPx(getContext(), 32), 0, viewWidth, viewHeight);
    }
    
    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (int i = 0; i < getSectionsSize(); i++) {
            // The baseline sits at the bottom of slot i.
            float baseline = sectionHeight * (i + 1)  + getPaddingTop();
            float scale;
            float translateX;
            float translateY;
            // The selected label gets a fixed 2.16 scale unless it is the first or last label,
            // which follow the distance curve instead.
            if (selectedIndex == i && i != 0 && i != getSectionsSize() - 1) {
                scale = 2.16f;
                translateY = 0;
                translateX = 0;
            } else {
                // x grows with distance from the finger: 100px away on a 1000px bar gives x 0.7
                // and scale 1.5. From about 171px away, the scale is 1.
                float x = Math.abs((touchY - baseline)  / barHeight * 7);
                scale =  Math.max(1f, 2.2f - x);
                // After a drag the enlarged labels shrink by animOffset each frame, never below 1.
                // Without a drag or animation, all labels are drawn at scale 1.
                if (animating && scale != 1) {
                    scale -= animOffset;
                    if (scale <= 1) {
                        scale = 1f;
                    }
                } else if (!dragging) {
                    scale = 1;
                }
                // The pivot sits toward the finger and to the right of the label, so enlarged
                // labels spread away from the finger and shift left.
                translateY = 50f * x * (baseline >= touchY ? -1 : 1);
                translateX = 100f * x;
            }
            
            c.save();
            c.scale(scale, scale, sectionX * 1.2f + translateX, baseline + translateY);
            if (scale == 1) {
                paint.setAlpha(255);
                paint.setTypeface(Typeface.DEFAULT);
            } else {
                // Non-selected labels fade as they grow: scale 1.5 gives (1 - 0.5) * 255 = 127.
                // The alpha never drops below about 25.
                int alpha = (selectedIndex == i) ? 255 : (int) ((1 - Math.min(0.9, scale - 1)) * 255);
                paint.setAlpha(alpha);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            c.drawText(sections[i], sectionX, baseline, paint);
            c.restore();
        }
        
        // Shrink trace: the first frame draws with offset 0 and sets it to 0.6. The next draws
        // with 0.6 and sets 1.2. The third draws with 1.2, which brings the 2.2 maximum to 1, and
        // then stops the animation. Each step is scheduled 25ms apart.
        if (selectedIndex == -1 && animating) {
            float max = 0.6f;
            if (animOffset <= max) {
                animOffset += 0.6f;
                postInvalidateDelayed(25);
            } else {
                animOffset = 0;
                animating = false;
            }
        } else {
            animOffset = 0;
            animating = false;
        }
    }
    
    private float getPointerY(MotionEvent ev, int id) {
        int activePointerIndex = MotionEventCompat.findPointerIndex(ev, id);
        // -1 marks a pointer that is absent from this event; callers then return false.
        if (activePointerIndex < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, activePointerIndex);
    }

    private void handlePointerUp(MotionEvent ev) {
        int pointerIndex = MotionEventCompat.getActionIndex(ev);
        int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == this.pointerId) {
            // When the tracked finger lifts, tracking moves to index 1 if index 0 lifted, or to
            // index 0 otherwise; downY stays unchanged.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            this.pointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }
    
    public interface OnSectionTouchListener {
        void onSectionSelected(String sectionString);
    }
}
