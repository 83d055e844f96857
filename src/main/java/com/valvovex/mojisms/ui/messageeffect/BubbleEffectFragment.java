/*
 * Lets the user preview three bubble effects listed as three rows in a RecyclerView and pick one.
 * A first tap on a row plays that effect through MessageEffectAnimator on the matching preview
 * bubble and marks the row selected. A second tap on the selected row sends the effect's type code
 * back in the activity result. The row position indexes three parallel lists of views, and
 * selectedIndex ties them together. Views must be bound before initViews, and initViews must run
 * before setupRecycler, which reads the bubbles list; setMessage must be called before the view is
 * created.
 */
package com.valvovex.mojisms.ui.messageeffect;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.ItemActionListener;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.RecyclerItemHolder;
import com.valvovex.mojisms.ui.theme.BubbleTheme;

import java.util.ArrayList;
import java.util.List;

public class BubbleEffectFragment extends MojiFragment implements ItemActionListener<Integer> {

    @BindView(R.id.rd) View mBubble0;
    @BindView(R.id.rh) View mBubble1;
    @BindView(R.id.rl) View mBubble2;

    @BindView(R.id.re) TextView mHtv0;
    @BindView(R.id.ri) TextView mHtv1;
    @BindView(R.id.rm) TextView mHtv2;

    @BindView(R.id.rf) ImageView mTvImage0;
    @BindView(R.id.rj) ImageView mTvImage1;
    @BindView(R.id.rn) ImageView mTvImage2;

    @BindView(R.id.rc) TextView mEffectLabel0;
    @BindView(R.id.rg) TextView mEffectLabel1;
    @BindView(R.id.rk) TextView mEffectLabel2;

    @BindView(R.id.rb) RecyclerView mRecyclerView;

    /**
     * bubbles, htvs and labels are parallel lists filled in initViews, and index 0, 1 or 2 in each
     * belongs to the same effect row.
     */
    private List<View> bubbles;
    private List<TextView> htvs;

