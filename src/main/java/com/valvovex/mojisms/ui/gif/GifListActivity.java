package com.valvovex.mojisms.ui.gif;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.GifBean;
import com.valvovex.mojisms.backend.mojisms.model.GifCategory;
import com.valvovex.mojisms.datamodel.image.ImageDescriptor;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.RatioAsyncImageView;

import java.util.List;

/**
 * The GIFs of one category ("gif_type_bean") to pick from; the picked GIF goes back to the caller
 * as a URL in "result_data".
 */
public class GifListActivity extends BackableActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        final GifCategory category = getIntent().getParcelableExtra("gif_type_bean");
        if (category == null) {
            finish();
            return;
        }
        setTitle(category.name);
        if (savedInstanceState == null) {
            final PickGifListFragment fragment = new PickGifListFragment();
            final Bundle args = new Bundle();
            args.putInt("category_id", category.id);
            fragment.setArguments(args);
            getFragmentManager().beginTransaction().replace(R.id.fy, fragment).commit();
        }
    }

    void onGifPicked(final GifBean gif) {
        MojismsApiClient.getInstance().reportGifUsage(gif.id);
        final Intent result = new Intent();
        result.putExtra("result_data", gif.url);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The category's GIFs; a tap picks one.
     */
    public static class PickGifListFragment extends BaseGifListFragment {
        @Override
        protected BaseGifAdapter createAdapter(final List<GifBean> gifs) {
            return new BaseGifAdapter(gifs) {
                @Override
                public BaseGifViewHolder createItemHolder(final ViewGroup parent,
                                                          final int viewType) {
                    final View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.gif_pick_item, parent, false);
                    return new PickGifViewHolder(view, getActivity());
                }

                @Override
                public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(
                        final ViewGroup parent, final int viewType) {
                    return createItemHolder(parent, viewType);
                }
            };
        }
    }

    static class PickGifViewHolder extends BaseGifViewHolder {
        private final RatioAsyncImageView imageView;
        private GifBean gif;

        PickGifViewHolder(final View itemView, final Activity activity) {
            super(itemView);
            imageView = (RatioAsyncImageView) itemView.findViewById(R.id.gif_pick_image);
            itemView.setOnClickListener(view -> {
                if (gif != null && activity instanceof GifListActivity) {
                    ((GifListActivity) activity).onGifPicked(gif);
                }
            });
        }

        @Override
        public void bind(final GifBean gif) {
            this.gif = gif;
            imageView.setFallbackSize(gif.width, gif.height);
            imageView.setImageDescriptor(new ImageDescriptor(Uri.parse(gif.thumbnailUrl),
                    gif.width, gif.height));
        }
    }
}
