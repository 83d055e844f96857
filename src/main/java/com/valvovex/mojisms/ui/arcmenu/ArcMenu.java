package com.valvovex.mojisms.ui.arcmenu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ResourceIds;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.PreferenceObservers;
import com.valvovex.mojisms.util.Analytics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * FrameLayout that fans its item views along an arc opening upward from the bottom center. The
 * main icon's container is centered on the same point, and the arc radius grows from 0 when
 * opening.
 */
public class ArcMenu extends FrameLayout {
	List<ImageView> items;

	//gesture detector for taps on the menu background
	private GestureDetector gestureDetector;

	//click delay tracking
	private long lastClickTime = 0;

	//Menu properties
	boolean expanded;

	private int backgroundColor;
	private int itemSize;    //Predetermined item sizes
	private int centerX, centerY;    //The virtual center of the control
	private double angleStep; //The angle between every item
	private float radius, currentRadius;
	private long animationTime;    //The amount of time it should take to open or close the menu

	//Menu items
	ImageView mainMenuIcon;
	View mainMenuContainer;    //The view that holds the main menu icon

	//Animators
	private AnimatorSet openAnimator, closeAnimator;

	//Host callback
	MenuListener hostListener;

	//Public constructor
	public ArcMenu(Context context) {
		// No attributes are read here, so radius and animation time stay 0 unless set through the
		// setters, and item size stays 0.
		super(context);
		expanded = false;
		angleStep = 0;
		items = new ArrayList<ImageView>(3);

		// onDown returns true only while expanded. When collapsed the gesture is not claimed, so a
		// background tap never toggles.
		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return isExpanded();
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				toggle(true);
				return true;
			}
		});
	}

	/**
	 * This constructor also reads the styled attributes; the gesture setup matches the plain
	 * constructor.
	 */
	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);

		//Start collapsed, with no items
		expanded = false;
		angleStep = 0;
		items = new ArrayList<>(3);

		//create the gesture detector
		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return isExpanded();
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				toggle(true);
				return true;
			}
		});

		//Get the values from the attribute set
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ArcMenu, 0, 0);
		readStyleAttributes(a);
		a.recycle();
	}

	private void readStyleAttributes(TypedArray a) {
		Resources res = this.getResources();
		// Indices 3, 4 and 6 are positions in ResourceIds.Styleable.ArcMenu; reordering that array
		// changes which attribute is read here. Animation time defaults to 500 ms.
		radius = a.getDimension(3, res.getDimension(R.dimen.arc_menu_radius));
		animationTime = a.getInteger(6, 500);
		// Starting at 0 keeps the items at the center until the first opening animation.
		currentRadius = 0;
		itemSize = a.getDimensionPixelSize(4, res.getDimensionPixelSize(R.dimen.arc_menu_item_size));

		// backgroundColor is assigned only through this theme subscription.
		PreferenceObservers.subscribe(ThemeType.THEME, this, ArcMenuStringCallback.create(this));
	}

	void applyMenuColor(String themeName) {
		int baseColor = this.getResources().getColor(R.color.arc_menu_background);
		// Forces alpha to 128, about half opaque. For example, 0xFF336699 becomes 0x80336699. This
		// is the end color of the opening fade and the start color of the closing one.
		this.backgroundColor = Color.argb(128, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		PreferenceObservers.subscribe(ThemeType.THEME, this, ArcMenuStringCallback.create(this));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		PreferenceObservers.unsubscribe(ThemeType.THEME, this);
	}

	public void setHostInterface(MenuListener listener) {
		hostListener = listener;
	}

	/**
	 * Scaling the menu scales only the main icon, never the layout itself.
	 */
	@Override
	public void setScaleX(float scale) {
		//Only the main menu icon is scaled
		if (this.mainMenuIcon != null) {
			ViewCompat.setScaleX(this.mainMenuIcon, scale);
		}
	}

	@Override
	public void setScaleY(float scale) {
		//Only the main menu icon is scaled
		if (this.mainMenuIcon != null) {
			ViewCompat.setScaleY(this.mainMenuIcon, scale);
		}
	}

	public View getMainMenu() {
		return mainMenuIcon;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The inflated layout must contain an ImageView main_menu_icon and a main_menu_container.
		// Otherwise the listener setup below throws.
		mainMenuIcon = (ImageView) this.findViewById(R.id.main_menu_icon);
		mainMenuContainer = this.findViewById(R.id.main_menu_container);

		//Setup
		mainMenuIcon.setOnClickListener(ArcMenuClickListener.create(this));
		setItemsVisible(expanded);
	}

	void onMainMenuClick(View view) {
		long now = System.currentTimeMillis();

		// Clicks within 500 ms of the last accepted click are dropped. With clicks at 1000, 1300
		// and 1600 ms, the second is ignored and the third passes. Only accepted clicks move
		// lastClickTime.
		if (now - this.lastClickTime < 500)
			return;

		this.lastClickTime = now;
		this.toggle(true);
	}

	public void setMainMenuIcon(int avd) {
		Drawable d = this.getResources().getDrawable(avd);
		this.mainMenuIcon.setImageDrawable(d);
	}

	public void setMainMenuDrawable(Drawable d) {
		this.mainMenuIcon.setImageDrawable(d);
	}

	//Add a menu item
	public void addMenuItem(int contentDescription, Drawable icon, View.OnClickListener clickHandler) {
		//Create the image view
		LayoutInflater inflater = LayoutInflater.from(getContext());
		ImageView menuItem = (ImageView) inflater.inflate(R.layout.arc_menu_item, this, false);

		//Apply icon and other properties
		Resources res = this.getResources();
		menuItem.setImageDrawable(icon);
		menuItem.setContentDescription(res.getString(contentDescription));
		menuItem.setOnClickListener(clickHandler);

		// Inserting at index items.size() keeps the items as the first children, in insertion
		// order. layoutItems depends on this through getChildAt(i).
		this.addView(menuItem, items.size());
		items.add(menuItem);
		// Spreads 170 degrees over the item count: 1 item gives 170, 2 give 85, 4 give 42.5.
		angleStep = 170.0 / items.size();
	}

	public void removeAllMenuItems() {
		for (View v : items) {
			this.removeView(v);
		}
		items.clear();
		angleStep = 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		//let the parent lay itself out
		super.onLayout(changed, l, t, r, b);

		//Grab the endpoints of the view
		int width = r - l;
		// The center sits at the horizontal middle of the bottom edge, so the arc opens upward.
		// Items are placed after super.onLayout so these positions override the FrameLayout ones.
		int height = b - t;

		//Figure out where the center is located
		centerX = width / 2;
		centerY = height;
		layoutItems();
		layoutMainMenuContainer();
	}

	private void layoutItems() {
		//Lay out the menu items in a circle
		for (int i = 0, count = items.size(); i < count; i++) {

			//Grab an item
			View item = this.getChildAt(i);

			//Figure out the angle
			double angle = 90.0 - ((count - 1) / 2.0 - i) * angleStep;

			//Figure out the position
			double x = currentRadius * Math.cos(Math.toRadians(angle));
			double y = currentRadius * Math.sin(Math.toRadians(angle));

			int x1 = (int) x, y1 = (int) y;
			// A zero height, as when the radius is 0, is replaced by itemSize, so items sit one
			// item height above the center instead of on it.
			y1 = (y1 == 0) ? itemSize : y1;

			// Every item is lifted by the same padding above its arc point.
			int padding = this.getResources().getDimensionPixelSize(R.dimen.arc_menu_item_padding);

			//Figure out the position
			int left = centerX - x1 - (item.getMeasuredWidth() / 2),
					top = centerY - y1 - (item.getHeight() / 2) - padding,
					right = left + item.getMeasuredWidth(),
					bottom = top + item.getMeasuredHeight();

			//lay out the item
			item.layout(left, top, right, bottom);
		}
	}

	private void layoutMainMenuContainer() {
		//Lay out the main menu linear layout
		float radiusMultiplier = (currentRadius / radius) + 1.0f;

		//Update the main menu linear layout size
		int containerWidth = mainMenuIcon.getMeasuredWidth() + (int) (radiusMultiplier * itemSize);
		ViewGroup.LayoutParams params = mainMenuContainer.getLayoutParams();
		params.width = containerWidth;
		params.height = containerWidth;
		mainMenuContainer.setLayoutParams(params);

		int left = centerX - (containerWidth / 2),
				top = centerY - (containerWidth),
				right = left + (containerWidth),
				bottom = top + (containerWidth);

		mainMenuContainer.layout(left, top, right, bottom);
	}

	private void setItemsVisible(boolean visible) {
		//Show or hide all of the menu items
		for (View item : items) {
			item.setVisibility(visible ? VISIBLE : INVISIBLE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every touch on this view goes through the gesture detector, whose result decides whether
		// the gesture is claimed.
		return gestureDetector.onTouchEvent(ev);
	}

	//Open the menu
	private void openMenu() {
		//make sure we're taking up the entire screen
		ViewGroup.LayoutParams params = getLayoutParams();
		// Fills the parent before animating, so the dimmed background and the outer items are not
		// clipped, and background taps reach this view.
		params.height = LayoutParams.MATCH_PARENT;
		params.width = LayoutParams.MATCH_PARENT;
		setLayoutParams(params);

		openAnimator = getOpenMenuAnimations();

		// Opening is skipped while a close animation is still running.
		if (openAnimator.isRunning() || (closeAnimator != null && closeAnimator.isRunning())) {
			expanded = false;
			return;
		}

		openAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				setItemsVisible(expanded);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (hostListener != null)
					hostListener.onMenuOpened();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// Do nothing
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				// Do nothing
			}
		});
		openAnimator.start();
	}

	private AnimatorSet getOpenMenuAnimations() {
		//Set up the base animator set
		AnimatorSet baseAnimatorSet = new AnimatorSet();
		List<Animator> animators = new LinkedList<>();

		//Grow the radius, then rotate in the main menu icon
		OvershootInterpolator interpolator = new OvershootInterpolator();
		// The overshoot briefly pushes currentRadius past radius, and the items beyond the arc,
		// before settling.
		ValueAnimator va = ValueAnimator.ofFloat(0, radius);
		va.addUpdateListener(RadiusOpenUpdateListener.create(this));
		va.setInterpolator(interpolator);
		animators.add(va);

		// 270 + 135 = 405 degrees, one full turn plus 45. The icon rests at 45 degrees, and
		// closing runs from 405 back to 0.
		ObjectAnimator rotate = ObjectAnimator.ofFloat(mainMenuIcon, "rotation", 0, 270 + 135);
		rotate.setInterpolator(interpolator);
		animators.add(rotate);

		//Shrink the main menu icon
		rotate = ObjectAnimator.ofFloat(mainMenuIcon, "scaleX", 1, 0.6f, 1);
		rotate.setInterpolator(interpolator);
		animators.add(rotate);

		rotate = ObjectAnimator.ofFloat(mainMenuIcon, "scaleY", 1, 0.6f, 1);
		rotate.setInterpolator(interpolator);
		animators.add(rotate);

		//Change the background color
		ValueAnimator cl = ValueAnimator.ofObject(new ArgbEvaluator(), 0, backgroundColor);
		cl.setInterpolator(new DecelerateInterpolator());
		cl.addUpdateListener(BackgroundOpenUpdateListener.create(this));
		animators.add(cl);

		//Animate each of the child items in turn
		LinearInterpolator rotationInterpolator = new LinearInterpolator();

		for (int i = 0; i < items.size(); i++) {
			View item = items.get(i);

			rotate = ObjectAnimator.ofFloat(item, "scaleX", 0, 1);
			rotate.setInterpolator(interpolator);
			animators.add(rotate);

			rotate = ObjectAnimator.ofFloat(item, "scaleY", 0, 1);
			rotate.setInterpolator(interpolator);
			animators.add(rotate);

			rotate = ObjectAnimator.ofFloat(item, "rotation", 0, 360);
			rotate.setInterpolator(rotationInterpolator);
			animators.add(rotate);
		}

		//play all animations together
		baseAnimatorSet.playTogether(animators);
		// Every child animator takes the same duration, so all parts finish together.
		baseAnimatorSet.setDuration(animationTime);
		return baseAnimatorSet;
	}

	void updateOpenRadius(ValueAnimator animation) {
		// The value is a Float because the animator was built with ofFloat. Each frame requests a
		// layout so the items follow the radius.
		currentRadius = (float) animation.getAnimatedValue();

		//Update the row layout
		requestLayout();
	}

	void updateOpenBackground(ValueAnimator animation) {
		this.setBackgroundColor((Integer) animation.getAnimatedValue());
	}

	private void closeMenu() {
		closeAnimator = getCloseMenuAnimations();

		// Closing is skipped while an open animation is still running.
		if (closeAnimator.isRunning() || (openAnimator != null && openAnimator.isRunning())) {
			expanded = true;
			return;
		}

		closeAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Do nothing
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				setItemsVisible(expanded);

				//Shrink the menu back to the icon
				ViewGroup.LayoutParams params = getLayoutParams();
				params.height = LayoutParams.WRAP_CONTENT;
				params.width = LayoutParams.WRAP_CONTENT;
				setLayoutParams(params);

				if (hostListener != null)
					hostListener.onMenuClosed();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// Do nothing
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				// Do nothing
			}
		});
		closeAnimator.start();
	}

	private AnimatorSet getCloseMenuAnimations() {
		AnticipateOvershootInterpolator aoInterpolator = new AnticipateOvershootInterpolator();
		AnimatorSet baseAnimatorSet = new AnimatorSet();
		List<Animator> animators = new LinkedList<>();

		//Shrink the radius
		ValueAnimator va = ValueAnimator.ofFloat(radius, 0);
		va.setInterpolator(new AnticipateOvershootInterpolator());
		va.addUpdateListener(RadiusCloseUpdateListener.create(this));
		animators.add(va);

		//Rotate the main menu icon out
		AnticipateOvershootInterpolator interpolator = new AnticipateOvershootInterpolator();
		ObjectAnimator rotate = ObjectAnimator.ofFloat(mainMenuIcon, "rotation", 270 + 135, 0);
		rotate.setInterpolator(interpolator);
		animators.add(rotate);

		//Shrink and regrow the main menu icon
		rotate = ObjectAnimator.ofFloat(mainMenuIcon, "scaleX", 1, 0.6f, 1);
		rotate.setInterpolator(interpolator);
		animators.add(rotate);

		rotate = ObjectAnimator.ofFloat(mainMenuIcon, "scaleY", 1, 0.6f, 1);
		rotate.setInterpolator(interpolator);
		animators.add(rotate);

		//Make the background clear
		ValueAnimator cl = ValueAnimator.ofObject(new ArgbEvaluator(), backgroundColor, 0);
		cl.setTarget(this);
		cl.setInterpolator(new AccelerateInterpolator());
		cl.addUpdateListener(BackgroundCloseUpdateListener.create(this));
		animators.add(cl);

		//Animate each of the child items in turn
		LinearInterpolator rotationInterpolator = new LinearInterpolator();

		for (int i = 0; i < items.size(); i++) {
			View item = items.get(i);

			rotate = ObjectAnimator.ofFloat(item, "scaleX", 1, 0);
			rotate.setInterpolator(aoInterpolator);
			animators.add(rotate);

			rotate = ObjectAnimator.ofFloat(item, "scaleY", 1, 0);
			rotate.setInterpolator(aoInterpolator);
			animators.add(rotate);

			rotate = ObjectAnimator.ofFloat(item, "rotation", 0, 360);
			rotate.setInterpolator(rotationInterpolator);
			animators.add(rotate);
		}

		//play all animations together
		baseAnimatorSet.playTogether(animators);
		baseAnimatorSet.setDuration(animationTime);
		return baseAnimatorSet;
	}

	void updateCloseRadius(ValueAnimator animation) {
		currentRadius = (float) animation.getAnimatedValue();

		//Update the row layout
		requestLayout();
	}

	void updateCloseBackground(ValueAnimator animation) {
		this.setBackgroundColor((Integer) animation.getAnimatedValue());
	}

	//Public toggle method
	public void toggle(boolean animate) {
		Analytics.getInstance().track();
		// expanded flips before any animation starts, so isExpanded reports the target state
		// throughout. Every toggle is tracked, including collapses without animation.
		expanded = !expanded;
		if (expanded) {
			//Show the menu items
			openMenu();
		} else {
			collapseMenu(animate);
		}
	}

	private void collapseMenu(boolean animate) {
		// Without animation, radius, rotation and background reset at once and the host is
		// notified immediately. Icon scale needs no reset because the scale animations end at 1.
		if (animate) {
			//Hide the menu items
			closeMenu();
		} else {
			//Shrink the menu back to the icon
			ViewGroup.LayoutParams params = getLayoutParams();
			params.height = LayoutParams.WRAP_CONTENT;
			params.width = LayoutParams.WRAP_CONTENT;
			setLayoutParams(params);

			//Reset the menu state
			currentRadius = 0;
			mainMenuIcon.setRotation(0);
			this.setBackgroundColor(0);
			setItemsVisible(false);

			//Update the layout
			requestLayout();

			if (hostListener != null)
				hostListener.onMenuClosed();
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Animator sets are rebuilt on every open and close, so a new time applies from the next
	 * toggle.
	 */
	public void setAnimationTime(long milliseconds) {
		animationTime = milliseconds;
	}

	public void setRadius(float radius) {
		// Only redraws. Positions come from currentRadius, so a new radius shows from the next
		// animation.
		this.radius = radius;
		invalidate();
	}

	//Callback interface
	public interface MenuListener {
		void onMenuOpened();

		void onMenuClosed();
	}
}
