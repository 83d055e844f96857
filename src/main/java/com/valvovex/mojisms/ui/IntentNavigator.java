/*
 * Builds and fires the intents that move the app between its own screens, system pickers and other
 * apps, for the Navigator base type. Most methods make an explicit Intent for one activity and
 * attach named extras for the target to read back. The intent is then started at once, started for
 * a result through an Activity or ActivityResultStarter, or wrapped in a PendingIntent for
 * notifications and widgets. Every ConversationActivity intent comes from
 * createConversationIntent; the send-now, pending and widget variants add their own extras, data
 * or action on top. Most pending intents go through buildPendingIntent, which rebuilds the
 * declared parent back stack with TaskStackBuilder.
 */
package com.valvovex.mojisms.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.backend.mojisms.model.GifCategory;
import com.valvovex.mojisms.backend.mojisms.model.PhraseCategory;
import com.valvovex.mojisms.backend.mojisms.model.Theme;
import com.valvovex.mojisms.validation.EmailValidator;
import com.valvovex.mojisms.datamodel.MediaScratchFileProvider;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.NewsItem;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.datamodel.media.PhotoViewOptions;
import com.valvovex.mojisms.receiver.NotificationReceiver;
import com.valvovex.mojisms.ui.about.AboutActivity;
import com.valvovex.mojisms.ui.appsettings.ApnEditorActivity;
import com.valvovex.mojisms.ui.appsettings.SettingsActivity;
import com.valvovex.mojisms.ui.attachmentchooser.AttachmentChooserActivity;
import com.valvovex.mojisms.ui.card.CardContent;
import com.valvovex.mojisms.ui.contact.ContactPickerActivityV2;
import com.valvovex.mojisms.ui.contact.ContactProfileActivity;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;
import com.valvovex.mojisms.ui.conversation.LaunchConversationActivity;
import com.valvovex.mojisms.ui.conversation.settings.ConversationBackgroundSettingActivity;
import com.valvovex.mojisms.ui.conversation.settings.ConversationSettingActivity;
import com.valvovex.mojisms.ui.conversation.settings.StringEditActivity;
import com.valvovex.mojisms.ui.conversationlist.ConversationListActivity;
import com.valvovex.mojisms.ui.conversationlist.ForwardMessageActivity;
import com.valvovex.mojisms.ui.conversationlist.NotificationConversationListActivity;
import com.valvovex.mojisms.ui.conversationlist.ShareIntentActivity;
import com.valvovex.mojisms.ui.conversationlist.StrangerConversationListActivity;
import com.valvovex.mojisms.ui.emoji.StickerDetailsActivity;
import com.valvovex.mojisms.ui.emoji.StickerManagerActivity;
import com.valvovex.mojisms.ui.emoji.StickerShopActivity;
import com.valvovex.mojisms.ui.event.CreateEventActivity;
import com.valvovex.mojisms.ui.event.EventListActivity;
import com.valvovex.mojisms.ui.event.detail.InviteeListActivity;
import com.valvovex.mojisms.ui.feedback.FeedbackActivity;
import com.valvovex.mojisms.ui.gif.GifListActivity;
import com.valvovex.mojisms.ui.login.LoginActivity;
import com.valvovex.mojisms.ui.main.MainActivity;
import com.valvovex.mojisms.ui.main.discovery.NewsActivity;
import com.valvovex.mojisms.ui.main.discovery.NewsDetailActivity;
import com.valvovex.mojisms.ui.main.explore.bubble.BubbleInfo;
import com.valvovex.mojisms.ui.main.explore.bubble.BubbleListActivity;
import com.valvovex.mojisms.ui.main.explore.bubble.BubblePreviewActivity;
import com.valvovex.mojisms.ui.main.explore.theme.ThemeDetailsActivity;
import com.valvovex.mojisms.ui.main.explore.wallpaper.WallpaperListActivity;
import com.valvovex.mojisms.ui.main.explore.wallpaper.WallpaperPreviewActivity;
import com.valvovex.mojisms.ui.photoviewer.BuglePhotoViewActivity;
import com.valvovex.mojisms.ui.phrase.PhraseActivity;
import com.valvovex.mojisms.ui.phrase.PhraseCategoryActivity;
import com.valvovex.mojisms.ui.privacy.PrivacyPasswordActivity;
import com.valvovex.mojisms.ui.quickreply.QuickReplyActivity;
import com.valvovex.mojisms.ui.search.SearchActivity;
import com.valvovex.mojisms.ui.sketchview.SketchActivity;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.ColorUtils;
import com.valvovex.mojisms.util.DelimitedStringSet;
import com.valvovex.mojisms.util.Logger2;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.ArrayList;

/**
 * Holds no fields, so each call builds fresh intents from its arguments alone and no call depends
 * on an earlier one.
 */
public class IntentNavigator extends Navigator {
    /**
     * Central builder for ConversationActivity launches. A null conversationId leaves the id extra
     * out, so the draft alone describes the target. A non-null draft is stored whole under
     * draft_data, and its attachment URIs are also copied into the intent's ClipData.
     */
    @Override
    public Intent createConversationIntent(final Context context,
            final String conversationId, final CardResult draftData,
            final boolean performDefaultTransition) {
        final Intent intent = new Intent(context, ConversationActivity.class);
        // Reuse an existing conversation activity instead of stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (conversationId != null) {
            intent.putExtra(
                    "conversation_id", conversationId);
        }

