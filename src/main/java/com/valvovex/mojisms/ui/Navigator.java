package com.valvovex.mojisms.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.backend.mojisms.model.GifCategory;
import com.valvovex.mojisms.backend.mojisms.model.PhraseCategory;
import com.valvovex.mojisms.backend.mojisms.model.Theme;
import com.valvovex.mojisms.datamodel.action.Action;
import com.valvovex.mojisms.datamodel.action.GetOrCreateConversationAction;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.NewsItem;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.card.CardContent;
import com.valvovex.mojisms.ui.main.explore.bubble.BubbleInfo;
import com.valvovex.mojisms.util.DelimitedStringSet;

import java.util.ArrayList;

/**
 * The app's navigation: every screen, pending intent and outside activity is reached through the
 * implementation held by AppComponents (IntentNavigator).
 */
public abstract class Navigator {

    public static Navigator getInstance() {
        return AppComponents.getInstance().getUiState();
    }

    public static Navigator get() {
        return getInstance();
    }

    /**
     * Opens the conversation, or a new one when conversationId is null, with no transition.
     */
    public void openConversation(final Context context, final String conversationId,
            final CardResult draftData) {
        openConversation(context, conversationId, draftData, null, false);
    }

    /**
     * Opens the conversation with this destination, creating it when there is none.
     */
    public void startConversation(final Context context, final String destination,
            final boolean performDefaultTransition) {
        GetOrCreateConversationAction.getOrCreateConversation(new String[] {destination}, null,
                new GetOrCreateConversationAction.RecipientActionListener() {
                    @Override
                    public void onGetOrCreateConversationSucceeded(final Action action,
                            final Object data, final String conversationId) {
                        context.startActivity(createConversationIntent(context, conversationId,
                                null, performDefaultTransition));
                    }

                    @Override
                    public void onGetOrCreateConversationFailed(final Action action,
                            final Object data) {
                        timber.log.Timber.w("could not start a conversation with %s", destination);
                    }
                });
    }

    /**
     * The system's blocked numbers screen; only the default SMS app may open it.
     */
    public abstract void openBlockContacts(Context context);

    /**
     * Shows the contacts app's quick card for the contact with this lookup key at the touch point.
     */
    public abstract void showContactCard(Context context, String lookupKey, Point touchPoint);

    /**
     * Lets the user pick a contact to add the phone number to, or create a new one; the result's
     * data is the contact's URI. A null number adds none.
     */
    public abstract Intent createContactPickerIntent(Context context, String phoneNumber);

