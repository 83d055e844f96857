/*
 * newInstance stores the category id in the fragment arguments under "category_id". createAdapter
 * returns a GifListAdapter with this screen's item layout and uses an empty list when given null.
 */
package com.valvovex.mojisms.ui.main.explore.gif;

import android.os.Bundle;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.model.GifBean;
import com.valvovex.mojisms.ui.gif.BaseGifAdapter;
import com.valvovex.mojisms.ui.gif.BaseGifListFragment;

import java.util.ArrayList;
import java.util.List;

public class ExploreGifListFragment extends BaseGifListFragment {
  public static ExploreGifListFragment newInstance(int categoryId) {
    Bundle data = new Bundle();
    data.putInt("category_id", categoryId);
    ExploreGifListFragment fragment = new ExploreGifListFragment();
    fragment.setArguments(data);
    return fragment;
  }

  @Override
  protected BaseGifAdapter createAdapter(List<GifBean> gifs) {
    if (gifs == null) {
      gifs = new ArrayList<>();
    }
    return new GifListAdapter(gifs, R.layout.fc);
  }
}
