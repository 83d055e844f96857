/*
 * Hosts the message effect picker as two tabs that share one fragment container. It reads the
 * message text from the launching intent and creates both fragments once, passing the text to
 * each. The bubble tab is shown first. Each tab click replaces the container's fragment and
 * recolours the two tab titles. The fragments set the result and finish this activity themselves.
 */
package com.valvovex.mojisms.ui.messageeffect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.theme.ThemeManager;

public class MessageEffectActivity extends BackableActivity {

    @BindView(R.id.hg) TextView mBubbleTitle;
    @BindView(R.id.hj) TextView mScreenTitle;

    /**
     * Both fragments are created once in onCreate and reused on every tab switch, so their
     * instance fields such as the message persist across switches.
     */
    private BubbleEffectFragment bubbleFragment;
    private ScreenEffectFragment screenFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ak);
        ButterKnife.bind(this);

        String message = getIntent().getStringExtra("message_text");
        // A missing or empty extra falls back to a literal placeholder.
        if (TextUtils.isEmpty(message)) {
            message = "message";
        }

        Bundle args = new Bundle();
        args.putString("message_text", message);

        bubbleFragment = new BubbleEffectFragment();
        // Must be set before the fragment's view is created, because both fragments read it in
        // onViewCreated.
        bubbleFragment.setMessage(message);

        screenFragment = new ScreenEffectFragment();
        screenFragment.setMessage(message);

        getFragmentManager().beginTransaction().replace(R.id.hl, bubbleFragment).commit();
        updateTabColors(true);
    }

    /**
     * true gives the bubble title the theme accent colour and the screen title R.color.cw; false
     * swaps them.
     */
    private void updateTabColors(boolean isbubble) {
        if (isbubble) {
            mBubbleTitle.setTextColor(ThemeManager.getInstance().getAccentColor());
            mScreenTitle.setTextColor(getResources().getColor(R.color.cw));
        } else {
            mBubbleTitle.setTextColor(getResources().getColor(R.color.cw));
            mScreenTitle.setTextColor(ThemeManager.getInstance().getAccentColor());
        }
    }

    @OnClick(R.id.hi)
    public void onBubbleClick(View view) {
        getFragmentManager().beginTransaction().replace(R.id.hl, bubbleFragment).commit();
        updateTabColors(true);
    }

    @OnClick(R.id.hl)
    public void onScreenClick(View view) {
        getFragmentManager().beginTransaction().replace(R.id.hl, screenFragment).commit();
        updateTabColors(false);
    }

}
