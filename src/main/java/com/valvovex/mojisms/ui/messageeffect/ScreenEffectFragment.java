/*
 * Lets the user preview one of four screen effects, type codes 200 to 203, around a sample message
 * bubble, then send the choice back. Each icon click goes through selectEffect, which checks the
 * code with MessageEffectUtils.isSecondEffectRange, moves the accent tint from the old icon to the
 * new one and plays the effect through EmojiFloatAnimator inside mContainer. The send button
 * returns selectedEffect as the activity result only once an effect has been chosen. Views are
 * bound in onViewCreated, so setMessage must be called before then for the text to appear.
 */
package com.valvovex.mojisms.ui.messageeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.theme.BubbleTheme;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ScreenEffectFragment extends MojiFragment {

    @BindView(R.id.rt) RelativeLayout mContainer;
    @BindView(R.id.rv) ImageView mEffectIc0;
    @BindView(R.id.ry) ImageView mEffectIc1;
    @BindView(R.id.s0) ImageView mEffectIc2;
    @BindView(R.id.s2) ImageView mEffectIc3;
    @BindView(R.id.ru) View mBubble;
    @BindView(R.id.rz) TextView mMessage;
    @BindView(R.id.s3) ImageButton mSendBtn;

    private EmojiFloatAnimator screenPlayer;

    /**
     * 0 means no effect has been picked; it blocks sending and skips clearing an old tint.
     */
    private int selectedEffect = 0;
    private Activity activity;
    /**
     * Maps each screen effect type code to its icon, so selectEffect can re-tint by code.
     */
    private Map<Integer, ImageView> icons;
    private String message;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ey, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here and not in onCreateView, so the bound fields stay null until the
        // view has been created.
        ButterKnife.bind(this, view);
        activity = getActivity();
        // A null or empty message leaves the text from the layout in place.
        if (!TextUtils.isEmpty(message)) mMessage.setText(message);
        Drawable bubbleBgDrawable = BubbleTheme.getInstance().getBubbleBackground(false, false);
        mBubble.setBackgroundDrawable(bubbleBgDrawable);
        // The send button starts tinted R.color.fb, and selectEffect switches it to the accent
        // colour.
        mSendBtn.setColorFilter(getResources().getColor(R.color.fb));

        // screen effect types
        icons = new HashMap<>();
        icons.put(200, mEffectIc0);
        icons.put(201, mEffectIc1);
        icons.put(202, mEffectIc2);
        icons.put(203, mEffectIc3);

        screenPlayer = new EmojiFloatAnimator(activity, mContainer, new MessageEffectUtils.EffectCallback() {
            @Override public void onEffectStart() {

            }

            @Override public void onEffectEnd() {

            }
        });
    }

    @OnClick(R.id.rv)
    public void onIc0Click(View view) {
        selectEffect(200);
    }

    @OnClick(R.id.ry)
    public void onIc1Click(View view) {
        selectEffect(201);
    }

    @OnClick(R.id.s0)
    public void onIc2Click(View view) {
        selectEffect(202);
    }

    @OnClick(R.id.s2)
    public void onIc3Click(View view) {
        selectEffect(203);
    }

    public void selectEffect(int effect) {
        // The tint is applied before the range check, so even a rejected code recolours the send
        // button.
        mSendBtn.setColorFilter(ThemeManager.getInstance().getAccentColor());
        // A rejected code shows a toast, logs, and leaves the current selection and tint
        // unchanged.
        if (!MessageEffectUtils.isSecondEffectRange(effect)) {
            ToastUtils.show(R.string.q1);
            timber.log.Timber.d("wrong screen effect");
        } else {
            // Example: with 201 selected and 203 tapped, icon 201 loses its filter, icon 203 gets
            // the accent, selectedEffect becomes 203 and play(203) runs.
            if (this.selectedEffect != 0) {
                icons.get(selectedEffect).clearColorFilter();
            }
            icons.get(effect).setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);
            this.selectedEffect = effect;

            screenPlayer.play(effect);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @OnClick(R.id.s3)
    public void onSendBtnClick(View view) {
        // With nothing selected, a tap on send does nothing.
        if (selectedEffect != 0) {
            Intent data = new Intent();
            // Uses the same extra key as the bubble tab, so the caller reads one key and tells the
            // two ranges apart by value (100s or 200s).
            data.putExtra("message_effect_type", selectedEffect);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }

    }
}