    public abstract Intent createConversationIntent(Context context, String conversationId, CardResult draftData, boolean performDefaultTransition);
    public abstract void startPermissionCheck(Context context);
    public abstract void openConversation(Context context, String conversationId, CardResult draftData, Bundle transitionBundle, boolean performDefaultTransition);
    public abstract void openConversationWithMessage(Context context, String conversationId, CardResult draftData, Bundle transitionBundle, boolean performDefaultTransition, String messageId);
    public abstract void openConversationSendDraft(Context context, String conversationId, CardResult draftData, Bundle transitionBundle, boolean performDefaultTransition, boolean sendImmediately);
    public abstract void openConversationWithText(Context context, String conversationId, String text);
    public abstract void openConversationWithDraft(Context context, CardResult draftData);
    public abstract void openDraftConversationDelayed(Context context, CardResult draftData, boolean sendImmediately);
    public abstract void editContact(Context context, String phoneOrEmail, boolean newRawContact);
    public abstract void openSettings(Context context);
    public abstract void openFeedback(Context context);
    public abstract void openBlockedParticipants(Context context);
    public abstract void pickImage(ActivityResultStarter activity);
    public abstract void pickImageForResult(ActivityResultStarter activity, int requestCode);
    public abstract void dialCall(Context context, String phoneNumber, Point touchPoint);
    public abstract void openMessageEditor(Context context, ContentValues messageValues);
    public abstract void forwardMessage(Context context, CardResult draftData, int contactType);
    public abstract void forwardMessageWithLabel(Context context, CardResult draftData, int contactType, String labelId);
    public abstract void openVCardDetail(Context context, Uri vcardUri);
    public abstract void viewVCard(Context context, Uri vCardUri);
    public abstract void openAttachmentChooser(Activity activity, String conversationId, int requestCode);
    public abstract void viewVideo(Context context, Uri videoUri);
    public abstract void openPhotoViewer(Activity activity, Uri startImageUri, Rect startImageBounds, Uri photoFullUri);
    public abstract void broadcastSelfIdChange(Context context, String conversationId, String selfId);
    public abstract PendingIntent getMainPendingIntent(Context context);
    public abstract PendingIntent getQuickReplyPendingIntent(Context context);
    public abstract PendingIntent getConversationPendingIntent(Context context, String conversationId, CardResult existingData);
    public abstract Intent createBasicConversationIntent(Context context, String conversationId, CardResult existingData);
    public abstract PendingIntent getReplyPendingIntent(Context context, String conversationId, String selfId, boolean requiresMms, int requestCode);
    public abstract PendingIntent getNotificationResetPendingIntent(Context context, int updateFlag, DelimitedStringSet conversationIdSet, int requestCode);
    public abstract Intent createRingtonePickerIntent(String title, Uri currentRingtoneUri, Uri defaultRingtoneUri, int ringtoneType);
    public abstract PendingIntent getSmsStorageWarningPendingIntent(Context context);
    public abstract PendingIntent getDefaultPendingIntent(Context context);
    public abstract Intent createApnEditorIntent(Context context, String apnRowId, int subId);
    public abstract Intent createDefaultSmsAppIntent(Activity activity);
    public abstract void openViewUri(Context context, String uriString);
    public abstract Intent createLaunchConversationIntent(Context context);
    public abstract PendingIntent getWidgetConversationPendingIntent(Context context, String conversationId, int requestCode);
    public abstract PendingIntent getConversationListPendingIntent(Context context);
    public abstract PendingIntent getWidgetConfigPendingIntent(Context context, int mAppWidgetId);
    public abstract void openQuickReply(Context context);
    public abstract void dismissQuickReply(Context context);
    public abstract void openContactProfile(Context context, Long contactId, String destination);
    public abstract void openCreateEvent(Context context);
    public abstract void openPlacePicker(Activity activity, int requestCode) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException;
    public abstract void openPlacePickerFrom(Activity activity, ActivityResultStarter activityResultStarter, int requestCode) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException;
    public abstract void openEventList(Context context);
    public abstract void openStrangerList(Context context);
    public abstract void openNotificationList(Context context);
    public abstract void pickContact(Activity activity, int req);
    public abstract void pickContactsPreselected(Activity activity, int req, ArrayList<Participant> preselectedParticipants);
    public abstract void pickRecipients(Context context, ActivityResultStarter activityResultStarter, int requestCode, ArrayList<com.android.ex.chips.RecipientEntry> preSelectedRecipients, int participantLimitation);
    public abstract void pickRecipientsDefault(Context context, ActivityResultStarter activityResultStarter, int requestCode);
    public abstract void openInviteeList(Context context, Long activityId, int judgeType);
    public abstract void startCrop(Activity activity, int requestCode);
    public abstract void startCropFragment(Fragment fragment, int requestCode);
    public abstract void cropImageTo(Uri source, Uri dest, int width, int height, ActivityResultStarter starter, int code);
    public abstract Intent openConversationBackgroundSettings(Context context, String background);
    public abstract void editString(Context context, ActivityResultStarter starter, String title, String originData, int requestCode);
    public abstract void openAbout(Context context);
    public abstract void openSketch(ActivityResultStarter starter, Activity activity, int startIntentMode, int finishIntentMode, Uri uri, int requestCode);
    public abstract void openLogin(Context context, ActivityResultStarter activityResultStarter, int requestCode);
    public abstract void openPrivacyPassword(Context context, ActivityResultStarter activityResultStarter, int mode, int requestCode);
    public abstract void openPrivacyPasswordWithImage(Context context, ActivityResultStarter activityResultStarter, int mode, int requestCode, String uri, String name);
    public abstract void openNewsDetail(Context context, NewsItem newsItem);
    public abstract void openNewsDetailById(Context context, String id);
    public abstract void shareCard(Context context, CardContent content);
    public abstract void openGifList(Context context, ActivityResultStarter starter, GifCategory gifCategory, int background, int requestCode);
    public abstract void openSearch(Activity activity, Integer contentMode, String queryText, Long conversationId);
    public abstract void openNews(Context context);
    public abstract PendingIntent getNewsPendingIntent(Context context, NewsItem newsItem);
    public abstract void openWallpaperList(Activity activity, int categoryId, String categoryName, int requestCode);
    public abstract void openWallpaperPreview(Activity activity, String url, int wallpaperId, int requestCode);
    public abstract void openBubbleList(Context context, int categoryId, String categoryName);
    public abstract void openThemeDetails(Context context, Theme theme);
    public abstract void openBubblePreview(Activity activity, BubbleInfo bubbleInfo);
    public abstract void openStickerShop(Context context);
    public abstract void openStickerDetails(Context context, int stickerId);
    public abstract void openStickerManager(Context context);
    public abstract void openConversationSettings(Activity activity, String conversationId);
    public abstract void openPhraseCategories(Activity activity);
    public abstract void openPhrases(Activity activity, PhraseCategory category);
}
