/*
 * Sends an event's invitation as SMS and recognises such invitations in incoming text.
 * sendToInvitees builds a three-line text of title, formatted time and place, adds the event URL
 * either to that text or as a separate message, and sends every message to every number. It then
 * saves the event to the repository and the conversation store before notifying the optional
 * callback. matchesEventMessage tests a message body against a regular expression kept in the
 * static pattern, which is built on first use.
 */
package com.valvovex.mojisms.ui.event;

import android.content.Context;
import android.text.TextUtils;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.action.MessageSender;
import com.valvovex.mojisms.datamodel.data.EventEntity;
import com.valvovex.mojisms.util.AppSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EventInviteSender {
    /**
     * Regular expression text, not a compiled Pattern; null until compilePattern first fills it,
     * then shared by all callers.
     */
    public static String pattern;
    private SendCallback callback;

    public void send(Context context, EventEntity event) {

        sendToInvitees(context, event, event.getAllInvitees());
    }

    public void sendToInvitees(Context context, EventEntity event, List<String> invitees) {
        String title = buildMessage(context, event);
        StringBuffer buffer = new StringBuffer(title);
        // Holds the messages in sending order; when the link does not fit, it is added before the
        // text, so it goes out first.
        List<String> messages = new ArrayList<>();
        // Append the link to the last 140-char segment if it fits, otherwise send it as its own message
        if ((title.length() % 140) + "\n".length() + event.url.length() < 140) {
            // For a 150-char text and a 30-char URL: 150 % 140 = 10, and 10 + 1 + 30 = 41 < 140,
            // so the URL joins the text after a newline; a 130-char text with a 20-char URL gives
            // 151 and takes the else branch.
            buffer.append("\n" + event.url);
        } else {
            messages.add(event.url);
        }

        messages.add(buffer.toString());
        // Each number is normalized before sending; with n invitees and m messages, n × m sends
        // are made.
        for (String number : invitees) {
            for (String msg : messages) {
                MessageSender.send(-1, AppSettings.getInstance().normalizeNumber(number), msg, null);
            }
        }
        // Saving starts only after every message has been handed to MessageSender, and the
        // callback fires only after both saves.
        updateDataModel(event);
        saveEvent(event);
        if (callback != null) {
            callback.onSendComplete();
        }
    }

    private void saveEvent(EventEntity event) {
        ConversationDao.updateConversation(event);
    }

    private void updateDataModel(EventEntity event) {
        DataRepository.getInstance().saveActivity(event);
    }


    private static String buildMessage(Context context, EventEntity event) {
        // Formats event.time with the device's default locale, using a 24-hour clock.
        String dt = new SimpleDateFormat("EEE, MMM dd, yyyy, HH:mm", Locale.getDefault()).format(event.time);

        String scheduledStr = context.getString(R.string.wp);
        String locationStr = context.getString(R.string.s0);
        // Produces three newline-separated lines of title, label:time and label:address, with no
        // trailing newline.
        String title = event.title + "\n" + scheduledStr + ":" + dt + "\n" + locationStr + ":" + event.addressName;

        return title;
    }


    public static boolean matchesEventMessage(Context context, String body) {
        boolean flag;
        // A null or empty body returns false before the pattern is touched.
        if (TextUtils.isEmpty(body)) {
            flag = false;
        } else {
            if (pattern == null) {
                compilePattern(context);
            }
            // String.matches needs the whole body to match, and since '.' does not cross line
            // breaks, each '.+' stays within one line.
            flag = body.matches(pattern);
        }
        return flag;
    }

    private static void compilePattern(Context context) {
        if (pattern == null) {
            // Expects four newline-ended lines (any line, one starting "Scheduled:", one starting
            // "Location:", then any line), followed by a line starting with http: or https: that
            // contains mojisms further on.
            pattern = ".+\\n" + "Scheduled"
                    + ":.+\\n" + "Location"
                    + ":" + ".+\\n.+\\n"
                    + "(http|https):.+mojisms.+";
        }
    }

    public interface SendCallback {
        void onSendComplete();
    }
}
