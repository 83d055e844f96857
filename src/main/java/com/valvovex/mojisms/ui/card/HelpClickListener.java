/*
 * A singleton click listener that shows a toast built from a fixed string resource; getInstance
 * returns the one shared instance, so views never create their own.
 */
package com.valvovex.mojisms.ui.card;

import android.view.View;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.util.ToastUtils;

final class HelpClickListener implements View.OnClickListener
{
  private static final HelpClickListener INSTANCE = new HelpClickListener();

  private HelpClickListener()
  {}

  public static View.OnClickListener getInstance()
  {return INSTANCE;}

  @Override public void onClick(View view)
  {
    ToastUtils.show(R.string.o0);
  }
}
