/*
 * A singleton click listener that shows a toast with R.string.o0, the same resource
 * HelpClickListener shows; getInstance returns the single shared instance for all views.
 */
package com.valvovex.mojisms.ui.card;

import android.view.View;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.util.ToastUtils;

final class InfoClickListener implements View.OnClickListener
{
  private static final InfoClickListener INSTANCE = new InfoClickListener();

  private InfoClickListener()
  {}

  public static View.OnClickListener getInstance()
  {return INSTANCE;}

  @Override public void onClick(View view)
  {
    ToastUtils.show(R.string.o0);
  }
}