    private List<TextView> labels;
    /**
     * -1 means no row is selected; RecyclerView.NO_POSITION is also -1, so clearing a selection
     * returns to this same state.
     */
    private int selectedIndex = -1;
    /**
     * Plays the slam, wobble and grow previews; its callback in initViews does nothing on start or
     * end.
     */
    private MessageEffectAnimator presenter;
    private String message;
    /**
     * Holds the one icon animation, so a new selection can cancel the one still running.
     */
    private ValueAnimator animator;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ek, container, false);
        // Must run before initViews, which copies the bound fields into the lists.
        ButterKnife.bind(this, view);
        initViews();
        setupRecycler();
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills every preview bubble with the text given to setMessage before the view was
        // created.
        for (TextView htv : htvs) htv.setText(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private void initViews() {
        bubbles = new ArrayList<>();
        bubbles.add(mBubble0);
        bubbles.add(mBubble1);
        bubbles.add(mBubble2);

        labels = new ArrayList<>();
        labels.add(mEffectLabel0);
        labels.add(mEffectLabel1);
        labels.add(mEffectLabel2);

        htvs = new ArrayList<>();
        htvs.add(mHtv0);
        htvs.add(mHtv1);
        htvs.add(mHtv2);

        // The colour BubbleTheme returns for false is used as the text colour of all three
        // previews.
        int bubbleTextColor = BubbleTheme.getInstance().getBubbleColor(false);
        for (TextView htv : htvs) htv.setTextColor(bubbleTextColor);

        presenter = new MessageEffectAnimator(getActivity(), new MessageEffectUtils.EffectCallback() {
            @Override public void onEffectStart() {

            }

            @Override public void onEffectEnd() {

            }
        });
    }

    private void setupRecycler() {
        EffectAdapter adapter = new EffectAdapter();
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // SRC_ATOP keeps each background's shape and paints it blue; updateSelection later swaps
        // in the themed background for a bubble it shows.
        for (int i = 0; i < bubbles.size(); i++) {
            bubbles.get(i).getBackground().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP);
        }
    }


    @Override public void onItemClick(Integer effectId, View holder) {
        // Computed before the branch but only used when the selected row is tapped again.
        int type = getEffectType(effectId);
        // clicking the already selected effect returns its type to the caller
        if (effectId == selectedIndex) {
            Intent data = new Intent();
            data.putExtra("message_effect_type", type);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else {
            // The adapter has three rows, so effectId is 0, 1 or 2, and each plays its own
            // animation on that row's bubble, text and image views.
            switch (effectId) {
                case 0:
                    presenter.playSlam(mBubble0, mHtv0, mTvImage0);
                    break;
                case 1:
                    presenter.playWobble(mBubble1, mHtv1, mTvImage1);
                    break;
                case 2:
                    presenter.playGrow(mBubble2, mHtv2, mTvImage2);
                    break;

            }
            // Marking the row selected makes the next tap on the same row confirm it instead of
            // replaying it.
            updateSelection(effectId);
        }

    }

    // maps a bubble effect position to its message effect type
    private int getEffectType(int effectId) {
        // For example, row 1 maps to 101; any other id gives 0.
        switch (effectId) {
            case 0:
                return 100;
            case 1:
                return 101;
            case 2:
                return 102;
        }
        return 0;
    }

    /**
     * Undoes the previous selection, then applies the new one. Example: with row 0 selected and
     * row 2 tapped, row 0's icon is reset, bubble 0 is hidden and label 0 drops to half alpha;
     * then bubble 2 is shown with the themed background, icon 2 grows and label 2 goes to full
     * alpha, and selectedIndex becomes 2.
     */
    private void updateSelection(Integer position) {
        if (selectedIndex != -1) {
            getHolder(selectedIndex).icon.setImageResource(R.drawable.o_);
            bubbles.get(selectedIndex).setVisibility(View.GONE);
            labels.get(selectedIndex).setAlpha(0.5f);
        }
        // NO_POSITION only clears the selection and shows nothing.
        if (position != RecyclerView.NO_POSITION) {
            View bubble = bubbles.get(position);
            bubble.setVisibility(View.VISIBLE);
            Drawable bgBubble = BubbleTheme.getInstance().getBubbleBackground(false, false);
            bubble.setBackground(bgBubble);
            animateIcon(getHolder(position).icon);
            labels.get(position).setAlpha(1f);
        }
        selectedIndex = position;
    }

    /**
     * After closing, no row is selected, so the next tap on any row plays its preview instead of
     * returning a result.
     */
    @OnClick(R.id.ro)
    public void onCloseEffectClick(View view) {
        updateSelection(RecyclerView.NO_POSITION);
    }

    /**
     * RecyclerItemHolder hands a tap to onItemLongClick; a tap on an effect row previews or picks it.
     */
    @Override public void onItemLongClick(Integer item, View holder) {
        onItemClick(item, holder);
    }

    /**
     * Swaps the icon image, then grows its layout width and height together from 24 to 100 pixels
     * over 300 ms. The overshoot interpolator lets the size pass 100 briefly before it settles.
     */
    private void animateIcon(final ImageView icon) {
        icon.setImageResource(R.drawable.a5v);
        // Cancelling first stops two animators from writing layout sizes at once.
        if (animator != null && animator.isRunning()) animator.cancel();
        animator = ValueAnimator.ofInt(24, 100);
        animator.setDuration(300);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, so the cast unboxes them.
                int value = (int) animation.getAnimatedValue();

                ViewGroup.LayoutParams params = icon.getLayoutParams();
                params.height = value;
                params.width = value;
                icon.setLayoutParams(params);
            }
        });
        animator.start();
    }

    /**
     * Always shows exactly three rows; each holder gets its position as its data and the fragment
     * as its tap listener.
     */
    class EffectAdapter extends RecyclerView.Adapter<EffectHolder> {

        private ItemActionListener<Integer> listener;

        @Override public EffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override public void onBindViewHolder(EffectHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override public int getItemCount() {
            return 3;
        }

        public void setListener(ItemActionListener<Integer> listener) {
            this.listener = listener;
        }

        public EffectHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gy, parent, false);
            return new EffectHolder(view);
        }

        public void bindHolder(EffectHolder holder, int position) {
            holder.setData(position);
            // Without a listener set, the rows would not report taps back to the fragment.
            if (listener != null) holder.setCallback(listener);
        }

    }

    class EffectHolder extends RecyclerItemHolder<Integer> {
        public ImageView icon;
        public View frame;

        public EffectHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.yv);
            frame = itemView.findViewById(R.id.yu);
        }
    }

    /**
     * Takes the RecyclerView child view at index position and returns the holder attached to it.
     */
    private EffectHolder getHolder(Integer position) {
        return (EffectHolder) mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(position));
    }

}
