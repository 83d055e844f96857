package com.valvovex.mojisms.ui.mediapicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.backend.mojisms.model.GifCategory;
import com.valvovex.mojisms.datamodel.data.DraftMessage;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.emoji.emoji.Emoji;
import com.valvovex.mojisms.ui.gif.GifTypeActivity;
import com.valvovex.mojisms.ui.mediapicker.plugin.PluginMediaChooser;
import com.valvovex.mojisms.ui.sketchview.PickGifActivity;
import com.valvovex.mojisms.ui.sketchview.SketchActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The panel under the compose box from which media is added to the draft: photos, emoji and
 * stickers, GIFs and more (contact card, sketch, location, file, quick text). Picked items go to
 * the listener, which adds them to the draft.
 */
public class MediaPicker extends Fragment implements ActivityResultStarter {
    /**
     * Request codes of the screens the pages open; the "more" page uses 105 to 109.
     */
    static final int REQUEST_GALLERY = 104;
    static final int REQUEST_QUICK_SKETCH = 106;
    static final int REQUEST_SKETCH = 110;
    static final int REQUEST_GIF = 111;
    static final int REQUEST_FAVORITE_GIF = 112;

    /**
     * Hears what the user picks.
     */
    public interface MediaPickerListener {
        void onMediaItemSelected(ImageData item, boolean dismiss);

        void onEmojiSelected(Emoji emoji);

        void onDismissed();

        DataLoader<DraftMessage> getDraftBinding();
    }

    private final List<BaseMediaChooser> choosers = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private MediaOptionsSection optionsSection;
    private MediaPickerListener listener;
    private ViewGroup content;
    private BaseMediaChooser selectedChooser;

    public MediaPicker() {
        choosers.add(new GalleryPickerSection(this));
        choosers.add(new PluginMediaChooser(this));
        choosers.add(new GifMediaChooser(this));
        optionsSection = new MediaOptionsSection(this);
        choosers.add(optionsSection);
    }

    public void setListener(final MediaPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.media_picker, container, false);
        content = (ViewGroup) view.findViewById(R.id.media_picker_content);
        tabs.clear();
        tabs.add((TextView) view.findViewById(R.id.media_picker_tab_gallery));
        tabs.add((TextView) view.findViewById(R.id.media_picker_tab_emoji));
        tabs.add((TextView) view.findViewById(R.id.media_picker_tab_gif));
        tabs.add((TextView) view.findViewById(R.id.media_picker_tab_more));
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            tabs.get(i).setOnClickListener(v -> selectChooser(index));
        }
        selectChooser(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (final BaseMediaChooser chooser : choosers) {
            chooser.destroyView();
        }
        selectedChooser = null;
    }

    /**
     * Shows the page at this index. The photos page shows nothing of its own: it opens the photo
     * picker.
     */
    void selectChooser(final int index) {
        final BaseMediaChooser chooser = choosers.get(index);
        if (selectedChooser != null && selectedChooser != chooser) {
            selectedChooser.setSelected(false);
        }
        selectedChooser = chooser;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
            tabs.get(i).setAlpha(i == index ? 1f : 0.6f);
        }
        content.removeAllViews();
        final View view = chooser.getView(content);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view);
        chooser.setSelected(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (selectedChooser != null) {
            selectedChooser.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (selectedChooser != null) {
            selectedChooser.onPause();
        }
    }

    public DataLoader<DraftMessage> getDraftBinding() {
        return listener.getDraftBinding();
    }

    /**
     * Adds a picked item to the draft.
     *
     * @param dismiss whether the picker closes after it
     */
    public void addMessagePart(final ImageData item, final boolean dismiss) {
        if (item != null && listener != null) {
            listener.onMediaItemSelected(item, dismiss);
        }
    }

    public void insertEmoji(final Emoji emoji) {
        if (listener != null) {
            listener.onEmojiSelected(emoji);
        }
    }

    public void hide() {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public void showAllGifCategories() {
        startActivityForResult(new Intent(getActivity(), GifTypeActivity.class), REQUEST_GIF);
    }

    public void showGifCategory(final GifCategory category, final int position) {
        Navigator.get().openGifList(getActivity(), this, category, position, REQUEST_GIF);
    }

    public void showFavoriteGifs() {
        final Intent intent = new Intent(getActivity(), PickGifActivity.class);
        intent.putExtra("gif_type", 2);
        startActivityForResult(intent, REQUEST_FAVORITE_GIF);
    }

    public void openSketch(final int startMode) {
        Navigator.get().openSketch(this, getActivity(), startMode,
                SketchActivity.FINISH_MODE_RESULT, null, REQUEST_SKETCH);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_GALLERY:
                final ArrayList<ImageData> images = data.getParcelableArrayListExtra("selected_image");
                if (images != null) {
                    for (final ImageData image : images) {
                        addMessagePart(image, false);
                    }
                }
                break;
            case REQUEST_QUICK_SKETCH:
                final String sketchUri = data.getStringExtra("image_uri");
                if (!TextUtils.isEmpty(sketchUri)) {
                    addMessagePart(ImageData.createMedia("image/png", Uri.parse(sketchUri),
                            data.getIntExtra("image_width", -1),
                            data.getIntExtra("image_height", -1)), false);
                }
                break;
            case REQUEST_SKETCH:
                addMessagePart((ImageData) data.getParcelableExtra("data"), false);
                break;
            case REQUEST_GIF:
                final String gifUrl = data.getStringExtra("result_data");
                if (!TextUtils.isEmpty(gifUrl)) {
                    addMessagePart(ImageData.createMedia("image/gif", Uri.parse(gifUrl), -1, -1),
                            false);
                }
                break;
            case REQUEST_FAVORITE_GIF:
                final String gifPath = data.getStringExtra("result_data");
                if (!TextUtils.isEmpty(gifPath)) {
                    addMessagePart(ImageData.createMedia("image/gif",
                            Uri.fromFile(new File(gifPath)), -1, -1), false);
                }
                break;
            default:
                optionsSection.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        for (final BaseMediaChooser chooser : choosers) {
            chooser.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
