package com.valvovex.mojisms.datamodel.data;

/**
 * The appearance and notification settings of one conversation, as stored in the
 * "conversation_preferences" table.
 */
public class ConversationPreferences {
    public Long id;
    public String conversationId;
    public String background;
    public Boolean enableDismissedRed;
    public Boolean enableNotification;
    public Boolean enableNotificationLed;
    public Boolean enableVibration;
    public Integer notificationLedColor;
    public String notificationSound;
    public Integer privateNotificationsSettings;
    public Boolean showCallButton;
    public Boolean showTicker;
    public Integer themeColor;
    public Boolean wakePhone;

    public ConversationPreferences() {
    }
}
