/*
 * Lists the conversation background choices in a RecyclerView. The first entry is a fixed "no_bg"
 * choice, followed by one asset URI for each file found under the background_image assets folder.
 * The list is built once, in the constructor. Binding maps each adapter position to a list index,
 * shows the check mark on the entry equal to the selected background, and gives each holder its
 * value and the selection listener.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.ItemActionListener;
import com.valvovex.mojisms.util.AssetUris;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundViewHolder> {
    private Context context;
    private List<String> backgrounds;
    private ItemActionListener<String> selectionListener;
    /**
     * Starts empty, so no entry is marked until setSelectedBackground is called.
     */
    private String selectedBackground = "";

    public BackgroundAdapter(Context context, ItemActionListener<String> selectionListener) {
        super();
        this.context = context;
        this.selectionListener = selectionListener;
        loadBackgrounds();
    }

    private void loadBackgrounds() {
        AssetManager assetManager = context.getAssets();
        try {
            // If listing throws IOException, the list stays null and getItemCount reports 0, so
            // not even the "no_bg" entry is shown.
            String[] images = assetManager.list("background_image");
            backgrounds = new ArrayList<>();
            for (String image : images) {
                // Each file name becomes the URI for its path inside assets; for example, a.jpg
                // becomes the URI for "background_image/a.jpg".
                backgrounds.add(AssetUris.toAssetUri("background_image/" + image));
            }
        } catch (IOException e) {
            timber.log.Timber.d(e, "exception:");
        }
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gh, parent, false);
        BackgroundViewHolder viewHolder = new BackgroundViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int position) {
        String background;
        // Position 0 is the extra "no_bg" entry and loads no image. Every other position is
        // shifted by one: with two asset files the count is 3, and position 2 reads
        // backgrounds.get(1).
        if (position == 0) {
            background = "no_bg";
        } else {
            background = backgrounds.get(position - 1);
            holder.backgroundImage.loadSized(background, holder.backgroundImage.getWidth(), holder.backgroundImage.getHeight());
        }
        holder.selectedMark.setVisibility(background.equals(selectedBackground) ? View.VISIBLE : View.GONE);
        holder.setData(background);
        holder.setCallback(selectionListener);
    }

    @Override
    public int getItemCount() {
        // The +1 makes room for the "no_bg" entry at position 0.
        return backgrounds == null ? 0 : backgrounds.size() + 1;
    }

    /**
     * Only stores the value; a row shows the new mark when it is next bound.
     */
    public void setSelectedBackground(String selectedBackground) {
        this.selectedBackground = selectedBackground;
    }
}
