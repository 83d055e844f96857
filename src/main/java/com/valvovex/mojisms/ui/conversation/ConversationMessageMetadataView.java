/*
 * Fills the strip under a message bubble with a sender name, a status text, a status icon and a
 * send-option label, and hides the whole strip when none of them applies. Bubbles call
 * bindMetadata on each bind, and it decides every piece from the message's status code, direction
 * and pending flag. It returns whether anything is shown. resolveStatusText maps the status code
 * to a string resource or a formatted clock time. appendDescription adds the visible name and
 * status-icon text to a caller's builder.
 */
package com.valvovex.mojisms.ui.conversation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.format.LabelFormatter;
import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.datamodel.data.PickerOptionList;
import com.valvovex.mojisms.ui.FlowLayout;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.DateTimeUtils;
import com.valvovex.mojisms.util.PermissionUtils;

public class ConversationMessageMetadataView extends FlowLayout {

    private TextView sendNameText;
    private TextView statusText;
    private TextView nameText;
    private ImageView statusIcon;

    public ConversationMessageMetadataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        statusText = (TextView)findViewById(R.id.nq);
        nameText = (TextView)findViewById(R.id.nr);
        sendNameText = (TextView)findViewById(R.id.np);
        statusIcon = (ImageView)findViewById(R.id.ns);
    }

    public boolean bindMetadata(Message2 data, boolean lastMessage, boolean selected, boolean showDeliveryStatusAnyway, PickerOptionList.PickerOption option) {
        // The sender name appears only for outgoing messages that are neither pending nor the last
        // item.
        final boolean showSendName = (!lastMessage && !data.isPending()) && data.isOutgoing();

        if (showSendName) {
            sendNameText.setText(data.getSendName());
            sendNameText.setVisibility(VISIBLE);
        } else {
            sendNameText.setVisibility(GONE);
        }

        final String statusTextStr = resolveStatusText(data, selected);
        statusText.setText(statusTextStr);
        // A null or empty status string hides the status text view.
        final boolean hasStatusText = !TextUtils.isEmpty(statusTextStr);

        if (hasStatusText) {
            statusText.setVisibility(VISIBLE);
        } else {
            statusText.setVisibility(GONE);
        }

        // Statuses 1 and 2 get a static icon with the background cleared. Statuses 5 and 6 get an
        // animated background with the image cleared, and they also hide the status text. Every
        // other status hides the icon.
        if (data.getStatus() == 1) {
            statusIcon.setVisibility(VISIBLE);
            statusIcon.setBackground(null);
            statusIcon.setImageResource(R.drawable.a5x);
        } else if (data.getStatus() == 5 || data.getStatus() == 6) {
            statusIcon.setVisibility(VISIBLE);
            statusIcon.setImageDrawable(null);

            // Each bind fetches the drawable from resources and starts its animation. The next
            // bind replaces the background.
            final AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.c4);
            statusIcon.setBackground(animationDrawable);
            animationDrawable.start();
            // hasStatusText was already computed above. So for status 5 or 6, a non-empty status
            // string still counts toward hasDeliveryStatus even though its view is now hidden.
            statusText.setVisibility(GONE);
        } else if (data.getStatus() == 2) {
            statusIcon.setVisibility(VISIBLE);
            statusIcon.setImageResource(R.drawable.a5w);
            statusIcon.setBackground(null);
        } else {
            statusIcon.setVisibility(GONE);
        }

        final boolean hasIcon = statusIcon.getVisibility() == VISIBLE;
        final boolean hasDeliveryStatus = hasStatusText || hasIcon;

        // Counts only for outgoing messages that are undelivered, unless the caller forces it with
        // showDeliveryStatusAnyway. Here it only picks the colour of the name label.
        final boolean showDeliveryStatus = data.isOutgoing() && (!data.isDelivered() || showDeliveryStatusAnyway);

        // The label needs a non-null option with a non-empty title, and the message must not be
        // pending.
        final boolean hasSendOption = option != null && !TextUtils.isEmpty(option.title) && !data.isPending();

        if (hasSendOption) {
            String sendOption;
            if (data.isOutgoing()) {
                // Outgoing messages wrap the title in a format string resource, while other
                // messages show the bare title.
                sendOption = getResources().getString(R.string.ga, option.title);
            } else {
                sendOption = option.title;
            }

            nameText.setText(sendOption);

            final int textColor;
            if (showDeliveryStatus) {
                textColor = getResources().getColor(R.color.hw);
            } else {
                // Without delivery status, the option's position field is used directly as the
                // colour value.
                textColor = option.position;
            }

            nameText.setTextColor(textColor);
            nameText.setVisibility(VISIBLE);
        } else {
            nameText.setText(null);
            nameText.setVisibility(GONE);
        }

        // For example, an incoming message with no status text, a status that has no icon and no
        // usable option hides the whole strip and returns false.
        final boolean hasMetadata = showSendName || hasDeliveryStatus || hasSendOption;

        setVisibility(hasMetadata ? VISIBLE : GONE);

        return hasMetadata;
    }

    /**
     * Appends only the parts that are visible now, so it reflects the last bindMetadata call. The
     * separator goes before each part, including the first, and the same builder is returned.
     */
    public CharSequence appendDescription(StringBuilder sb, String separator) {
        if (nameText.getVisibility() == VISIBLE) {
            sb.append(separator).append(nameText.getText());
        }

        if (statusIcon.getVisibility() == VISIBLE) {
            sb.append(separator).append(getResources().getString(R.string.ew));
        }

        return sb;
    }

    /**
     * Returns null when nothing should show. textRes starts as R.string.hb, so statuses 101 and
     * 106 keep that string when selected while this app is not the default SMS app. A value of -1
     * marks branches that either set statusStr directly or show nothing.
     */
    private String resolveStatusText(Message2 data, boolean selected) {
        String statusStr = null;
        int textRes = R.string.hb;
        switch (data.getStatus()) {
            case 4:
            case 5:
                textRes = R.string.hk;
                break;
            case 6:
            case 7:
                textRes = R.string.hj;
                break;
            case 8:
                textRes = -1;
                if (AppSettings.getInstance().isRelativeTime()) {
                    if (selected) {
                        textRes = R.string.hg;
                    } else {
                        // The formatter's return value is used as a string resource id here. Any
                        // value not above zero leaves statusStr null.
                        textRes = LabelFormatter.formatLabel(data.getStatus(), data.getStatusDetail());
                    }
                } else {
                    // When relative time is off, the message timestamp is shown as a clock time
                    // instead.
                    statusStr = DateTimeUtils.formatClock(data.getTimestamp()).toString();
                }
                break;
            case 9:
                textRes = R.string.hi;
                break;
            case 102:
            case 103:
            case 104:
            case 105:
                textRes = R.string.he;
                break;
            case 101:
            case 106:
                // When this app is the default SMS app, these statuses show no text at all.
                if (!PermissionUtils.isDefaultSmsApp()) {
                    if (!selected) {
                        textRes = R.string.ha;
                    }
                } else {
                    textRes = -1;
                }
                break;
            case 107:
                if (!PermissionUtils.isDefaultSmsApp()) {
                    textRes = R.string.hc;
                } else {
                    textRes = -1;
                }
                break;
            default: {
                statusStr = DateTimeUtils.formatClock(data.getTimestamp()).toString();
                textRes = -1;
                break;
            }
        }

        // Resource ids are positive, so the -1 sentinel and zero skip the lookup.
        if (textRes > 0) {
            statusStr = getResources().getString(textRes);
        }

        return statusStr;
    }

    public void setSendNameColor(int color) {
        sendNameText.setTextColor(color);
    }

    public void setTextColor(int color) {
        statusText.setTextColor(color);
        nameText.setTextColor(color);
        sendNameText.setTextColor(color);
    }
}
