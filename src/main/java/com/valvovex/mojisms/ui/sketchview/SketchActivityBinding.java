/*
 * Connects a SketchActivity to its layout. The constructor looks up every required view in source,
 * stores each on the activity's fields, and gives fourteen of them a debouncing click listener.
 * Every one of those listeners calls the shared onBtnClick, so onBtnClick must branch on the
 * clicked view. The binding keeps its own references to the clickable views so unbind can detach
 * their listeners after nulling the activity's fields. unbind may run once only; any later call
 * throws IllegalStateException.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.yinghe.whiteboardlib.view.SketchView;

public class SketchActivityBinding<T extends SketchActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fourteen fields mirrors a clickable view and exists only so unbind can remove
   * its listener. The last two back views that have no field on the activity.
   */
  private View undoView;
  private View redoView;
  private View textView;
  private View cameraView;
  private View strokeView;
  private View touchView;
  private View resourceView;
  private View sendView;
  private View cleanView;
  private View cameraOptionView;
  private View shutterView;
  private View switchView;
  private View firstExtraView;
  private View secondExtraView;

  /**
   * All lookups are required. A missing id, or a view not of the requested type, throws during
   * construction and leaves the activity with only the fields bound up to that point, some of them
   * already clickable.
   */
  public SketchActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and checks that it is a SketchView, throwing if
    // not; this view gets no click listener.
    target.mSketchView = finder.findRequiredViewAsType(source, R.id.io, "field 'mSketchView'", SketchView.class);
    View undoView;
    // The description names both the field and the handler, so the error for a missing view tells
    // which binding failed.
    undoView = finder.findRequiredView(source, R.id.j2, "field 'mUndoBtn' and method 'onBtnClick'");
    target.mUndoBtn = finder.castView(undoView, R.id.j2, "field 'mUndoBtn'", ImageView.class);
    this.undoView = undoView;
    // Debouncing drops further clicks until the listener re-enables itself, so a quick double tap
    // on undo produces one onBtnClick rather than two undos.
    undoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The anonymous listener captures target, so the activity stays reachable from the view
        // until unbind clears the listener.
        target.onBtnClick(clickedView);
      }
    });
    View redoView;
    redoView = finder.findRequiredView(source, R.id.j3, "field 'mRedoBtn' and method 'onBtnClick'");
    target.mRedoBtn = finder.castView(redoView, R.id.j3, "field 'mRedoBtn'", ImageView.class);
    this.redoView = redoView;
    redoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    View textView;
    textView = finder.findRequiredView(source, R.id.j4, "field 'mTextBtn' and method 'onBtnClick'");
    target.mTextBtn = finder.castView(textView, R.id.j4, "field 'mTextBtn'", ImageView.class);
    this.textView = textView;
    textView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    View cameraView;
    cameraView = finder.findRequiredView(source, R.id.j7, "field 'mCameraBtn' and method 'onBtnClick'");
    target.mCameraBtn = finder.castView(cameraView, R.id.j7, "field 'mCameraBtn'", ImageView.class);
    this.cameraView = cameraView;
    cameraView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    View strokeView;
    strokeView = finder.findRequiredView(source, R.id.j5, "field 'mStrokeBtn' and method 'onBtnClick'");
    target.mStrokeBtn = finder.castView(strokeView, R.id.j5, "field 'mStrokeBtn'", ImageView.class);
    this.strokeView = strokeView;
    strokeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    View touchView;
    touchView = finder.findRequiredView(source, R.id.j6, "field 'mTouchBtn' and method 'onBtnClick'");
    target.mTouchBtn = finder.castView(touchView, R.id.j6, "field 'mTouchBtn'", ImageView.class);
    this.touchView = touchView;
    touchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    View resourceView;
    resourceView = finder.findRequiredView(source, R.id.j8, "field 'mResourceBtn' and method 'onBtnClick'");
    target.mResourceBtn = finder.castView(resourceView, R.id.j8, "field 'mResourceBtn'", ImageView.class);
    this.resourceView = resourceView;
    resourceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    View sendView;
    sendView = finder.findRequiredView(source, R.id.j_, "field 'mSendBtn' and method 'onBtnClick'");
    // mSendBtn is stored as a plain View with no castView check, so the send control may be any
    // View type; the same holds for mCameraOptionContainer below.
    target.mSendBtn = sendView;
    this.sendView = sendView;
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    View cleanView;
    cleanView = finder.findRequiredView(source, R.id.iu, "field 'mCleanBtn' and method 'onBtnClick'");
    target.mCleanBtn = finder.castView(cleanView, R.id.iu, "field 'mCleanBtn'", ImageView.class);
    this.cleanView = cleanView;
    cleanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    View cameraOptionView;
    cameraOptionView = finder.findRequiredView(source, R.id.iw, "field 'mCameraOptionContainer' and method 'onBtnClick'");
    // The camera option container is itself clickable and reports through onBtnClick like the
    // buttons.
    target.mCameraOptionContainer = cameraOptionView;
    this.cameraOptionView = cameraOptionView;
    cameraOptionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    // mCameraFragmentContainer is bound between the clickable camera views but gets no listener;
    // its position only affects which view fails first when the layout is incomplete.
    target.mCameraFragmentContainer = finder.findRequiredView(source, R.id.ip, "field 'mCameraFragmentContainer'");
    View shutterView;
    shutterView = finder.findRequiredView(source, R.id.ix, "field 'mCameraShutter' and method 'onBtnClick'");
    target.mCameraShutter = finder.castView(shutterView, R.id.ix, "field 'mCameraShutter'", ImageView.class);
    this.shutterView = shutterView;
    shutterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    View switchView;
    switchView = finder.findRequiredView(source, R.id.iz, "field 'mCameraSwitch' and method 'onBtnClick'");
    target.mCameraSwitch = finder.castView(switchView, R.id.iz, "field 'mCameraSwitch'", ImageView.class);
    this.switchView = switchView;
    switchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    // From here on, the containers and views are fields only, with no click handling, so unbind
    // nulls them but has no listener to remove.
    target.mBottomButtonsOuterContainer = finder.findRequiredView(source, R.id.j0, "field 'mBottomButtonsOuterContainer'");
    target.mBottomButtonsContainer = finder.findRequiredView(source, R.id.j1, "field 'mBottomButtonsContainer'");
    target.mColorDetectorContainer = finder.findRequiredView(source, R.id.ir, "field 'mColorDetectorContainer'");
    target.mColorDetectorRing = finder.findRequiredViewAsType(source, R.id.is, "field 'mColorDetectorRing'", ImageView.class);
    target.mColorPickTouchArea = finder.findRequiredView(source, R.id.iq, "field 'mColorPickTouchArea'");
    // mGifView and mGifEditView are checked against the app's own AsyncImageView and GifEditView
    // types, so a layout with a plain ImageView at either id fails here.
    target.mGifView = finder.findRequiredViewAsType(source, R.id.iv, "field 'mGifView'", AsyncImageView.class);
    target.mGifEditView = finder.findRequiredViewAsType(source, R.id.in, "field 'mGifEditView'", GifEditView.class);
    target.mPenPickerContainer = finder.findRequiredView(source, R.id.ja, "field 'mPenPickerContainer'");
    target.mColorPickerContainer = finder.findRequiredView(source, R.id.jb, "field 'mColorPickerContainer'");
    target.mImagePickerContainer = finder.findRequiredView(source, R.id.jc, "field 'mImagePickerContainer'");
    target.mSketchImageResourcePickerContainer = finder.findRequiredView(source, R.id.jd, "field 'mSketchImageResourcePickerContainer'");
    // mRootView comes from the platform's android.R.id.content rather than an app id, so it is the
    // container that the activity's content is placed into, and the ViewGroup cast holds for it.
    target.mRootView = finder.findRequiredViewAsType(source, android.R.id.content, "field 'mRootView'", ViewGroup.class);
    View firstExtraView;
    // These last two views are bound for clicks only: the description names just the method, and
    // no activity field receives them, so onBtnClick must recognize them from the view it is
    // given, such as by id.
    firstExtraView = finder.findRequiredView(source, R.id.j9, "method 'onBtnClick'");
    this.firstExtraView = firstExtraView;
    firstExtraView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    View secondExtraView;
    secondExtraView = finder.findRequiredView(source, R.id.iy, "method 'onBtnClick'");
    this.secondExtraView = secondExtraView;
    secondExtraView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these lines the activity's fields read as null, so any activity code that touches them
    // after unbind must tolerate that.
    target.mSketchView = null;
    target.mUndoBtn = null;
    target.mRedoBtn = null;
    target.mTextBtn = null;
    target.mCameraBtn = null;
    target.mStrokeBtn = null;
    target.mTouchBtn = null;
    target.mResourceBtn = null;
    target.mSendBtn = null;
    target.mCleanBtn = null;
    target.mCameraOptionContainer = null;
    target.mCameraFragmentContainer = null;
    target.mCameraShutter = null;
    target.mCameraSwitch = null;
    target.mBottomButtonsOuterContainer = null;
    target.mBottomButtonsContainer = null;
    target.mColorDetectorContainer = null;
    target.mColorDetectorRing = null;
    target.mColorPickTouchArea = null;
    target.mGifView = null;
    target.mGifEditView = null;
    target.mPenPickerContainer = null;
    target.mColorPickerContainer = null;
    target.mImagePickerContainer = null;
    target.mSketchImageResourcePickerContainer = null;
    target.mRootView = null;

    // Each listener is removed before its reference is dropped, which breaks the listener's
    // captured link to target. Without this, a later click would still call onBtnClick on the
    // unbound activity.
    this.undoView.setOnClickListener(null);
    this.undoView = null;
    this.redoView.setOnClickListener(null);
    this.redoView = null;
    this.textView.setOnClickListener(null);
    this.textView = null;
    this.cameraView.setOnClickListener(null);
    this.cameraView = null;
    this.strokeView.setOnClickListener(null);
    this.strokeView = null;
    this.touchView.setOnClickListener(null);
    this.touchView = null;
    this.resourceView.setOnClickListener(null);
    this.resourceView = null;
    this.sendView.setOnClickListener(null);
    this.sendView = null;
    this.cleanView.setOnClickListener(null);
    this.cleanView = null;
    this.cameraOptionView.setOnClickListener(null);
    this.cameraOptionView = null;
    this.shutterView.setOnClickListener(null);
    this.shutterView = null;
    this.switchView.setOnClickListener(null);
    this.switchView = null;
    this.firstExtraView.setOnClickListener(null);
    this.firstExtraView = null;
    this.secondExtraView.setOnClickListener(null);
    this.secondExtraView = null;

    // Clearing target last is what the guard at the top checks.
    this.target = null;
  }
}
