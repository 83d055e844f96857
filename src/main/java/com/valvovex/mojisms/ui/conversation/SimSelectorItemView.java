/*
 * One row of the SIM picker list: bind stores a PickerOption and fills the title, subtitle and
 * icon from it, hiding a text view when its text is null or empty, and a click on the row reports
 * the stored option to the ItemListener.
 */
package com.valvovex.mojisms.ui.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.PickerOptionList.PickerOption;
import com.valvovex.mojisms.util.Preconditions;

public class SimSelectorItemView extends LinearLayout {
    public interface ItemListener {
        void onItemClick(PickerOption item);
    }

    private PickerOption option;

    private TextView titleView;
    private TextView subtitleView;
    private SimIconView iconView;

    private ItemListener listener;

    public SimSelectorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Views are looked up once after inflation, so bind must come after onFinishInflate.
        titleView = (TextView) findViewById(R.id.ko);
        subtitleView = (TextView) findViewById(R.id.oj);
        iconView = (SimIconView) findViewById(R.id.a45);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be set through setHostInterface before a click; it receives the
                // last option bound, null if bind never ran.
                listener.onItemClick(option);
            }
        });
    }

    public void bind(PickerOption option) {
        Preconditions.checkNotNull(option);
        this.option = option;
        updateViews();
    }

    public void setHostInterface(ItemListener listener) {
        this.listener = listener;
    }

    private void updateViews() {
        Preconditions.checkNotNull(option);
        final String title = this.option.title;
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        final String subtitle = this.option.description;
        if (TextUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitle);
        }
        // The icon view decides the drawable itself, falling back to its default for a null uri.
        iconView.resolveUri(this.option.imageUri);
    }
}
