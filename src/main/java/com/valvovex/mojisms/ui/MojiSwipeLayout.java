package com.valvovex.mojisms.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Content view that slides horizontally to uncover a left or right menu. Each menu's width tracks
 * the content's translation.
 */
public class MojiSwipeLayout extends FrameLayout {
    // states
    public enum MenuState {
        CLOSE, LEFT_ON, RIGHT_ON
    }

    public interface MenuStateListener {
        /**
         * Called whenever the menu state changes
         *
         * @param swipeLayout the layout whose menu state changed
         */
        void onMenuStateChanged(MojiSwipeLayout swipeLayout);
    }

    private int leftMenuWidth;
    private int rightMenuWidth;
    private MenuStateListener hostListener;
    private boolean leftEnabled = true;
    private boolean rightEnabled = true;
    private MenuState menuState = MenuState.CLOSE;
    private float downX;
    private float downY;
    /**
     * Measured once, when the layout is constructed. It is used only to scale animation durations.
     */
    private final int screenWidth = getScreenWidth();
    private VelocityTracker velocityTracker;
    private float startTranslationX;
    private View leftLayout;
    private View rightLayout;
    private View contentLayout;
    private ValueAnimator animator;

    public MojiSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    /**
     * Shows the menu on the side being uncovered and hides the other one
     */
    private void updateMenuVisibility(float translationX) {
        if (hasLeftMenu()) {
            leftLayout.setVisibility(translationX > 0 ? View.VISIBLE : View.GONE);
        }
        if (hasRightMenu()) {
            // Both sides are tested on the sign, so at exactly 0 the right menu is the one marked
            // visible, at zero width.
            rightLayout.setVisibility(translationX <= 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setLeftLayout(View v) {
        leftLayout = v;
        // A menu starts collapsed to width 0. Its LayoutParams must be FrameLayout params, or the
        // cast in applyGravity throws.
        setLayoutWidth(leftLayout, 0);
        applyGravity(v, Gravity.START);
    }

    private void applyGravity(View v, int gravity) {
        LayoutParams params = (LayoutParams) v.getLayoutParams();
        params.gravity = gravity;
        v.setLayoutParams(params);
    }

    /**
     * width is the fully open size in pixels, used as the snap target and threshold.
     */
    public void setLeftMenu(View v, int width) {
        setLeftLayout(v);
        leftMenuWidth = width;
    }

    public void setRightLayout(View v) {
        rightLayout = v;
        setLayoutWidth(rightLayout, 0);
        applyGravity(v, Gravity.END);
    }

    public void setRightMenu(View v, int width) {
        setRightLayout(v);
        rightMenuWidth = width;
    }

    public void setContentLayout(View v) {
        contentLayout = v;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // downX and downY come from onInterceptTouchEvent's ACTION_DOWN, which also creates
        // velocityTracker. This method relies on that having run first.
        float moveX = ev.getRawX() - downX;
        float moveY = ev.getRawY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker.addMovement(ev);
                break;
            // A cancel is treated like a release, so the content always settles into a state
            // instead of staying half open.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // judge the velocity and translation
                if (Math.abs(moveX) < 10 || Math.abs(moveX) < Math.abs(moveY)) {
                    return false;
                }

                velocityTracker.addMovement(ev);
                // Velocity is in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);// 1 second
                int v = (int) velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                float trans = contentLayout.getTranslationX();
                // a fast enough fling from the closed state opens the menu even if it was not dragged far
                if (hasLeftMenu() && (trans > leftMenuWidth * 0.66f || (menuState == MenuState.CLOSE && v > 100))) {
                    openLeft(v);
                } else if (hasRightMenu() && (trans < -rightMenuWidth * 0.66f || (menuState == MenuState.CLOSE && v < -100))) {
                    openRight(v);
                } else {
                    close();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Without this early return, a touch that starts on the open menu would drag the
                // content.
                velocityTracker.addMovement(ev);
                // when a menu is open, touches that start on the open menu itself are ignored
                if (menuState == MenuState.LEFT_ON && downX < leftMenuWidth
                        || menuState == MenuState.RIGHT_ON && downX > (getWidth() - rightMenuWidth)) {
                    return false;
                }

                if (Math.abs(moveX) > Math.abs(moveY)) {
                    // Keeps a scrolling parent from taking over the gesture once it is horizontal.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The drag is added to the translation at touch down, so dragging an open menu
                    // continues from where it is.
                    moveContent(startTranslationX + ev.getRawX() - downX);
                    return true;
                } else {//when the motion is more likely vertical, then close the menu
                    // Runs on every mostly vertical move. Each call restarts the close animation
                    // and notifies the listener.
                    close();
                }
                break;
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                downX = ev.getRawX();
                downY = ev.getRawY();
                startTranslationX = contentLayout.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);
                float moveX = ev.getRawX() - downX;
                float moveY = ev.getRawY() - downY;

                if (Math.abs(moveX) > 10 && Math.abs(moveX) > Math.abs(moveY)) {
                    return true;
                }

                break;
        }

        return false;
    }

    /**
     * translationX <0 uncover right menu
     * translationX=0 close menu
     * translationX >0 uncover left menu
     *
     * @param translationX translationX of contenLayout
     */
    private void moveContent(final float translationX) {
        // The offset is not capped, so dragging past a menu's width widens it to match. A disabled
        // or missing side pins the content at 0.
        if (translationX > 0) {
            if (hasLeftMenu()) {
                contentLayout.setTranslationX(translationX);
                setLayoutWidth(leftLayout, (int) Math.abs(translationX));
            } else {
                contentLayout.setTranslationX(0);
            }
        } else {
            if (hasRightMenu()) {
                contentLayout.setTranslationX(translationX);
                setLayoutWidth(rightLayout, (int) Math.abs(translationX));
            } else {
                contentLayout.setTranslationX(0);
            }
        }

        updateMenuVisibility(translationX);
    }

    private void setLayoutWidth(View v, float width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = (int) width;
        v.setLayoutParams(lp);
    }

    private void animateTo(int translationX, int velocity) {
        // Includes this layout's own translation as well as the content's.
        final int start = (int) (contentLayout.getTranslationX() + getTranslationX());
        // Fling overshoot. For example, 2000 px/s gives 100 px beyond the target.
        final int extra = getVelocityOffset(velocity);
        final int end = translationX + extra;
        // For example, 300 px left plus 100 px overshoot is 500. On a 1080 px screen that gives
        // 10000·√500/1080 ≈ 207, plus 300 = 507, halved to 253 ms.
        int duration = getAnimationDuration((Math.abs(translationX - start) + 2 * Math.abs(extra))) / 2;
        // A running animation is cancelled so two animations never drive moveContent at once.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // Overshoot is used only when it exceeds the remaining distance. The animation then goes
        // start → end → target.
        if (Math.abs(extra) > Math.abs(translationX - start)) {
            animator = ValueAnimator.ofFloat(start, end, translationX);
        } else {
            animator = ValueAnimator.ofFloat(start, translationX);
        }
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                moveContent(value);
            }
        });
        animator.start();
    }

    private int getVelocityOffset(int velocity) {
        return velocity / 20;
    }

    /*
    duration grows with the square root of the distance relative to the screen width, plus 300 ms
     */
    private int getAnimationDuration(int distance) {
        return (int) (10 * 1000 * Math.pow(distance, 1.0 / 2) / screenWidth) + 300;
    }

    /**
     * Open up left menu
     *
     * @param offset horizontal fling velocity
     */
    private void openLeft(int offset) {
        // The state and listener update right away, before the animation finishes.
        animateTo(leftMenuWidth, offset);
        menuState = MenuState.LEFT_ON;
        notifyStateChanged();
    }

    /**
     * Open up right menu
     *
     * @param offset horizontal fling velocity
     */
    private void openRight(int offset) {
        animateTo(-rightMenuWidth, offset);
        menuState = MenuState.RIGHT_ON;
        notifyStateChanged();
    }

    public void close() {
        closeMenu(true);
    }

    private void notifyStateChanged() {
        if (hostListener != null) {
            hostListener.onMenuStateChanged(this);
        }
    }

    /**
     * close the menu
     *
     * @param hasAnimate whether the content is animated back
     */
    public void closeMenu(boolean hasAnimate) {
        // The animated path shrinks the menus through moveContent. The instant path resets their
        // widths directly.
        if (hasAnimate) {
            animateTo(0, 0);
        } else {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            contentLayout.setTranslationX(0);
            if (leftLayout != null) {
                setLayoutWidth(leftLayout, 0);
            }
            if (rightLayout != null) {
                setLayoutWidth(rightLayout, 0);
            }
        }

        // Set and reported even if the menu was already closed.
        menuState = MenuState.CLOSE;
        notifyStateChanged();
    }

    /**
     * Sets the left menu width
     *
     * @param width width in pixels
     */
    public void setLeftMenuWidth(int width) {
        this.leftMenuWidth = width;
    }

    /**
     * Sets the right menu width
     *
     * @param width width in pixels
     */
    public void setRightMenuWidth(int width) {
        this.rightMenuWidth = width;
    }

    /**
     * Enable left menu
     *
     * @param enabled whether the left menu is enabled
     */
    public void setLeftMenuEnable(boolean enabled) {
        leftEnabled = enabled;
    }

    /**
     * Enable right menu
     *
     * @param enabled whether the right menu is enabled
     */
    public void setRightMenuEnable(boolean enabled) {
        rightEnabled = enabled;
    }

    /**
     * Return whether left menu exist and enabled
     */
    private boolean hasLeftMenu() {
        // A disabled menu behaves exactly like a missing one in dragging and snapping.
        return leftLayout != null && leftEnabled;
    }

    /**
     * return whether right menu exist and enabled
     */
    private boolean hasRightMenu() {
        return rightLayout != null && rightEnabled;
    }

    /**
     * Binds a {@link com.valvovex.mojisms.ui.MojiSwipeLayout.MenuStateListener}
     *
     * @param listener the listener to interact with menu's state change
     */
    public void setHostInterface(MenuStateListener listener) {
        hostListener = listener;
    }

    public MenuState getMenuStatus() {
        return this.menuState;
    }

    public boolean isMenuOpen() {
        return menuState != MenuState.CLOSE;
    }
}
