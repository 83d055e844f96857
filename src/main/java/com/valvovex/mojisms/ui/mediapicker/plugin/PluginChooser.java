/*
 * Emoji chooser for the media picker: createView inflates an EmojiView backed by a recent-emoji
 * store and registers this object as both its click and its select listener. A selected emoji is
 * inserted through the media picker and recorded as recent; a click on the emoji tab hides the
 * picker. Most lifecycle hooks are empty, no media types are reported, and swipe-down and touch
 * handling are always claimed.
 */
package com.valvovex.mojisms.ui.mediapicker.plugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.mediachooser.IMediaChooser;
import com.valvovex.mojisms.mediachooser.MediaChooserHost;
import com.valvovex.mojisms.ui.emoji.EmojiView;
import com.valvovex.mojisms.ui.emoji.RecentEmojiManager;
import com.valvovex.mojisms.ui.emoji.RecentEmojiStore;
import com.valvovex.mojisms.ui.emoji.emoji.Emoji;
import com.valvovex.mojisms.ui.emoji.listener.EmojiClickListener;
import com.valvovex.mojisms.ui.emoji.listener.EmojiSelectListener;
import com.valvovex.mojisms.ui.mediapicker.MediaPicker;

public class PluginChooser implements IMediaChooser, EmojiClickListener, EmojiSelectListener {


    private EmojiView emojiView;
    private RecentEmojiStore emojiProvider;
    private MediaPicker mediaPicker;

    public PluginChooser() {
    }

    /**
     * Must be set before any emoji click or selection, since both callbacks call the picker
     * without a null check.
     */
    public void setMediaPicker(MediaPicker mediaPicker) {
        this.mediaPicker = mediaPicker;
    }

    @Override
    public void onFullScreenChanged(boolean isFullscreen) {

    }

    @Override
    public void onOpenedChanged(boolean isOpened) {

    }

    @Override
    public int getSupportedMediaTypes() {
        return 0;
    }

    @Override
    public void onDataUpdated(Object arg, int reason) {

    }

    @Override
    public boolean canSwipeDown() {
        return true;
    }

    @Override
    public void setThemeColor(int themeColor) {

    }

    @Override
    public View createView(LayoutInflater inflater, MediaChooserHost host) {
        Context context = AppComponents.getInstance().getContext();
        // The recent store is built from the application context, not the inflater's, and replaced
        // on every createView.
        emojiProvider = new RecentEmojiManager(context);
        emojiView = (EmojiView) inflater.inflate(R.layout.e4, null);
        emojiView.setEmojiData(emojiProvider, this, this);
        return emojiView;
    }

    @Override
    public void destroyView() {
        if (emojiView != null) {
            emojiView.removeAllViews();
        }
        emojiProvider = null;
    }

    @Override
    public boolean isHandlingTouch() {
        return true;
    }

    @Override
    public void stopTouchHandling() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onEmojiClick(View tab) {
        mediaPicker.hide();
    }

    /**
     * Valid only after createView and before destroyView, because destroyView sets emojiProvider
     * to null.
     */
    @Override
    public void onEmojiSelected(Emoji emoji) {
        mediaPicker.insertEmoji(emoji);
        emojiProvider.recordEmoji(emoji);
    }
}