        if (draftData != null) {
            intent.putExtra("draft_data", draftData);
            // The first attachment creates the ClipData with newRawUri and later ones are
            // appended. For parts [text, image A, image B], the clip ends with two items, A then
            // B. A draft with no attachments leaves it null, so no clip and no grant are added.
            ClipData clipData = null;
            for (final ImageData imageData : draftData.getParts()) {
                if (imageData.isAttachment()) {
                    final Uri externalUri = imageData.getContentUri();
                    if (clipData == null) {
                        clipData = ClipData.newRawUri("Attachments", externalUri);
                    } else {
                        clipData.addItem(new ClipData.Item(externalUri));
                    }
                }
            }
            // The read grant covers the URIs in the ClipData, which is why they are copied there
            // besides living inside draft_data. The started activity can then open content URIs
            // from another provider for as long as the grant lasts.
            if (clipData != null) {
                intent.setClipData(clipData);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        // A true performDefaultTransition is recorded as the with_custom_transition extra; false
        // leaves the extra absent rather than set to false.
        if (performDefaultTransition) {
            intent.putExtra("with_custom_transition", true);
        }
        // Only need new task if we call startActivity with application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Adds ui_intent_extra_send_draft_immediately on top of the base conversation intent. It is
     * put even when sendNow is false, so the receiver always finds an explicit value.
     */
    private Intent createConversationIntentSendNow(final Context context,
            final String conversationId, final CardResult draftData,
            final boolean performDefaultTransition, final boolean sendNow) {
        final Intent intent = createConversationIntent(context, conversationId, draftData,
                performDefaultTransition);
        intent.putExtra("ui_intent_extra_send_draft_immediately", sendNow);
        return intent;
    }

    @Override
    public void startPermissionCheck(final Context context) {
        // Starts the activity with no added flags, so the task it joins depends on the kind of
        // context passed in.
        context.startActivity(new Intent(context, PermissionCheckActivity.class));
    }

    /**
     * Plain explicit intent with no extras or flags; getConversationListPendingIntent wraps it.
     */
    private Intent createConversationListIntent(final Context context) {
        return new Intent(context, ConversationListActivity.class);
    }

    /**
     * Plain explicit intent for MainActivity. The main, default and SMS-storage pending intents
     * use it as their bottom entry or only entry.
     */
    private Intent createMainIntent(final Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * Top entry of the stack built in getSmsStorageWarningPendingIntent.
     */
    private Intent createSmsStorageWarningIntent(final Context context) {
        return new Intent(context, SmsStorageLowWarningActivity.class);
    }

    @Override
    public void openConversation(final Context context,
            final String conversationId, final CardResult draftData,
            final Bundle transitionBundle, final boolean performDefaultTransition) {
        // A default transition requires a transition bundle. When performDefaultTransition is
        // false, any bundle is accepted, null included. The check runs before any intent is built.
        Preconditions.checkArgument(!performDefaultTransition || transitionBundle != null);
        // The bundle goes to startActivity as activity options, and null means the normal
        // animation.
        context.startActivity(createConversationIntent(context, conversationId,
                        draftData, performDefaultTransition), transitionBundle);
    }

    @Override
    public void openConversationWithMessage(final Context context,
            final String conversationId, final CardResult draftData,
            final Bundle transitionBundle, final boolean performDefaultTransition,
            final String messageId) {
        // Same precondition as openConversation: a requested default transition must come with its
        // bundle.
        Preconditions.checkArgument(!performDefaultTransition || transitionBundle != null);
        final Intent conversationIntent = createConversationIntent(context, conversationId,
                draftData, performDefaultTransition);
        // Added after the base intent is built. A null messageId still puts the key, with a null
        // value.
        conversationIntent.putExtra("message_id", messageId);
        context.startActivity(conversationIntent, transitionBundle);
    }

    @Override
    public void openConversationSendDraft(final Context context,
            final String conversationId, final CardResult draftData,
            final Bundle transitionBundle, final boolean performDefaultTransition,
            final boolean sendImmediately) {
        // Same transition precondition, then the send-now variant carries the sendImmediately
        // choice into the extras.
        Preconditions.checkArgument(!performDefaultTransition || transitionBundle != null);
        context.startActivity(createConversationIntentSendNow(context, conversationId,
                        draftData, performDefaultTransition, sendImmediately),
                transitionBundle);
    }

    @Override
    public void openConversationWithText(final Context context,
            final String conversationId, final String text) {
        // Null or empty text yields no draft, so the intent carries only the conversation id.
        // Otherwise a draft message for that conversation is built from the text, with null as its
        // second argument.
        final CardResult draftData = !TextUtils.isEmpty(text) ?
                CardResult.createDraftMessage(conversationId, null, text) : null;

        // TaskStackBuilder puts ConversationActivity's declared parent activities beneath it and
        // starts them together. Back from the conversation then walks up that parent chain, unlike
        // the plain startActivity used by openConversation.
        TaskStackBuilder
                .create(context)
                .addNextIntentWithParentStack(createConversationIntent(context,
                        conversationId, draftData, false /* performDefaultTransition */))
                .startActivities();
    }

    @Override
    public void openConversationWithDraft(final Context context, final CardResult draftData) {
        // Draft-only launch: the id is null, so createConversationIntent omits the conversation_id
        // extra and no transition extra is set.
        context.startActivity(createConversationIntent(context, null, draftData,
                        false /* performDefaultTransition */));
    }

    @Override
    public void openDraftConversationDelayed(final Context context,
            final CardResult draftData, final boolean sendImmediately) {
        // Same as openConversationWithDraft plus the explicit send-immediately extra. The intent
        // is started at once, with no wait in this code.
        context.startActivity(createConversationIntentSendNow(context, null, draftData,
                false /* performDefaultTransition */, sendImmediately));
    }

    @Override
    public void editContact(final Context context, final String phoneOrEmail,
            final boolean newRawContact) {
        Intent intent;
        // The two branches differ only in the action and MIME type. The extras added below are the
        // same for both.
        if (newRawContact) {
            // Add a new raw contact
            intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            // NOTE: for opening new contact activity - MIMETYPE specifies
            // type of activity to open
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        } else {
            // Open an existing raw contact (aggregated contact)
            intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            // NOTE: for opening existing contact activity - CONTENT_ITEM_TYPE
            // specifies type of activity to open
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        }

        // Only one of EMAIL or PHONE is set, so the contacts app receives a single value to
        // pre-fill. Whatever EmailValidator rejects is treated as a phone number.
        if (EmailValidator.isEmail(phoneOrEmail)) {
            // Could be an email address
            intent.putExtra(android.provider.ContactsContract.Intents.Insert.EMAIL, phoneOrEmail);
        } else {
            // If unknown or invalid email, default to phone #
            intent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, phoneOrEmail);
        }
        // The intent is handled by another app, so it goes through startActivitySafely. With no
        // contacts app installed, the user sees a toast and nothing crashes.
        startActivitySafely(context, intent);
    }

    @Override
    public void openSettings(final Context context) {
        final Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openFeedback(final Context context) {
        final Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openBlockedParticipants(final Context context) {
        final Intent intent = new Intent(context, BlockedParticipantsActivity.class);
        context.startActivity(intent);
        // Logged after startActivity returns. If the launch throws, this line is never reached and
        // nothing is logged.
        Analytics.getInstance().logBlockedParticipantsOpened();
    }

    @Override
    public void pickImage(final ActivityResultStarter activity) {
        final Intent pickImage = new Intent(Intent.ACTION_GET_CONTENT);
        pickImage.putExtra(Intent.EXTRA_MIME_TYPES, ImageData.ACCEPTABLE_IMAGE_TYPES);
        pickImage.addCategory(Intent.CATEGORY_OPENABLE);
        pickImage.setType("image/*");
        // The request code is fixed here, so the caller's onActivityResult must test for 1400 to
        // receive the picked image.
        activity.startActivityForResult(pickImage, 1400);
    }

    @Override
    public void pickImageForResult(final ActivityResultStarter activity, int requestCode) {
        final Intent pickImage = new Intent(Intent.ACTION_GET_CONTENT);
        pickImage.putExtra(Intent.EXTRA_MIME_TYPES, ImageData.ACCEPTABLE_IMAGE_TYPES);
        pickImage.addCategory(Intent.CATEGORY_OPENABLE);
        pickImage.setType("image/*");
        activity.startActivityForResult(pickImage, requestCode);
    }

    @Override
    public void dialCall(final Context context, final String phoneNumber, Point touchPoint) {
        // ACTION_CALL places the call directly instead of opening the dialer first, and Android
        // requires the CALL_PHONE permission for it. The number is appended to tel: as given, with
        // no formatting or encoding.
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        // The touch point rides in its own Bundle under EXTRA_OUTGOING_CALL_EXTRAS, which is the
        // bundle the telecom framework passes along with an outgoing call. A null point is stored
        // as null.
        final Bundle b = new Bundle();
        b.putParcelable("touchPoint", touchPoint);
        intent.putExtra(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS, b);
        startActivitySafely(context, intent);
        // Runs after startActivitySafely returns, and that method returns normally whether or not
        // a handler was found.
        Analytics.getInstance().logCallDialed();
    }

    @Override
    public void openMessageEditor(final Context context, final ContentValues messageValues) {
        // NEW_TASK together with MULTIPLE_TASK makes every call open its own task. Several
        // class-zero messages therefore each get a window instead of reusing one, and any context,
        // not just an Activity, can start it.
        context.startActivity(
                new Intent(context, ClassZeroActivity.class)
                        .putExtra("message_values", messageValues)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
    }

    @Override
    public void forwardMessage(final Context context, final CardResult draftData, int contactType) {
        // Forwarding without a label is the labelled variant with a null labelId.
        forwardMessageWithLabel(context, draftData, contactType, null);
    }

    @Override
    public void forwardMessageWithLabel(Context context, CardResult draftData, int contactType, String labelId) {
        // The contact type goes in as an int mode extra, and the label extra is put even when
        // null.
        Intent forwardIntent = new Intent(context, ForwardMessageActivity.class)
                .putExtra("draft_data", draftData);
        forwardIntent.putExtra("ui_intent_extra_conversation_list_mode", contactType);
        forwardIntent.putExtra("ui_intent_extra_activity_label", labelId);
        context.startActivity(forwardIntent);
    }

    @Override
    public void openVCardDetail(final Context context, final Uri vcardUri) {
        context.startActivity(new Intent(context, VCardDetailActivity.class)
                .putExtra("vcard_uri", vcardUri));
    }

    @Override
    public void viewVCard(final Context context, final Uri vCardUri) {
        // Only URIs from the app's media scratch space are accepted. The read grant below is meant
        // to expose those files, and any other URI fails the argument check before an intent
        // exists.
        Preconditions.checkArgument(MediaScratchFileProvider.isMediaScratchSpaceUri(vCardUri));
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Android matches MIME types in intent filters case-sensitively and expects them in lower
        // case, so the type is lowered to text/x-vcard before resolution.
        intent.setDataAndType(vCardUri, "text/x-vCard".toLowerCase());
        // Lets the external viewer read the scratch file through the app's provider without
        // holding any permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivitySafely(context, intent);
    }

    @Override
    public void openAttachmentChooser(final Activity activity, final String conversationId,
            final int requestCode) {
        // The conversation id travels to the chooser, and the result comes back to the given
        // activity under the caller's request code.
        final Intent intent = new Intent(activity, AttachmentChooserActivity.class);
        intent.putExtra("conversation_id", conversationId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void viewVideo(final Context context, final Uri videoUri) {
        // The action string equals Intent.ACTION_VIEW. SingleItemOnly is an extra passed through
        // to whichever viewer handles the video.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("SingleItemOnly", true);
        intent.setDataAndType(videoUri, "video/*");
        startActivitySafely(context, intent);
    }

    @Override
    public void openPhotoViewer(
            final Activity activity, final Uri startImageUri, final Rect startImageBounds,
            final Uri photoFullUri) {
        // Uses the photo viewer library's builder to target BuglePhotoViewActivity. All three of
        // photoFullUri, startImageUri and startImageBounds are dereferenced, so none may be null.
        com.android.ex.photo.Intents.PhotoViewIntentBuilder intentBuilder =
                com.android.ex.photo.Intents.newPhotoViewIntentBuilder(activity, BuglePhotoViewActivity.class);
        // The photos URI names the whole set to page through, queried with
        // PhotoViewOptions.PROJECTION. The initial URI picks which photo in that set is shown
        // first.
        intentBuilder.setPhotosUri(photoFullUri.toString());
        intentBuilder.setInitialPhotoUri(startImageUri.toString());
        intentBuilder.setProjection(PhotoViewOptions.PROJECTION);
        // Converts the rect to left, top, width, height for the zoom-in animation. A thumbnail at
        // Rect(10, 20, 110, 220) passes 10, 20, 100, 200.
        intentBuilder.setScaleAnimation(
                startImageBounds.left, startImageBounds.top,
                startImageBounds.width(), startImageBounds.height());
        intentBuilder.setDisplayThumbsFullScreen(false);
        // Caps the starting zoom of a small image at eight times its size.
        intentBuilder.setMaxInitialScale(8.0F);
        activity.startActivity(intentBuilder.build());
        // Must come right after startActivity to take effect. It turns off the window animation so
        // only the builder's scale animation shows.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Uri.parse does not validate, so any string gives a VIEW intent. Whether an app can handle it
     * is only known at start time, which is why openViewUri starts it through startActivitySafely.
     */
    public Intent createViewIntent(final String uriString) {
        final Uri uri = Uri.parse(uriString);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent;
    }

    @Override
    public void broadcastSelfIdChange(Context context, String conversationId, String selfId) {
        // Sent through LocalBroadcastManager, so only receivers registered with that manager in
        // this process see it; they read conversation_id and conversation_self_id.
        final Intent intent = new Intent("conversation_self_id_change");
        intent.putExtra("conversation_id", conversationId);
        intent.putExtra("conversation_self_id", selfId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public PendingIntent getMainPendingIntent(Context context) {
        // Request code 0 with FLAG_UPDATE_CURRENT, so each call refreshes the same main pending
        // intent rather than adding one.
        return buildPendingIntent(context, createMainIntent(context), 0);
    }

    @Override
    public PendingIntent getQuickReplyPendingIntent(Context context) {
        // Built without a parent stack, so the quick-reply screen opens alone. NEW_TASK lets it
        // start from a notification outside any app task.
        Intent quickreplyIntent = new Intent(context, QuickReplyActivity.class);
        quickreplyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and an intent with no data, so every call refers to the same pending
        // intent.
        return PendingIntent.getActivity(context, 0, quickreplyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public PendingIntent getConversationPendingIntent(Context context, String conversationId,
            CardResult existingData) {
        // The draft, if any, rides along exactly as in a direct launch, minus the transition
        // extra.
        final Intent intent = createConversationIntent(context, conversationId,
                existingData, false /* withTransition */);
        // Per-conversation data keeps the pending intents of different conversations apart
        intent.setData(MessagingContentProvider.buildConversationUri(conversationId));
        return buildPendingIntent(context, intent, 0);
    }

    @Override
    public Intent createBasicConversationIntent(Context context, String conversationId,
            CardResult existingData) {
        // The same intent as the pending variant but without the per-conversation data URI, for
        // callers that start or wrap it themselves.
        return createConversationIntent(context, conversationId,
                existingData, false /* withTransition */);
    }

    @Override
    public PendingIntent getReplyPendingIntent(
            Context context, String conversationId, String selfId, boolean requiresMms, int requestCode) {
        // Routes replies through RemoteInputEntrypointActivity. The SENDTO action plus the
        // conversation URI makes each conversation's reply intent distinct, and the caller's
        // requestCode separates further variants.
        final Intent intent = new Intent(context, RemoteInputEntrypointActivity.class);
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(MessagingContentProvider.buildConversationUri(conversationId));
        intent.putExtra("conversation_id", conversationId);
        intent.putExtra("self_id", selfId);
        intent.putExtra("requires_mms", requiresMms);
        // CLEAR_TASK together with NEW_TASK empties any existing task for the activity before it
        // starts, so the reply entry point always starts on a fresh stack.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return buildPendingIntent(context, intent, requestCode);
    }

    @Override
    public PendingIntent getNotificationResetPendingIntent(Context context,
            int updateFlag, DelimitedStringSet conversationIdSet, int requestCode) {
        // Explicit broadcast to NotificationReceiver with the reset action, so only that receiver
        // gets it.
        final Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction("com.valvovex.mojisms.reset_notifications");
        intent.putExtra("notifications_update", updateFlag);
        // A null set leaves conversation_id_set out. Otherwise the set is flattened into one
        // delimited string by join.
        if (conversationIdSet != null) {
            intent.putExtra("conversation_id_set", conversationIdSet.join());
        }
        // Uses getBroadcast because the target is a receiver, not an activity. With
        // FLAG_UPDATE_CURRENT, calls sharing the same requestCode overwrite each other's extras.
        return PendingIntent.getBroadcast(context, requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Wraps the intent together with its declared parent activities. With FLAG_UPDATE_CURRENT, a
     * call whose intent matches an existing one (same action, data, component and requestCode;
     * extras are not compared) replaces that pending intent's extras. This is why callers vary
     * data, action or requestCode per conversation.
     */
    private static PendingIntent buildPendingIntent(
            final Context context, final Intent nextIntentWithParentStack, final int requestCode) {
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(nextIntentWithParentStack);
        return stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public Intent createRingtonePickerIntent(
            final String title, final Uri currentRingtoneUri,
            final Uri defaultRingtoneUri, final int ringtoneType) {
        // Only builds the picker intent; the caller starts it for a result and reads the chosen
        // URI back itself.
        final Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, ringtoneType)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, title)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentRingtoneUri)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, defaultRingtoneUri);
        return intent;
    }

    @Override
    public PendingIntent getSmsStorageWarningPendingIntent(Context context) {
        // Main is added without its parents, then the warning screen with its parent stack on top.
        // Back from the warning therefore lands in MainActivity.
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(createMainIntent(context));
        stackBuilder.addNextIntentWithParentStack(createSmsStorageWarningIntent(context));
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public PendingIntent getDefaultPendingIntent(Context context) {
        // The default target is the main screen's pending intent, with the same request code 0 and
        // the same update rule.
        return getMainPendingIntent(context);
    }

    @Override
    public Intent createApnEditorIntent(final Context context, final String apnRowId,
            final int subId) {
        // Both values travel as extras; the caller starts the intent, typically for a result.
        final Intent intent = new Intent(context, ApnEditorActivity.class);
        intent.putExtra("apn_row_id", apnRowId);
        intent.putExtra("sub_id", subId);
        return intent;
    }

    @Override
    public Intent createDefaultSmsAppIntent(final Activity activity) {
        // ACTION_CHANGE_DEFAULT asks the system to offer this app's package, taken from the
        // activity, as the default SMS app. The caller decides how to start it.
        final Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, activity.getPackageName());
        return intent;
    }

    @Override
    public void openViewUri(final Context context, final String uriString) {
        // Parses the string and views it; when no app handles the URI, the user gets a toast
        // instead of a crash.
        startActivitySafely(context, createViewIntent(uriString));
    }

    /**
     * Catches only ActivityNotFoundException, logging it and showing a toast. Any other exception
     * thrown by startActivity still reaches the caller.
     */
    private void startActivitySafely(final Context context, final Intent intent) {
        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            Logger2.error("MojiApp", "Couldn't find activity:", e);
            ToastUtils.show(R.string.af);
        }
    }

    @Override
    public Intent createLaunchConversationIntent(final Context context) {
        final Intent intent = new Intent(context, LaunchConversationActivity.class);
        // Keep it out of the history and drop activities above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only returned; the caller decides how to start it.
        return intent;
    }

    @Override
    public PendingIntent getWidgetConversationPendingIntent(Context context,
            String conversationId, int requestCode) {
        // The id is not passed here but added below, together with a unique action. A null id
        // leaves both out, so every id-less widget intent shares one identity.
        final Intent intent = createConversationIntent(context, null /* conversationId */,
                        null /* draftData */, false /* withTransition */);
        if (conversationId != null) {
            // For id "42", the action becomes com.valvovex.mojisms.widget_conversation:42.
            intent.putExtra("conversation_id", conversationId);
            // A unique action per conversation keeps the pending intents' extras from
            // being overwritten by another conversation's.
            intent.setAction("com.valvovex.mojisms.widget_conversation:" + conversationId);
        }
        // The widget host launches from outside the app's tasks, so a new task is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return buildPendingIntent(context, intent, requestCode);
    }

    @Override
    public PendingIntent getConversationListPendingIntent(Context context) {
        // Wrapped with its parent stack under request code 0, so there is only ever one such
        // pending intent.
        final Intent intent = createConversationListIntent(context);
        return buildPendingIntent(context, intent, 0);
    }

    @Override
    public PendingIntent getWidgetConfigPendingIntent(final Context context, int mAppWidgetId) {
        final Intent intent = new Intent(context, WidgetPickConversationActivity.class);
        // Extras are not compared when pending intents are matched, so the widget id alone would
        // not separate two widgets' intents.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
        // Encodes the whole intent, widget-id extra included, into its own data URI. Intents for
        // different widget ids then differ in data and do not overwrite each other under request
        // code 0. This must follow the putExtra and setAction calls so the URI includes them.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        // NO_HISTORY keeps the picker out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_HISTORY);
        return buildPendingIntent(context, intent, 0);
    }

    @Override
    public void openQuickReply(Context context) {
        Intent intent = new Intent(context, QuickReplyActivity.class);
        // NEW_TASK lets callers that are not activities, such as receivers or services, open quick
        // reply.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void dismissQuickReply(Context context){
        // An implicit broadcast through the context, not the local manager. Any receiver
        // registered for this action gets it, in or out of the process.
        Intent intent = new Intent("com.valvovex.mojisms.dismiss_quick_reply");
        context.sendBroadcast(intent);
    }

    @Override
    public void openContactProfile(Context context, Long contactId, String destination) {
        Intent intent = new Intent(context, ContactProfileActivity.class);
        // A Long argument selects the Serializable overload of putExtra, since Java picks it
        // before trying unboxing. A null contactId is therefore stored rather than rejected.
        intent.putExtra("contact_id", contactId);
        intent.putExtra("phone_number", destination);
        context.startActivity(intent);
    }

    @Override
    public void openCreateEvent(Context context) {
        Intent intent = new Intent(context,CreateEventActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openPlacePicker(Activity activity, int requestCode)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        // Building the picker intent can throw either Play services exception. Both are declared,
        // so the caller decides whether to offer a repair.
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        Intent intent = builder.build(activity);
        // The theme's accent color is passed as the primary color, and a darkened copy of it from
        // ColorUtils as the dark primary.
        intent.putExtra("primary_color", ThemeManager.getInstance().getAccentColor());
        intent.putExtra("primary_color_dark", ColorUtils.darken(ThemeManager.getInstance().getAccentColor()));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openPlacePickerFrom(Activity activity, ActivityResultStarter activityResultStarter, int requestCode)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        // Same intent as openPlacePicker, but built from the activity while the result is
        // delivered to the given starter, for example a fragment.
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        Intent intent = builder.build(activity);
        intent.putExtra("primary_color", ThemeManager.getInstance().getAccentColor());
        intent.putExtra("primary_color_dark", ColorUtils.darken(ThemeManager.getInstance().getAccentColor()));
        activityResultStarter.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openEventList(Context context) {
        Intent intent = new Intent(context,EventListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openStrangerList(Context context) {
        final Intent intent = new Intent(context, StrangerConversationListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openNotificationList(Context context) {
        final Intent intent = new Intent(context, NotificationConversationListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void pickContact(Activity activity, int req) {
        // Plain contact picker with no preselection or limit; the result returns under req.
        final Intent i = new Intent(activity, ContactPickerActivityV2.class);
        activity.startActivityForResult(i, req);
    }

    @Override
    public void pickContactsPreselected(Activity activity, int req, ArrayList<Participant> preselectedParticipants) {
        final Intent i = new Intent(activity, ContactPickerActivityV2.class);
        // A null list leaves the extra out, so the picker starts empty.
        if (preselectedParticipants != null) {
            i.putParcelableArrayListExtra("selected_participants",
                    preselectedParticipants);
        }
        activity.startActivityForResult(i, req);
    }

    @Override
    public void pickRecipients(Context context, ActivityResultStarter activityResultStarter, int requestCode, ArrayList<com.android.ex.chips.RecipientEntry> preSelectedRecipients, int participantLimitation) {
        final Intent i = new Intent(context, ContactPickerActivityV2.class);
        if (preSelectedRecipients != null) {
            i.putParcelableArrayListExtra("selected_recipients",
                    preSelectedRecipients);
        }
        // Only a positive limit is sent; zero or a negative value leaves the picker unlimited as
        // far as this intent goes.
        if (participantLimitation > 0) {
            i.putExtra("participants_limitation", participantLimitation);
        }
        activityResultStarter.startActivityForResult(i, requestCode);
    }

    /**
     * Same as pickRecipients plus show_contact_number_list_dialog, which is always put, even as
     * false.
     */
    public void pickRecipientsWithDialog(Context context, ActivityResultStarter activityResultStarter, int requestCode, ArrayList<com.android.ex.chips.RecipientEntry> preSelectedRecipients, int participantLimitation, boolean participantsType) {
        final Intent i = new Intent(context, ContactPickerActivityV2.class);
        if (preSelectedRecipients != null) {
            i.putParcelableArrayListExtra("selected_recipients",
                    preSelectedRecipients);
        }
        if (participantLimitation > 0) {
            i.putExtra("participants_limitation", participantLimitation);
        }
        i.putExtra("show_contact_number_list_dialog", participantsType);
        activityResultStarter.startActivityForResult(i, requestCode);
    }

    @Override
    public void pickRecipientsDefault(Context context, ActivityResultStarter activityResultStarter, int requestCode) {
        // No preselection, a limit of 1, and no dialog, so a one-recipient pick sends
        // participants_limitation=1 and show_contact_number_list_dialog=false.
        pickRecipientsWithDialog(context, activityResultStarter, requestCode, null, 1, false);
    }

    @Override
    public void openInviteeList(Context context, Long activityId, int judgeType) {
        Intent intent = new Intent(context, InviteeListActivity.class);
        intent.putExtra("activity_id", activityId);
        // judgeType travels under the generic mode key, and activityId is boxed, so null is stored
        // as-is.
        intent.putExtra("mode", judgeType);
        context.startActivity(intent);
    }

    @Override
    public void startCrop(Activity activity, int requestCode) {
        // Delegates to the Crop library's image picker. The result arrives in the activity's
        // onActivityResult under requestCode.
        com.soundcloud.android.crop.Crop.pickImage(activity, requestCode);
    }

    @Override
    public void startCropFragment(Fragment fragment, int requestCode) {
        // The fragment's activity launches the picker, while the result goes to the fragment
        // itself.
        com.soundcloud.android.crop.Crop.pickImage(fragment.getActivity(), fragment, requestCode);
    }

    @Override
    public void cropImageTo(Uri source, Uri dest, int width, int height, ActivityResultStarter starter, int code) {
        // Picks the start overload by the starter's runtime type: Activity, or the framework
        // Fragment. A starter that is neither starts nothing.
        if (starter instanceof Activity) {
            // Crops source to a square written to dest, no larger than width by height.
            com.soundcloud.android.crop.Crop.of(source, dest).withMaxSize(width, height).asSquare().start((Activity) starter, code);
        } else if (starter instanceof Fragment) {
            com.soundcloud.android.crop.Crop.of(source, dest).withMaxSize(width, height).asSquare()
                    .start(((Fragment) starter).getActivity(), (Fragment) starter, code);
        }
    }

    @Override
    public Intent openConversationBackgroundSettings(Context context, String background) {
        // Despite the verb, only returns the intent; the caller starts it, for example for a
        // result.
        Intent intent = new Intent(context, ConversationBackgroundSettingActivity.class);
        intent.putExtra("background_uri", background);
        return intent;
    }

    @Override
    public void editString(Context context, ActivityResultStarter starter, String title, String originData, int requestCode) {
        // The title and the current value travel as extras, and the edited string returns to the
        // starter under requestCode.
        Intent intent = new Intent(context, StringEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("origin_data", originData);
        starter.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openSketch(ActivityResultStarter starter, Activity activity, int startIntentMode, int finishIntentMode, Uri uri, int requestCode) {
        // The activity supplies the context for the intent, but the starter launches it, so the
        // result goes to the starter. The start and finish modes are independent int extras.
        Intent intent = new Intent(activity, SketchActivity.class);
        intent.putExtra("finish_mode", finishIntentMode);
        intent.putExtra("start_mode", startIntentMode);
        intent.putExtra("image_uri", uri);
        starter.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openLogin(Context context, ActivityResultStarter activityResultStarter, int requestCode) {
        // Logs the begin step right after launching; the outcome is left to whoever handles the
        // result.
        activityResultStarter.startActivityForResult(new Intent(context, LoginActivity.class), requestCode);
        Analytics.getInstance().logLogin("begin");
    }

    @Override
    public void openPrivacyPassword(Context context, ActivityResultStarter activityResultStarter, int mode, int requestCode) {
        Intent intent = new Intent(context, PrivacyPasswordActivity.class);
        // Only the mode is sent; openPrivacyPasswordWithImage adds the image URI and name to the
        // same screen.
        intent.putExtra("mode", mode);
        activityResultStarter.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openPrivacyPasswordWithImage(Context context, ActivityResultStarter activityResultStarter, int mode, int requestCode, String uri, String name) {
        Intent intent = new Intent(context, PrivacyPasswordActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("image_uri", uri);
        intent.putExtra("name", name);
        activityResultStarter.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openNewsDetail(final Context context, final NewsItem newsItem) {
        // Passes the whole news item, so the detail screen needs no lookup; openNewsDetailById
        // sends only an id.
        context.startActivity(createNewsDetailIntent(context, newsItem));
    }

    @Override
    public void openNewsDetailById(Context context, String id) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(NewsDetailActivity.newsIdExtra, id);
        context.startActivity(intent);
    }

    private Intent createNewsDetailIntent(final Context context, final NewsItem newsItem) {
        final Intent intent = new Intent(context, NewsDetailActivity.class);
        // Shared with getNewsPendingIntent, so both paths put the item under the same key.
        intent.putExtra(NewsDetailActivity.newsItemExtra, newsItem);
        return intent;
    }

    @Override
    public void shareCard(Context context,CardContent content) {
        final Intent shareIntent = new Intent(context, ShareIntentActivity.class);
        // The custom send_card action, with the card under share_card, tells ShareIntentActivity
        // what kind of share this launch carries.
        shareIntent.setAction("send_card");
        shareIntent.putExtra("share_card", content);
        context.startActivity(shareIntent);
    }

    @Override
    public void openGifList(Context context,ActivityResultStarter starter ,GifCategory gifCategory, int background, int requestCode) {
        Intent intent = new Intent(context, GifListActivity.class);
        // The category object and the background int both ride as extras; the result comes back to
        // the starter.
        intent.putExtra("gif_type_bean", gifCategory);
        intent.putExtra("gif_type_background", background);
        starter.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openSearch(Activity activity, Integer contentMode, String queryText, Long conversationId) {
        Intent intent = new Intent(activity, SearchActivity.class);
        // The Integer and Long arguments are boxed values put as Serializable extras, so nulls are
        // stored rather than rejected.
        intent.putExtra("content_mode", contentMode);
        intent.putExtra("query", queryText);
        intent.putExtra("conversation_id", conversationId);
        activity.startActivity(intent);
    }

    @Override
    public void openNews(Context context) {
        context.startActivity(new Intent(context,NewsActivity.class));
    }

    @Override
    public PendingIntent getNewsPendingIntent(Context context, NewsItem newsItem) {
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity instead of recreating it beneath
        // the news detail.
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intent newsIntent = createNewsDetailIntent(context, newsItem);
        Intent[] intents = new Intent[2];
        intents[0] = mainIntent;
        intents[1] = newsIntent;
        // getActivities starts both at once, with main at the bottom and the detail on top.
        // FLAG_ONE_SHOT lets the pending intent fire only once.
        return PendingIntent.getActivities(context, 0, intents,PendingIntent.FLAG_ONE_SHOT);
    }

    @Override
    public void openWallpaperList(Activity activity, int categoryId, String categoryName, int requestCode) {
        Intent intent = new Intent(activity, WallpaperListActivity.class);
        // The category id and name pass straight through, and the result returns under the
        // caller's request code.
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", categoryName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openWallpaperPreview(Activity activity, String url, int wallpaperId, int requestCode) {
        Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
        // The preview receives the URL and the id; the outcome comes back to the activity under
        // requestCode.
        intent.putExtra("wallpaper_url", url);
        intent.putExtra("wallpaper_id", wallpaperId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openBubbleList(Context context, int categoryId, String categoryName) {
        Intent intent = new Intent(context, BubbleListActivity.class);
        // Same extras as the wallpaper list, but started without waiting for a result.
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", categoryName);
        context.startActivity(intent);
    }

    @Override
    public void openThemeDetails(Context context,Theme theme) {
        Intent intent = new Intent(context, ThemeDetailsActivity.class);
        // The theme object travels whole under theme_bean.
        intent.putExtra("theme_bean", theme);
        context.startActivity(intent);
    }

    @Override
    public void openBubblePreview(Activity activity,BubbleInfo bubbleInfo) {
        Intent intent = new Intent(activity, BubblePreviewActivity.class);
        // Passes the bubble description to the preview, which is started without a result.
        intent.putExtra("bubble_info", bubbleInfo);
        activity.startActivity(intent);
    }

    @Override
    public void openStickerShop(final Context context){
        final Intent intent = new Intent(context, StickerShopActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openStickerDetails(Context context, int stickerId) {
        Intent intent = new Intent(context, StickerDetailsActivity.class);
        // The sticker is identified only by its int id under the generic id key.
        intent.putExtra("id", stickerId);
        context.startActivity(intent);
    }

    @Override
    public void openStickerManager(Context context) {
        Intent intent = new Intent(context, StickerManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openConversationSettings(final Activity activity, String conversationId) {
        final Intent intent = new Intent(activity, ConversationSettingActivity.class);
        // Uses the activity directly, so no new-task flag is needed.
        intent.putExtra("conversation_id", conversationId);
        activity.startActivity(intent);
    }

    @Override
    public void openPhraseCategories(Activity activity) {
        Intent phraseCategoryIntent = new Intent(activity, PhraseCategoryActivity.class);
        // Fixed request code 109, shared with openPhrases, so one onActivityResult branch handles
        // results from either screen.
        activity.startActivityForResult(phraseCategoryIntent,
                109);
    }

    @Override
    public void openPhrases(Activity activity,PhraseCategory category) {
        Intent phraseIntent = new Intent(activity, PhraseActivity.class);
        phraseIntent.putExtra("phrase_category", category);
        activity.startActivityForResult(phraseIntent, 109);
    }

    @Override
    public void openBlockContacts(Context context) {
        // The blocks live in the app's own participants table, so the app's own list shows them.
        openBlockedParticipants(context);
    }

    @Override
    public void showContactCard(Context context, String lookupKey, Point touchPoint) {
        // Appends the lookup key to the contacts lookup URI. Contacts resolves the contact by key,
        // so it is found even if its row id changes.
        final Uri lookupUri =
                Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
        // A zero-size rect at the touch point anchors the quick-contact card there: a touch at
        // (120, 340) gives Rect(120, 340, 120, 340). touchPoint must not be null.
        final Rect targetRect = new Rect(touchPoint.x, touchPoint.y, touchPoint.x, touchPoint.y);
        // MODE_LARGE requests the large card, and null excludes no MIME types from it.
        ContactsContract.QuickContact.showQuickContact(context, targetRect, lookupUri,
                ContactsContract.QuickContact.MODE_LARGE, null);
    }

    @Override
    public Intent createContactPickerIntent(Context context, String phoneNumber) {
        // Builds an insert-or-edit contact intent, like editContact's existing-contact branch, but
        // returns it instead of starting it.
        final Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        // A null number leaves the PHONE extra out, so the contacts app opens with nothing
        // pre-filled.
        if (phoneNumber != null) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
        }
        return intent;
    }
}
