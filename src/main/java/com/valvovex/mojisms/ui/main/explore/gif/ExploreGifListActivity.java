/*
 * Hosts the GIF list for one category. It reads the category id and name from the launching intent
 * and closes itself when the id is absent; otherwise it sets the title and adds
 * ExploreGifListFragment.
 */
package com.valvovex.mojisms.ui.main.explore.gif;

import android.os.Bundle;
import android.text.TextUtils;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.BackableActivity;

public class ExploreGifListActivity extends BackableActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac);

    int categoryId = getIntent().getIntExtra("category_id", -1);
    if (categoryId == -1) {
      finish();
    } else {
      String categoryName = getIntent().getStringExtra("category_name");
      if (!TextUtils.isEmpty(categoryName)) {
        setTitle(categoryName);
      }
      // The fragment manager restores the fragment on recreation, so it is added only on first
      // creation.
      if (savedInstanceState == null) {
        ExploreGifListFragment fragment = ExploreGifListFragment.newInstance(categoryId);
        getFragmentManager().beginTransaction().replace(R.id.fy, fragment).commit();
      }
    }
  }
}
