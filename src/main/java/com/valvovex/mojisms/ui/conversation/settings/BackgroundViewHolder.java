/*
 * Holds one row for BackgroundAdapter: the async image view for the background, and the check mark
 * the adapter shows or hides for the selected entry.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import android.view.View;
import android.widget.ImageView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.RecyclerItemHolder;

public class BackgroundViewHolder extends RecyclerItemHolder<String> {
    AsyncImageView backgroundImage;
    ImageView selectedMark;

    public BackgroundViewHolder(View view) {
        super(view);
        backgroundImage = (AsyncImageView) view.findViewById(R.id.dz);
        selectedMark = (ImageView) view.findViewById(R.id.lw);
    }
}
