/*
 * Switches between a play icon and a pause icon, both looked up after inflation, and themes them
 * from BubbleTheme according to a boolean visual style. setVisualStyle refreshes the drawables
 * only when the style changes. It must be called after inflation, because updateIcons uses the
 * icon views found in onFinishInflate.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.theme.BubbleTheme;

public class AudioAttachmentPlayPauseButton extends ViewSwitcher {

    private ImageView playIcon;
    private ImageView pauseIcon;
    private boolean visualStyle;

    public AudioAttachmentPlayPauseButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        playIcon = (ImageView) findViewById(R.id.kh);
        pauseIcon = (ImageView) findViewById(R.id.ki);

        updateIcons();
    }
    public void setVisualStyle(final boolean selfParticipant) {
        if (visualStyle != selfParticipant) {
            visualStyle = selfParticipant;
            updateIcons();
        }
    }

    private void updateIcons() {
        // Theming is skipped in the layout editor preview.
        if (!isInEditMode()) {
            final BubbleTheme bubbleTheme = BubbleTheme.getInstance();
            playIcon.setImageDrawable(bubbleTheme.getSelectedBubbleDrawable(visualStyle));
            pauseIcon.setImageDrawable(bubbleTheme.getIncomingBubbleDrawable(visualStyle));
        }
    }
}
