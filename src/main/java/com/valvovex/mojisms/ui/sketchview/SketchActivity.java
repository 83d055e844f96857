/*
 * Hosts a drawing screen where the user sketches strokes, places text, photos, resource images and
 * camera captures, and edits GIF frames before exporting one image. onCreate binds the views,
 * reads the "start_mode" and "finish_mode" extras, runs setupSketchViews, and then may load a
 * starting photo or open the camera. Pickers and the camera run as fragments that are created on
 * first use and reused by tag or container id, and showBottomPanel shows at most one of the pen,
 * color and image-picker panels. Every drawing change goes through onDrawChanged, which updates
 * the undo, redo and send buttons and saves the current frame's edits. Send exports through
 * mGifEditView, and finishWithData then returns the image to the caller or forwards it as a card.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.datamodel.MediaScratchFileProvider;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.GifResource;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.MojiActivity;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.mediapicker.ImageResultHandler;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AssetUris;
import com.valvovex.mojisms.util.ToastUtils;
import com.yinghe.whiteboardlib.model.DrawingData;
import com.yinghe.whiteboardlib.model.TextItem;
import com.yinghe.whiteboardlib.view.SketchView;
import timber.log.Timber;

public class SketchActivity extends MojiActivity
        implements ActivityResultStarter, CameraFragment.CaptureListener, ColorPickerFragment.ColorPickerCallback,
        PenPicker.PenPickerListener,
        SketchImageResourcePicker.ResourcePickListener,
        SketchView.OnDrawChangedListener {

    /**
     * Values of the "start_mode" extra read in onCreate: 1 adds the "image_uri" extra as a photo
     * and 2 opens the camera panel. Any other value, including the default 0, does neither.
     */
    public static final int START_MODE_BACKGROUND = 1;
    public static final int START_MODE_CAMERA = 2;

    /**
     * Values of the "finish_mode" extra used by finishWithData. 101 returns the image through
     * setResult and 102 forwards it in a card. A missing extra defaults to 100, which makes
     * finishWithData throw.
     */
    public static final int FINISH_MODE_RESULT = 101;
    public static final int FINISH_MODE_CARD = 102;

    @BindView(R.id.io)
    SketchView mSketchView;
    @BindView(android.R.id.content)
    ViewGroup mRootView;

    @BindView(R.id.j3)
    ImageView mRedoBtn;

    @BindView(R.id.j2)
    ImageView mUndoBtn;

    @BindView(R.id.iu)
    ImageView mCleanBtn;

    @BindView(R.id.j6)
    ImageView mTouchBtn;

    @BindView(R.id.j5)
    ImageView mStrokeBtn;

    @BindView(R.id.j4)
    ImageView mTextBtn;

    @BindView(R.id.j7)
    ImageView mCameraBtn;

    @BindView(R.id.iz)
    ImageView mCameraSwitch;

    @BindView(R.id.ix)
    ImageView mCameraShutter;

    @BindView(R.id.j8)
    ImageView mResourceBtn;

    @BindView(R.id.j1)
    View mBottomButtonsContainer;

    @BindView(R.id.j0)
    View mBottomButtonsOuterContainer;

    @BindView(R.id.jd)
    View mSketchImageResourcePickerContainer;

    @BindView(R.id.ip)
    View mCameraFragmentContainer;

    @BindView(R.id.iw)
    View mCameraOptionContainer;

    @BindView(R.id.in)
    GifEditView mGifEditView;

    @BindView(R.id.iv)
    AsyncImageView mGifView;

    @BindView(R.id.ja)
    View mPenPickerContainer;

    @BindView(R.id.jc)
    View mImagePickerContainer;

    @BindView(R.id.jb)
    View mColorPickerContainer;

    @BindView(R.id.ir)
    View mColorDetectorContainer;

    @BindView(R.id.is)
    ImageView mColorDetectorRing;

    @BindView(R.id.iq)
    View mColorPickTouchArea;

    @BindView(R.id.j_)
    View mSendBtn;

    /**
     * Built once in setupTextPopup and reused for every text item. The field is cleared after each
     * commit, so each popup opens empty.
     */
    private EditText textInput;
    private PopupWindow textPopup;

    private InputMethodManager imm;
    private Context context;
    private Activity activity;

    /**
     * Position of the text item being edited. showTextWindowAt sets it, and
     * updateTextPopupPosition compares it against the edge of the bottom buttons.
     */
    int popupX;
    int popupY;
    int textWindowWidth;

    int defaultSketchMode;

    /**
     * Highlighted tool button. selectToolButton deselects it before switching, so it must be
     * non-null once resetToolbarState has run.
     */
    private ImageView selectedToolButton;

    PenPicker penPicker;
    ColorPickerFragment colorPickerFragment;
    private SketchImageResourcePicker resourcePicker;

    int themeColor;

    /**
     * Stored panel state. toggleCameraPanel compares requests against it, so a repeated open or
     * close does nothing.
     */
    private boolean cameraVisible;
    private CameraFragment cameraFragment;
    /**
     * Set by takePhoto and read in onMediaCaptured. It decides whether a capture replaces the
     * current GIF frame or closes the camera panel.
     */
    private boolean takingPhoto;

    int statusBarHeight;

    private ImagePicker imagePicker;
    private ImageResultHandler mediaPickerHelper;

    private int startMode = 0;
    private int finishMode = FINISH_MODE_RESULT;

    /**
     * Set only by loadBackgroundImage and never reset here. Once true, it keeps send enabled even
     * with no strokes.
     */
    private boolean hasImage;
    /**
     * Mirrors the send button's enabled state. onDrawChanged recomputes it and exportGif checks
     * it.
     */
    private boolean sendEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before any @BindView field is used, including in setupSketchViews below.
        ButterKnife.bind(this);
        activity = this;
        // Picker results reach this helper through the default branch of onActivityResult, and it
        // then calls handleImageResult.
        mediaPickerHelper = new ImageResultHandler(this, this::handleImageResult);

        startMode = getIntent().getIntExtra("start_mode", 0);
        // 100 is not one of the FINISH_MODE constants, so an export started without this extra
        // throws in finishWithData.
        finishMode = getIntent().getIntExtra("finish_mode", 100);

        context = this;
        themeColor = ThemeManager.getInstance().getThemeColor();

        imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Must come before the start-mode handling, because adding a photo and opening the camera
        // use the views and panels set up here.
        setupSketchViews();

        if (startMode == START_MODE_BACKGROUND) {
            Uri imageUri = getIntent().getParcelableExtra("image_uri");
            if (imageUri != null) {
                loadImageUri(imageUri);
            }
        } else if (startMode == START_MODE_CAMERA) {
            toggleCameraPanel(true);
        }
    }

    /**
     * Callback for the media picker helper. The file name is ignored, and a null URI is dropped
     * without effect.
     */
    void handleImageResult(String fileName, Uri imageUri) {
        if (imageUri != null) {
            loadImageUri(imageUri);
        }
    }

    /**
     * Kept in a field so onPause removes the same listener instance that onResume registered.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener textPopupLayoutListener = this::updateTextPopupPosition;

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.get().onPageResume(getClass().getName());

        // Fires on every global layout, for example when the soft keyboard resizes the window, so
        // the text popup can be repositioned.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(textPopupLayoutListener);
    }

    /**
     * Both limits are measured from the top of the sketch view to the top of the bottom buttons.
     * Example: buttons at screen y 1500, sketch at 100 and text height 80 give a trigger at 1400 -
     * 40 = 1360. A popupY of 1380 exceeds it, so the popup moves to y 1400 - 80 = 1320, with width
     * and height -2 (wrap content).
     */
    void updateTextPopupPosition() {
        Rect rect = new Rect();
        mRootView.getWindowVisibleDisplayFrame(rect);
        // Root view height minus the visible frame height, which is the part of the root hidden
        // from the visible display frame.
        statusBarHeight = mRootView.getHeight() - (rect.bottom - rect.top);

        int[] bottomBtnLocation = new int[2];
        int[] sketchLocation = new int[2];
        mBottomButtonsContainer.getLocationOnScreen(bottomBtnLocation);
        mSketchView.getLocationOnScreen(sketchLocation);
        int textHeight = textInput.getHeight();
        // Keep the text popup above the bottom buttons when the visible area shrinks
        if (popupY > bottomBtnLocation[1] - sketchLocation[1] - textHeight / 2) {
            textPopup.update(mGifEditView, popupX,
                    bottomBtnLocation[1] - sketchLocation[1] - textHeight, -2, -2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.get().onPagePause(getClass().getName());
        // Pairs each onResume registration with one removal, so layout changes while paused do not
        // move the popup.
        mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(textPopupLayoutListener);
    }

    /**
     * The URI is added as a movable photo, not as the background, and addPhotoFromPath also
     * switches to the touch tool.
     */
    private void loadImageUri(Uri imageUri) {
        addPhotoFromPath(imageUri.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Request 1000 comes from onAddFromAlbum, and its "result_data" path is imported as a GIF.
        // All other codes go to the superclass and then to the media picker helper.
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    String str = imageReturnedIntent.getStringExtra("result_data");
                    Timber.d("result gif path:%s", str);
                    addGifImage(str);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
                mediaPickerHelper.onActivityResult(requestCode, resultCode, imageReturnedIntent);
                break;
        }
    }

    /**
     * In card mode the image is forwarded through Navigator and the activity is not finished here.
     */
    public void finishWithData(ImageData imageData) {
        switch (finishMode) {
            case 100:
                throw new RuntimeException("invalid finish mode");
            case FINISH_MODE_RESULT:
                Intent data = new Intent();
                data.putExtra("data", imageData);
                setResult(RESULT_OK, data);
                finish();
                break;
            case FINISH_MODE_CARD:
                CardResult result = new CardResult();
                result.addPart(imageData);
                Navigator.get().forwardMessageWithLabel(this, result, 0, getString(R.string.ws));
                break;
        }
    }

    /**
     * The text popup is built before the sketch view gets its text-window callback, and toolbar
     * state is reset before the first panel is shown. Panel 1 is the pen panel.
     */
    private void setupSketchViews() {
        setupTextPopup();

        setupSketchView();

        resetToolbarState();

        setupGifEditView();

        showBottomPanel(1);

        setupPenPicker();

        showBottomPanel(1);
    }

    /**
     * Reuses a picker already registered under the tag. Only a newly created picker gets the
     * listener and is attached to its container.
     */
    private void setupImagePicker() {
        imagePicker = (ImagePicker) getFragmentManager().findFragmentByTag("fragment_tag_image_picker");
        if (imagePicker == null) {
            imagePicker = new ImagePicker();
            imagePicker.setListener(new ImagePicker.ImagePickerListener() {
                @Override
                public void onImageClick(String path) {
                    // A gallery image becomes a movable photo, and the touch tool (edit mode 2) is
                    // selected so it can be placed right away.
                    mSketchView.addPhotoByPath(path);
                    selectToolButton(R.id.j6);
                }

                @Override
                public void onCameraClick() {
                    // The picked result returns through onActivityResult to mediaPickerHelper and
                    // then to handleImageResult.
                    mediaPickerHelper.launchImagePicker();
                }
            });
            getFragmentManager().beginTransaction()
                    .replace(R.id.jc, imagePicker, "fragment_tag_image_picker").commit();
        }
    }

    private void setupResourcePicker() {
        // Looked up by container id rather than by tag, then added on first use.
        resourcePicker = (SketchImageResourcePicker) getFragmentManager().findFragmentById(R.id.jd);
        if (resourcePicker == null) {
            resourcePicker = new SketchImageResourcePicker();
            getFragmentManager().beginTransaction().add(R.id.jd, resourcePicker).commit();
        }
    }

    @Override
    public void onImagePicked(GifResource resource) {
        // Category 12 resources are used as the sketch background
        if (resource.firstCategory.intValue() == 12) {
            mSketchView.setBackgroundByPath(resource.filePath);
        } else {
            // Other resources become movable photos, and edit mode 2 is set so they can be
            // positioned.
            mSketchView.addPhotoByPath(resource.filePath);
            mSketchView.setEditMode(2);
        }
    }

    @Override
    public void onColorPicked(int color) {
        // Needs a laid-out sketch view, because createBitmap rejects zero width or height. RGB_565
        // has no alpha channel, so any transparency in the color is dropped.
        Bitmap bitmap = Bitmap.createBitmap(mSketchView.getWidth(), mSketchView.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        mSketchView.setBackgroundBitmap(bitmap);
    }

    @Override
    public void onCloseRequested() {
        showResourcePicker(false);
    }

    private void setupTextPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the root only for layout params and not attached; the popup owns this
        // view.
        View popupContent = layoutInflater.inflate(R.layout.j8, mRootView, false);
        textPopup = new PopupWindow(context);
        textPopup.setContentView(popupContent);
        textPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        textPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with INPUT_METHOD_NEEDED so the EditText inside can receive keyboard input.
        textPopup.setFocusable(true);
        textPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        textPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Initial dismiss handler. showTextPopup replaces it with one bound to the TextItem being
        // edited.
        textPopup.setOnDismissListener(this::commitTextInput);
        textInput = (EditText) popupContent.findViewById(R.id.a3q);
    }

    /**
     * Only non-empty text is used, and the field is then cleared.
     */
    void commitTextInput() {
        if (!textInput.getText().toString().equals("")) {
            TextItem textItem = new TextItem(textWindowWidth);
            textItem.text = textInput.getText().toString();
            textInput.setText("");
        }
    }

    private void setupGifEditView() {
        mGifEditView.setGifView(mGifView);
        mGifEditView.setSketchView(mSketchView);
        mGifEditView.setGifEditViewHost(new GifEditView.GifEditViewHost() {
            @Override
            public void onFrameSelected(GifFrameBean gifFrameBean) {
                // Selecting a frame closes the camera and stops playback so that frame can be
                // edited.
                toggleCameraPanel(false);
                mGifEditView.setPlaying(false);
            }

            @Override
            public void onAddFromCamera() {

            }

            @Override
            public void onAddFromAlbum() {
                Intent intent = new Intent(activity, PickGifActivity.class);
                // Request code 1000 is matched in onActivityResult.
                startActivityForResult(intent, 1000);
            }

            @Override
            public void onBackPressed() {
                activity.onBackPressed();
            }

            @Override
            public void onGifSaved(String gifPath) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                Uri uri = Uri.parse(gifPath);
                // The MIME type comes from the suffix: a path ending in "gif" is shared as
                // image/gif, and anything else as image/png.
                shareIntent.setType(gifPath.endsWith("gif") ? "image/gif" : "image/png");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.xa)));
            }
        });
    }

    private void setupPenPicker() {
        // Found by tag first, so a fragment that already exists is reused instead of duplicated.
        penPicker = (PenPicker) getFragmentManager().findFragmentByTag("fragment_tag_pen_picker");
        if (penPicker == null) {
            penPicker = new PenPicker();
            getFragmentManager().beginTransaction()
                    .replace(R.id.ja, penPicker, "fragment_tag_pen_picker").commit();
        }
    }

    /**
     * Type 0 sets stroke type 1 with setSize(40, 1). Types 1 to 4 set stroke type 2 with sizes 40,
     * 20, 10 and 3, for example type 3 gives setSize(10, 2). Any other type sets stroke type 2 and
     * leaves the size unchanged.
     */
    @Override
    public void onPenSelected(int type) {
        mSketchView.setEditMode(1);
        if (type == 0) {
            mSketchView.setStrokeType(1);
            mSketchView.setSize(40, 1);
        } else {
            mSketchView.setStrokeType(2);
            if (type == 1) {
                mSketchView.setSize(40, 2);
            } else if (type == 2) {
                mSketchView.setSize(20, 2);
            } else if (type == 3) {
                mSketchView.setSize(10, 2);
            } else if (type == 4) {
                mSketchView.setSize(3, 2);
            }
        }
    }

    /**
     * Switches the bottom area to the color picker panel, creating that fragment on first use.
     */
    @Override
    public void onClose() {
        showBottomPanel(BOTTOM_PANEL_COLOR);
    }

    private void setupColorPicker() {
        colorPickerFragment = (ColorPickerFragment) getFragmentManager().findFragmentByTag("fragment_tag_color_picker");
        if (colorPickerFragment == null) {
            colorPickerFragment = new ColorPickerFragment();
            getFragmentManager().beginTransaction()
                    .replace(R.id.jb, colorPickerFragment, "fragment_tag_color_picker")
                    .commit();
        }
    }

    /**
     * Hands the canvas and the color-detector views to the fragment for on-canvas color sampling.
     */
    @Override
    public void bindPicker(ColorPickerFragment colorPickerFragment) {
        colorPickerFragment.setPickerTargets(mSketchView, mColorDetectorContainer, mColorDetectorRing, mColorPickTouchArea);
    }

    /**
     * The chosen color goes to both the stroke and the pen picker indicator. penPicker is already
     * set by setupSketchViews.
     */
    @Override
    public void onColorApplied(int color) {
        mSketchView.setStrokeColor(color);
        penPicker.setIndicatorColor(color);
    }

    /**
     * Resets the palette to mode 0 before returning to the pen panel.
     */
    @Override
    public void onPickerClosed() {
        colorPickerFragment.setPaletteMode(0);
        showBottomPanel(BOTTOM_PANEL_PEN);
    }

    private void setupCameraFragment() {
        // Looked up by container id, so the fragment is reused if present.
        cameraFragment = (CameraFragment) getFragmentManager().findFragmentById(R.id.ip);
        if (cameraFragment == null) {
            cameraFragment = new CameraFragment();
            getFragmentManager().beginTransaction()
                    .replace(R.id.ip, cameraFragment)
                    .commit();
        }
    }

    /**
     * Every capture becomes the background. After the shutter (takingPhoto true), the current GIF
     * frame is deleted, recording is cancelled and the camera stays open; otherwise the camera
     * panel closes.
     */
    @Override
    public void onMediaCaptured(Uri uri, String mimeType, int width, int height) {
        loadBackgroundImage(uri);
        if (takingPhoto) {
            mGifEditView.deleteFrame();
            cameraFragment.cancelRecording();
        } else {
            toggleCameraPanel(false);
        }
    }

    @Override
    public void onControlsChanged(boolean canShutter, boolean canSwitch, boolean canOption, boolean isRecording) {
    }

    /**
     * Matches an empty drawing: undo, redo and send are disabled and the stroke tool is selected.
     */
    private void resetToolbarState() {
        mUndoBtn.setEnabled(false);
        mRedoBtn.setEnabled(false);

        mTextBtn.setSelected(false);
        mCameraBtn.setSelected(false);
        mStrokeBtn.setSelected(true);
        mTouchBtn.setSelected(false);
        mResourceBtn.setSelected(false);

        selectedToolButton = mStrokeBtn;

        mSendBtn.setEnabled(false);
    }

    /**
     * Any tool but the camera closes the camera panel first. The final setSelected(true) covers
     * branches that do not highlight their own button, and an unknown id re-highlights the
     * previous button. The resource tool hides the bottom buttons until showResourcePicker(false)
     * restores them.
     */
    private void selectToolButton(int id) {
        selectedToolButton.setSelected(false);
        if (id != R.id.j7) {
            toggleCameraPanel(false);
        }
        switch (id) {
            case R.id.j4:
                mSketchView.setEditMode(1);
                // The text tool uses draw mode 1 with stroke type 6.
                mSketchView.setStrokeType(6);
                selectedToolButton = mTextBtn;
                selectedToolButton.setSelected(true);
                break;
            case R.id.j5:
                mSketchView.setEditMode(1);
                mSketchView.setStrokeType(2);
                selectedToolButton = mStrokeBtn;
                mBottomButtonsOuterContainer.setVisibility(View.VISIBLE);
                mPenPickerContainer.setVisibility(View.VISIBLE);
                showBottomPanel(BOTTOM_PANEL_PEN);
                break;
            case R.id.j6:
                mSketchView.setEditMode(2);
                selectedToolButton = mTouchBtn;
                break;
            case R.id.j7:
                selectedToolButton = mCameraBtn;
                toggleCameraPanel(true);
                break;
            case R.id.j8:
                selectedToolButton = mResourceBtn;
                showResourcePicker(true);
                mBottomButtonsOuterContainer.setVisibility(View.INVISIBLE);
                break;
        }
        selectedToolButton.setSelected(true);
    }

    /**
     * Closing also restores the bottom buttons and the pen panel, and selects the touch tool.
     */
    private void showResourcePicker(boolean isShow) {
        if (isShow) {
            if (resourcePicker == null) {
                setupResourcePicker();
            }
            mSketchImageResourcePickerContainer.setVisibility(View.VISIBLE);
        } else {
            mSketchImageResourcePickerContainer.setVisibility(View.GONE);
            mBottomButtonsOuterContainer.setVisibility(View.VISIBLE);
            showBottomPanel(BOTTOM_PANEL_PEN);
            selectToolButton(R.id.j6);
        }
    }

    private void setupSketchView() {
        mSketchView.setOnDrawChangedListener(this);
        mSketchView.setTextWindowCallback(this::showTextWindowAt);

        defaultSketchMode = 2;
        // Each activity starts with a new, empty DrawingData.
        DrawingData drawingData = new DrawingData();

        mSketchView.setSketchData(drawingData);
        mSketchView.setSize(10, 2);

        // One-shot listener that removes itself on the first layout, so moveFrame receives the
        // real measured size of the sketch.
        mSketchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSketchView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Timber.d("init sketch bg");
                mGifEditView.moveFrame(mSketchView.getWidth(), mSketchView.getHeight());
                mGifEditView.deleteFrame();
            }
        });
    }

    /**
     * Stores the item position for updateTextPopupPosition before showing the popup.
     */
    void showTextWindowAt(View parent, TextItem textItem) {
        popupX = textItem.x;
        popupY = textItem.y;
        showTextPopup(parent, textItem);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshSketchSize();
    }

    /**
     * Static, so the values are shared by all instances and outlive the activity.
     */
    public static int sketchBottom;
    public static int sketchRight;
    public static int sketchHeight;
    public static int sketchWidth;

    public static int decorHeight;
    public static int decorWidth;

    /**
     * The log runs before the listener fires, so it prints the values held before this
     * measurement.
     */
    private void refreshSketchSize() {
        mSketchView.getViewTreeObserver().addOnPreDrawListener(this::measureSketchOnPreDraw);
        Log.i("getSketchSize", sketchHeight + "  " + sketchWidth);
    }

    /**
     * Stores sizes only while both statics are zero, so only the first nonzero measurement is
     * kept. It always returns true so the frame still draws.
     */
    boolean measureSketchOnPreDraw() {
        if (sketchHeight != 0 || sketchWidth != 0) {
            return true;
        }
        sketchHeight = mSketchView.getMeasuredHeight();
        sketchWidth = mSketchView.getMeasuredWidth();

        sketchRight = mSketchView.getRight();
        sketchBottom = mSketchView.getBottom();

        Log.i("onPreDraw", sketchHeight + "  " + sketchWidth);

        decorHeight = 1920;
        decorWidth = 1080;

        Log.i("onPreDraw", "decor height:" + decorHeight + "   width:" + decorWidth);
        return true;
    }

    /**
     * Undo is enabled when there are stroke records, and redo when there is a redo count. Send is
     * enabled with more than one GIF frame, any stroke, or a loaded image. Example: one frame, no
     * strokes and no image leave send disabled. Each change is then saved into the current frame.
     */
    @Override
    public void onDrawChanged() {
        if (mSketchView.getStrokeRecordCount() > 0) {
            setButtonEnabled(mUndoBtn, true);
        } else {
            setButtonEnabled(mUndoBtn, false);
        }
        if (mSketchView.getRedoCount() > 0) {
            setButtonEnabled(mRedoBtn, true);
        } else {
            setButtonEnabled(mRedoBtn, false);
        }

        if (mGifEditView.getDatas().size() > 1 || mSketchView.getStrokeRecordCount() > 0 || hasImage) {
            sendEnabled = true;
            mSendBtn.setEnabled(true);
        } else {
            sendEnabled = false;
            mSendBtn.setEnabled(false);
        }

        mGifEditView.saveFrameEdits();
    }

    private void setButtonEnabled(ImageView imageView, boolean b) {
        imageView.setEnabled(b);
    }

    /**
     * The keyboard is hidden for every button except the text tool. An open color picker returns
     * to palette mode 0 before the click is handled.
     */
    @OnClick
    public void onBtnClick(View view) {
        int viewId = view.getId();

        if (viewId != R.id.j4) {
            imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        }

        if (colorPickerFragment != null && colorPickerFragment.isVisible()) {
            colorPickerFragment.setPaletteMode(0);
        }

        switch (viewId) {
            case R.id.iu:
                mSketchView.erase(false);
                break;

            case R.id.ix:
                takePhoto(true);
                break;

            case R.id.j4:
            case R.id.j5:
            case R.id.j6:
            case R.id.j7:
            case R.id.j8:
                selectToolButton(viewId);
                break;
            case R.id.j2:
                mSketchView.undo();
                break;
            case R.id.j3:
                mSketchView.redo();
                break;
            case R.id.iy:
                takePhoto(true);
                break;
            case R.id.iz:
                cameraFragment.stopRecording();
                break;
            case R.id.j_:
                exportGif();
                break;
        }
    }

    /**
     * Toggles camera recording and records the flag that onMediaCaptured reads when the capture
     * arrives.
     */
    private void takePhoto(boolean isPhoto) {
        cameraFragment.toggleRecording();
        takingPhoto = isPhoto;

        Timber.d("take photo time:%d", System.currentTimeMillis());
    }

    /**
     * Blocked with a toast while send is disabled. On success the file is decoded only to read its
     * width and height for ImageData.
     */
    private void exportGif() {
        if (!sendEnabled) {
            ToastUtils.show(R.string.xh);
            return;
        }

        mGifEditView.exportGif(3, new GifEditView.ExportCallback() {
            @Override
            public void onSucceeded(String path) {
                Bitmap bitmap = BitmapFactory.decodeFile(Uri.parse(path).getPath());
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // exportFrames saves one frame as png and several as gif.
                ImageData imageData = ImageData.create(path.endsWith(".png") ? "image/png" : "image/gif", Uri.parse(path), width, height);
                finishWithData(imageData);
            }

            @Override
            public void onFailed() {
                ToastUtils.show(R.string.qf);
            }
        });
    }

    /**
     * Prefers a file path from AssetUris and falls back to the scratch-file provider when that is
     * null. It then marks hasImage and reruns onDrawChanged so send becomes enabled.
     */
    public void loadBackgroundImage(Uri uri) {
        final String path = AssetUris.getFilePath(uri);
        Timber.d("image uri:%s", uri);
        final String loadingPath = path == null ? MediaScratchFileProvider.getFileFromUri(uri).getAbsolutePath() : path;
        mSketchView.setBackgroundByPath(loadingPath);
        hasImage = true;
        onDrawChanged();
    }

    private void showTextPopup(View view, TextItem textItem) {
        textInput.requestFocus();
        // showAsDropDown anchors below the view, so subtracting the sketch height moves the popup
        // up to the item. Example: height 1200 and item y 300 give a y offset of -900.
        textPopup.showAsDropDown(view, textItem.x, textItem.y - mSketchView.getHeight());
        textPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        imm.toggleSoftInput(0, 2);
        // Replaces the previous dismiss handler, so closing the popup applies the text to this
        // item.
        textPopup.setOnDismissListener(() -> applyTextInput(textItem));
    }

    /**
     * Copies the text, text size and max width from the EditText into the item and adds it to the
     * sketch. Empty input discards the item.
     */
    void applyTextInput(TextItem textItem) {
        if (!textInput.getText().toString().equals("")) {
            textItem.text = textInput.getText().toString();
            textItem.textPaint.setTextSize(textInput.getTextSize());
            textItem.maxWidth = textInput.getMaxWidth();
            mSketchView.addTextItem(textItem);
            textInput.setText("");
        }
    }

    /**
     * Opening shows the camera and switches the bottom area to the image picker. Closing hides
     * both camera containers and returns to the pen panel.
     */
    public void toggleCameraPanel(boolean isOpen) {
        if (cameraVisible != isOpen) {
            cameraVisible = isOpen;
            if (cameraVisible) {
                if (cameraFragment == null) {
                    setupCameraFragment();
                }
                mCameraFragmentContainer.setVisibility(View.VISIBLE);
                mCameraOptionContainer.setVisibility(View.VISIBLE);
                showBottomPanel(BOTTOM_PANEL_CAMERA);
            } else {
                mCameraFragmentContainer.setVisibility(View.GONE);
                mCameraOptionContainer.setVisibility(View.GONE);
                showBottomPanel(BOTTOM_PANEL_PEN);
            }
        }
    }

    /**
     * Panel ids for showBottomPanel. The camera id shows the image-picker strip.
     */
    private static final int BOTTOM_PANEL_PEN = 1;
    private static final int BOTTOM_PANEL_COLOR = 2;
    private static final int BOTTOM_PANEL_CAMERA = 3;

    public void addGifImage(String path) {
        // Loads the GIF at this path into the frame editor.
        mGifEditView.importGif(path);
    }

    /**
     * Adds the photo, then selects the touch tool so it can be moved.
     */
    public void addPhotoFromPath(String path) {
        Timber.d("add photo uri:%s", path);
        mSketchView.addPhotoByPath(path);
        selectToolButton(R.id.j6);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open resource picker, and only otherwise leaves the activity.
        if (mSketchImageResourcePickerContainer.getVisibility() == View.VISIBLE) {
            showResourcePicker(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides all three panels, then shows the requested one, creating its fragment on first use. An
     * unknown position leaves all of them hidden.
     */
    private void showBottomPanel(int position) {
        mPenPickerContainer.setVisibility(View.GONE);
        mColorPickerContainer.setVisibility(View.GONE);
        mImagePickerContainer.setVisibility(View.GONE);
        switch (position) {
            case BOTTOM_PANEL_PEN:
                if (penPicker == null) {
                    setupPenPicker();
                }
                mPenPickerContainer.setVisibility(View.VISIBLE);
                break;
            case BOTTOM_PANEL_COLOR:
                if (colorPickerFragment == null) {
                    setupColorPicker();
                }
                mColorPickerContainer.setVisibility(View.VISIBLE);
                break;
            case BOTTOM_PANEL_CAMERA:
                if (imagePicker == null) {
                    setupImagePicker();
                }
                mImagePickerContainer.setVisibility(View.VISIBLE);
                break;
        }
    }
}
