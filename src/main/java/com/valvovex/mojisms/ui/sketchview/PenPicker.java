/*
 * Hosts the pen picker panel, which is a ViewPager of pen pages plus a close button with a color
 * indicator. The indicator is set to black when the view is created. Each onStart rebuilds the
 * pager. It takes the host activity as the PenPickerListener and gives the pager one
 * PenPickFragmentOne page that starts on pen 3 and forwards its selections to the activity. The
 * close button reports back through the same listener.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class PenPicker extends MojiFragment {

    /**
     * Callback the host activity must implement, since setupPager casts getActivity() to it.
     */
    public interface PenPickerListener {

        void onPenSelected(int penSize);

        void onClose();

    }

    /**
     * Per-page callback; setupPager adapts PenPickerListener.onPenSelected to it with a method
     * reference.
     */
    public interface PenSelectionListener {
        void onPenSelected(int size);
    }

    @BindView(R.id.a20)
    ViewPager mViewPager;
    @BindView(R.id.a21)
    View mCloseBtn;
    @BindView(R.id.a22)
    ImageView mCloseBtnColorIndicator;

    /**
     * Assigned only in setupPager, so the close handler relies on onStart having run first.
     */
    private PenPickerListener listener;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.il, container, false);
        ButterKnife.bind(this, v);
        // The indicator view is bound by the line above, so this call must come after
        // ButterKnife.bind.
        setIndicatorColor(Color.BLACK);
        return v;
    }

    /**
     * Serves pages from a fixed list; getCount treats a null list as empty.
     */
    class PenPickerPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

        private List<Fragment> fragments;

        public PenPickerPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

    }

    public void setupPager() {
        // Throws ClassCastException if the host activity does not implement PenPickerListener.
        listener = (PenPickerListener) getActivity();
        Preconditions.checkNotNull(listener);
        // The child fragment manager is used because the pages are nested inside this fragment.
        final FragmentManager fm = getChildFragmentManager();
        final List<Fragment> fragments = new ArrayList();

        final PenPickFragmentOne pickFragment1 = new PenPickFragmentOne();
        final PenPicker.PenPickerListener penPickerListener = listener;
        pickFragment1.setPickerListener(penPickerListener::onPenSelected);
        // Must be set before the page's view is created; 3 is the same pen PenPickFragmentOne
        // falls back to.
        pickFragment1.setInitialIndex(3);

        fragments.add(pickFragment1);

        final PenPickerPagerAdapter adapter = new PenPickerPagerAdapter(fm, fragments);
        mViewPager.setAdapter(adapter);

    }

    @Override public void onStart() {
        super.onStart();
        // Runs on every start, so a new adapter and page replace the old ones each time the
        // fragment restarts.
        setupPager();
    }

    @OnClick public void onCloseBtnClick(View view) {
        listener.onClose();
    }

    public void setIndicatorColor(int color) {
        this.mCloseBtnColorIndicator.setColorFilter(color);
    }
}
