/*
 * Shows one daily picture as a background with a caption over it. Both come from the
 * DailyPictureData passed in the fragment's arguments under the key "data".
 */
package com.valvovex.mojisms.ui.surprise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.model.DailyPictureData;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.util.FortuneQuotes;

public class QuoteFragment extends MojiFragment {
    @BindView(R.id.t2)
    AsyncImageView mQuoteBg;
    @BindView(R.id.t3)
    TextView mQuoteTv;

    private DailyPictureData data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ex, container, false);
        ButterKnife.bind(this, view);

        // The arguments must carry "data", which SurpriseActivity's adapter sets before handing
        // out the fragment.
        data = getArguments().getParcelable("data");
        mQuoteBg.loadUriString(data.image);

        // textMode 1 uses the supplied text and 2 uses a random quote. Any other value leaves the
        // caption as the layout defines it.
        if (data.textMode == 1) {
            mQuoteTv.setText(data.text);
        } else if (data.textMode == 2) {
            mQuoteTv.setText(FortuneQuotes.randomQuote(getActivity()));
        }

        return view;
    }
}
