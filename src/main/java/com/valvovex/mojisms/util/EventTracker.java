/*
 * Forwards app usage events to four analytics clients: Firebase, the Facebook app events logger, a
 * Google Analytics tracker and MobclickAgent, by implementing the hooks declared in Analytics. The
 * constructor sets up all four clients. It then loads stored install-campaign fields into the
 * Google Analytics tracker, and saveInstallCampaign is the method that writes those fields into
 * PrefStore from a utm query string. Parameterless events go through logEvent and map-based ones
 * through logEventWithParams. The remaining methods build their Bundle, Google Analytics hit and
 * string map inline. The Google Analytics tracker is the one piece of shared state: campaign
 * fields set at construction and the client id set by setUserId stay on it for every later hit.
 */
package com.valvovex.mojisms.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.AppConstants;
import com.valvovex.mojisms.R;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Centralized stats tracking
 */
public class EventTracker extends Analytics {

    /**
     * Used only as a prefix. saveInstallCampaign appends the campaign string after the trailing
     * "?" so that Uri.parse reads the whole campaign string as the query, from which the utm
     * parameters are pulled. Without the "?" there would be no query part and all five parameters
     * would read as null. The field is public, static and not final, so reassigning it changes how
     * every later saveInstallCampaign call parses.
     */
    public static String campaignUrlBase = "http://www.gg.com?";

    /**
     * Every log method sends one event to four sinks in the same order: Firebase, the Facebook
     * logger, the Google Analytics tracker, then MobclickAgent with the same event name. When editing a
     * method, keep the event name and the parameter keys identical across all four calls.
     */
    private Context context;
    /**
     * Obtained from the application context, so it does not depend on the lifetime of the Context
     * handed to the constructor. Every Firebase call in this class passes either a Bundle or null
     * as the parameter set.
     */
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Built from the analytics_tracker XML resource. Anything set on it is sticky: the campaign
     * fields applied in the constructor and the client id from setUserId go out with every hit
     * sent afterwards, so changing them affects all later events, not just one.
     */
    private Tracker gaTracker;
    /**
     * Created only after FacebookSdk.sdkInitialize in the constructor. Each log method hands it
     * the very Bundle object built for Firebase, so the keys and values the two sinks receive are
     * identical.
     */
    private AppEventsLogger facebookAnalytics;

    /**
     * Within each sink the setup order matters. The Facebook SDK is initialized before its logger
     * is created and before the app is activated, and the Google Analytics tracker exists before
     * any campaign field is set on it. The passed context is kept for every MobclickAgent.onEvent
     * call, while Firebase is given the application context instead.
     */
    public EventTracker(Context context) {
        this.context = context;

        // initialize Firebase analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());

        // initialize Facebook analytics
        FacebookSdk.sdkInitialize(context);
        facebookAnalytics = AppEventsLogger.newLogger(context);
        // activateApp receives the application held by AppComponents rather than the constructor's
        // context, so AppComponents must already hold the application when an EventTracker is
        // built.
        AppEventsLogger.activateApp(AppComponents.getInstance().getApplication());

        // initialize Google analytics
        GoogleAnalytics ga = GoogleAnalytics.getInstance(context);
        // With dry run off, hits are actually transmitted; with dry run on, the Google Analytics
        // library would build hits but not send them.
        ga.setDryRun(false);
        gaTracker = ga.newTracker(R.xml.analytics_tracker);
        // Automatic activity tracking makes the tracker send screen views by itself as activities
        // start, on top of the explicit event hits sent by the log methods.
        gaTracker.enableAutoActivityTracking(true);
        // Campaign data is read from PrefStore under the install_* keys written by
        // saveInstallCampaign. When nothing is stored yet and DEFAULT_TAG is set, the tag is
        // parsed and saved once and install_source is read again. If the tag has no utm_source,
        // the re-read can still come back empty, and the block below is then skipped.
        String installSource = PrefStore.getDefault().getString("install_source", null);
        if (installSource == null && AppConstants.DEFAULT_TAG != null) {
            saveInstallCampaign(AppConstants.DEFAULT_TAG);
            installSource = PrefStore.getDefault().getString("install_source", null);
        }

        // The campaign fields are applied only when a source is present, so a stored medium or
        // campaign without a source is ignored. Each non-empty value is set under its Google
        // Analytics campaign parameter: &cs source, &cm medium, &ck keyword, &cc content, &cn
        // name. For example, stored source "store" and medium "banner" give &cs=store and
        // &cm=banner on every later hit, with the other three left unset.
        if (!TextUtils.isEmpty(installSource)) {
            PrefStore pref = PrefStore.getDefault();
            String installMedium = pref.getString("install_medium", null);
            String installKeyword = pref.getString("install_keyword", null);
            String installContent = pref.getString("install_content", null);
            String installCampaign = pref.getString("install_campaign", null);

            if (!TextUtils.isEmpty(installSource))
                gaTracker.set("&cs", installSource);
            if (!TextUtils.isEmpty(installMedium))
                gaTracker.set("&cm", installMedium);
            if (!TextUtils.isEmpty(installKeyword))
                gaTracker.set("&ck", installKeyword);
            if (!TextUtils.isEmpty(installContent))
                gaTracker.set("&cc", installContent);
            if (!TextUtils.isEmpty(installCampaign))
                gaTracker.set("&cn", installCampaign);
        }

        // This is the only MobclickAgent setup done in this class; its debug logging is switched
        // off here.
        MobclickAgent.setDebugMode(false);
    }

    /**
     * Maps boxType to a method name: 0 gives "sms", 1 "mms", 3 "im", and any other value, such as
     * 2 or -1, gives "unknown". contentType and method fill Google Analytics custom dimensions 1
     * and 2, and the image count fills custom metric 1. Within this class each dimension slot from
     * 1 to 6 and each metric slot 1 and 2 belongs to exactly one event, so reusing a number
     * elsewhere would mix unrelated values.
     */
    @Override
    public void logSendMessage(String contentType, int boxType, int images) {
        String method;
        if (boxType == 0)
            method = "sms";
        else if (boxType == 1)
            method = "mms";
        else if (boxType == 3)
            method = "im";
        else
            method = "unknown";

        // firebase
        Bundle bundle = new Bundle();
        // One Bundle serves both Firebase and the Facebook logger below, so renaming a key here
        // changes it for both sinks.
        bundle.putString("contentType", contentType);
        bundle.putString("method", method);
        bundle.putInt("imageCount", images);
        firebaseAnalytics.logEvent("send_message", bundle);

        // Facebook
        facebookAnalytics.logEvent("send_message", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("send_message")
                .setCustomDimension(1, contentType)
                .setCustomDimension(2, method)
                .setCustomMetric(1, images)
                .build());

        // MobclickAgent takes only String values, so the image count is converted: 3 images
        // becomes "3".
        Map<String, String> map = new HashMap<String, String>();
        map.put("contentType", contentType);
        map.put("method", method);
        map.put("imageCount", String.valueOf(images));
        MobclickAgent.onEvent(context, "send_message", map);
    }

    /**
     * The parameterless events in this class each pass a fixed snake_case name to logEvent, which
     * fans it out to all four sinks with no parameters.
     */
    @Override
    public void logCallContact() {
        logEvent("call_contact");
    }

    /**
     * recipientCount goes to Firebase and Facebook as the int inviteesCount, to Google Analytics
     * as custom metric 2, and to MobclickAgent as a string; for example, 5 becomes "5".
     */
    @Override
    public void logCreateInvitation(int recipientCount) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putInt("inviteesCount", recipientCount);
        firebaseAnalytics.logEvent("create_invitation", bundle);

        // Facebook
        facebookAnalytics.logEvent("create_invitation", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("create_invitation")
                .setCustomMetric(2, recipientCount).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("inviteesCount", String.valueOf(recipientCount));
        MobclickAgent.onEvent(context, "create_invitation", map);
    }

    /**
     * from and fileType fill Google Analytics custom dimensions 3 and 4. In the Bundle and in the
     * map, the file type is keyed "type" rather than "fileType".
     */
    @Override
    public void logCreateSketch(String from, String fileType) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("type", fileType);
        firebaseAnalytics.logEvent("create_sketch", bundle);

        // Facebook
        facebookAnalytics.logEvent("create_sketch", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("create_sketch")
                .setCustomDimension(3, from)
                .setCustomDimension(4, fileType).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("from", from);
        map.put("type", fileType);
        MobclickAgent.onEvent(context, "create_sketch", map);
    }

    /**
     * step is sent under the key "step" and as custom dimension 5. Each call is one event, so a
     * flow that calls this at several steps produces one event per call.
     */
    @Override
    public void logTryLogin(String step) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("step", step);
        firebaseAnalytics.logEvent("try_login", bundle);

        // Facebook
        facebookAnalytics.logEvent("try_login", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("try_login")
                .setCustomDimension(5, step).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("step", step);
        MobclickAgent.onEvent(context, "try_login", map);
    }

    @Override
    public void logBlockConversation() {
        logEvent("block_conversation");
    }

    @Override
    public void logDeleteConversation() {
        logEvent("delete_conversation");
    }

    /**
     * The flag is encoded differently per sink. It is a boolean in the Bundle, a Google Analytics
     * value of 1 or 0 under the fixed label "mute", and the string "1" or "0" for MobclickAgent.
     * So mute=true sends true, value 1 and "1"; keep the three encodings aligned if the parameter
     * changes.
     */
    @Override
    public void logConversationRingtone(boolean mute) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putBoolean("mute", mute);
        firebaseAnalytics.logEvent("conversation_ringtone", bundle);

        // Facebook
        facebookAnalytics.logEvent("conversation_ringtone", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("conversation_ringtone")
                .setLabel("mute")
                .setValue(mute ? 1 : 0).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("mute", String.valueOf(mute ? 1 : 0));
        MobclickAgent.onEvent(context, "conversation_ringtone", map);
    }

    /**
     * Uses the same encoding as logConversationRingtone, with key and label "on": stickOnTop=false
     * sends false, value 0 and "0".
     */
    @Override
    public void logConversationStickOnTop(boolean stickOnTop) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putBoolean("on", stickOnTop);
        firebaseAnalytics.logEvent("conversation_stick_on_top", bundle);

        // Facebook
        facebookAnalytics.logEvent("conversation_stick_on_top", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("conversation_stick_on_top")
                .setLabel("on")
                .setValue(stickOnTop ? 1 : 0).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("on", String.valueOf(stickOnTop ? 1 : 0));
        MobclickAgent.onEvent(context, "conversation_stick_on_top", map);
    }

    @Override
    public void logSketchGifCategory() {
        logEvent("sketch_gif_category");
    }

    @Override
    public void logNewsDetail() {
        logEvent("news_detail");
    }

    /**
     * Only Google Analytics gets a prefixed label: newsId "42" becomes label "page:42", while the
     * other sinks get the bare "42" under key "page". The like and share events below follow the
     * same pattern under their own event names.
     */
    @Override
    public void logNewsComment(String newsId) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("page", newsId);
        firebaseAnalytics.logEvent("news_comment", bundle);

        // Facebook
        facebookAnalytics.logEvent("news_comment", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("news_comment")
                .setLabel("page:" + newsId).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("page", newsId);
        MobclickAgent.onEvent(context, "news_comment", map);
    }

    @Override
    public void logNewsLike(String newsId) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("page", newsId);
        firebaseAnalytics.logEvent("news_like", bundle);

        // Facebook
        facebookAnalytics.logEvent("news_like", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("news_like")
                .setLabel("page:" + newsId).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("page", newsId);
        MobclickAgent.onEvent(context, "news_like", map);
    }

    @Override
    public void logNewsShare(String newsId) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("page", newsId);
        firebaseAnalytics.logEvent("news_share", bundle);

        // Facebook
        facebookAnalytics.logEvent("news_share", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("news_share")
                .setLabel("page:" + newsId).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("page", newsId);
        MobclickAgent.onEvent(context, "news_share", map);
    }

    @Override
    public void logExploreShareGif() {
        logEvent("explore_share_gif");
    }

    @Override
    public void logExploreLoadMoreGif() {
        logEvent("explore_load_more_gif");
    }

    @Override
    public void logSearch() {
        logEvent("search");
    }

    @Override
    public void logViewBlockedContacts() {
        logEvent("view_blocked_contacts");
    }

    /**
     * The value passed in as groupName is stored under the key "backgroundUri" and in Google
     * Analytics custom dimension 6.
     */
    @Override
    public void logSetBackground(String groupName) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("backgroundUri", groupName);
        firebaseAnalytics.logEvent("set_background", bundle);

        // Facebook
        facebookAnalytics.logEvent("set_background", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("set_background")
                .setCustomDimension(6, groupName).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("backgroundUri", groupName);
        MobclickAgent.onEvent(context, "set_background", map);
    }

    /**
     * The activity start and stop callbacks go only to MobclickAgent; the other three sinks get nothing from
     * them.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // onResume is tied to the start callback and onPause to the stop callback, so
        // MobclickAgent sessions run from start to stop rather than from resume to pause.
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    /**
     * Replaces the Google Analytics client id with userId and then sends an empty screen view, so
     * that a hit is recorded under the new id. MobclickAgent is told of the sign-in, but Firebase
     * and Facebook are not given the id. The client id stays on the tracker for all later hits,
     * because only this method changes it.
     */
    @Override
    public void setUserId(String userId) {
        // Google Analytics
        gaTracker.setClientId(userId);
        gaTracker.send(new HitBuilders.ScreenViewBuilder().build());

        MobclickAgent.onProfileSignIn(userId);
    }

    /**
     * Only MobclickAgent is called here; nothing reaches the Google Analytics tracker, Firebase or Facebook.
     */
    @Override
    public void clearUserId(String userId) {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void logSmsChatsBreakingNews() {
        logEvent("sms_chats_breaking_news");
    }

    @Override
    public void logMeBackup() {
        logEvent("me_backup");
    }

    @Override
    public void logClickBackupIWillHelp() {
        logEvent("click_backup_i_will_help");
    }

    /**
     * Passes eventId unchanged as the event name to every sink, so the caller controls its format;
     * logCustomEvent does the same.
     */
    @Override
    public void logGenericEvent(String eventId) {
        logEvent(eventId);
    }

    /**
     * From here on, most single-value events put their value in the Google Analytics label rather
     * than a custom dimension. The Bundle and map key, "tab_name" here, is what the other three
     * sinks see.
     */
    @Override
    public void logBubbleTab(String tabName) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("tab_name", tabName);
        firebaseAnalytics.logEvent("bubble_tab", bundle);

        // Facebook
        facebookAnalytics.logEvent("bubble_tab", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setLabel(tabName)
                .setAction("bubble_tab").build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("tab_name", tabName);
        MobclickAgent.onEvent(context, "bubble_tab", map);
    }

    /**
     * The full bubbleUrl string becomes both the "bubble_url" parameter and the Google Analytics
     * label.
     */
    @Override
    public void logApplyBubble(String bubbleUrl) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("bubble_url", bubbleUrl);
        firebaseAnalytics.logEvent("apply_bubble", bundle);

        // Facebook
        facebookAnalytics.logEvent("apply_bubble", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setLabel(bubbleUrl)
                .setAction("apply_bubble").build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("bubble_url", bubbleUrl);
        MobclickAgent.onEvent(context, "apply_bubble", map);
    }

    /**
     * "category_name" is shared by the bubble, gif and wallpaper category events; the event names
     * alone tell them apart.
     */
    @Override
    public void logBubbleMore(String categoryName) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("category_name", categoryName);
        firebaseAnalytics.logEvent("bubble_more", bundle);

        // Facebook
        facebookAnalytics.logEvent("bubble_more", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setLabel(categoryName)
                .setAction("bubble_more").build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("category_name", categoryName);
        MobclickAgent.onEvent(context, "bubble_more", map);
    }

    @Override
    public void logGifTab(String categoryName) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("category_name", categoryName);
        firebaseAnalytics.logEvent("gif_tab", bundle);

        // Facebook
        facebookAnalytics.logEvent("gif_tab", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setLabel(categoryName)
                .setAction("gif_tab").build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("category_name", categoryName);
        MobclickAgent.onEvent(context, "gif_tab", map);
    }

    @Override
    public void logGifMore(String categoryName) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("category_name", categoryName);
        firebaseAnalytics.logEvent("gif_more", bundle);

        // Facebook
        facebookAnalytics.logEvent("gif_more", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setLabel(categoryName)
                .setAction("gif_more").build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("category_name", categoryName);
        MobclickAgent.onEvent(context, "gif_more", map);
    }

    /**
     * Parameterless: unlike logGifMore, no category is attached to this event.
     */
    @Override
    public void logGifRefreshMore() {
        logEvent("gif_refresh_more");
    }

    @Override
    public void logGifType(String categoryName) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("category_name", categoryName);
        firebaseAnalytics.logEvent("gif_type", bundle);

        // Facebook
        facebookAnalytics.logEvent("gif_type", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setLabel(categoryName)
                .setAction("gif_type").build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("category_name", categoryName);
        MobclickAgent.onEvent(context, "gif_type", map);
    }

    /**
     * The argument named categoryName is reported under the key "theme_name". The theme download,
     * apply, delete and cancel events use the same key, so all theme events share one parameter
     * name.
     */
    @Override
    public void logThemeType(String categoryName) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("theme_name", categoryName);
        firebaseAnalytics.logEvent("theme_type", bundle);

        // Facebook
        facebookAnalytics.logEvent("theme_type", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setLabel(categoryName)
                .setAction("theme_type").build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("theme_name", categoryName);
        MobclickAgent.onEvent(context, "theme_type", map);
    }

    @Override
    public void logThemeDownload(String themeName) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("theme_name", themeName);
        firebaseAnalytics.logEvent("theme_download", bundle);

        // Facebook
        facebookAnalytics.logEvent("theme_download", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setLabel(themeName)
                .setAction("theme_download").build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("theme_name", themeName);
        MobclickAgent.onEvent(context, "theme_download", map);
    }

    @Override
    public void logThemeApply(String categoryName) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("theme_name", categoryName);
        firebaseAnalytics.logEvent("theme_apply", bundle);

        // Facebook
        facebookAnalytics.logEvent("theme_apply", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setLabel(categoryName)
                .setAction("theme_apply").build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("theme_name", categoryName);
        MobclickAgent.onEvent(context, "theme_apply", map);
    }

    @Override
    public void logThemeDelete(String categoryName) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("theme_name", categoryName);
        firebaseAnalytics.logEvent("theme_delete", bundle);

        // Facebook
        facebookAnalytics.logEvent("theme_delete", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setLabel(categoryName)
                .setAction("theme_delete").build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("theme_name", categoryName);
        MobclickAgent.onEvent(context, "theme_delete", map);
    }

    @Override
    public void logThemeCancel(String themeName) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("theme_name", themeName);
        firebaseAnalytics.logEvent("theme_cancel", bundle);

        // Facebook
        facebookAnalytics.logEvent("theme_cancel", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setLabel(themeName)
                .setAction("theme_cancel").build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("theme_name", themeName);
        MobclickAgent.onEvent(context, "theme_cancel", map);
    }

    @Override
    public void logWallpaperTab(String categoryName) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("category_name", categoryName);
        firebaseAnalytics.logEvent("wallpaper_tab", bundle);

        // Facebook
        facebookAnalytics.logEvent("wallpaper_tab", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setLabel(categoryName)
                .setAction("wallpaper_tab").build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("category_name", categoryName);
        MobclickAgent.onEvent(context, "wallpaper_tab", map);
    }

    @Override
    public void logWallpaperMore(String categoryName) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("category_name", categoryName);
        firebaseAnalytics.logEvent("wallpaper_more", bundle);

        // Facebook
        facebookAnalytics.logEvent("wallpaper_more", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setLabel(categoryName)
                .setAction("wallpaper_more").build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("category_name", categoryName);
        MobclickAgent.onEvent(context, "wallpaper_more", map);
    }

    /**
     * Parameterless like logGifRefreshMore, so the category that was refreshed is not recorded.
     */
    @Override
    public void logWallpaperRefreshMore() {
        logEvent("wallpaper_refresh_more");
    }

    @Override
    public void logWallpaperType(String categoryName) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("category_name", categoryName);
        firebaseAnalytics.logEvent("wallpaper_type", bundle);

        // Facebook
        facebookAnalytics.logEvent("wallpaper_type", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setLabel(categoryName)
                .setAction("wallpaper_type").build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("category_name", categoryName);
        MobclickAgent.onEvent(context, "wallpaper_type", map);
    }

    /**
     * The full wallpaperUrl becomes the "wallpaper_url" parameter and the Google Analytics label.
     */
    @Override
    public void logWallpaperApply(String wallpaperUrl) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("wallpaper_url", wallpaperUrl);
        firebaseAnalytics.logEvent("wallpaper_apply", bundle);

        // Facebook
        facebookAnalytics.logEvent("wallpaper_apply", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setLabel(wallpaperUrl)
                .setAction("wallpaper_apply").build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("wallpaper_url", wallpaperUrl);
        MobclickAgent.onEvent(context, "wallpaper_apply", map);
    }

    @Override
    public void logCustomEvent(String eventId) {
        logEvent(eventId);
    }

    @Override
    public void logDefaultTheme() {
        logEvent("default_theme");
    }

    /**
     * The Google Analytics part of logEvent: an event with category "Action" and only an action
     * name, with no label, value or dimension.
     */
    private void logActionEvent(String action) {
        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction(action).build());
    }

    /**
     * The int color goes to the Bundle as an int, but to Google Analytics and MobclickAgent as its
     * decimal string, so -1 becomes "-1"; no hex formatting is applied.
     */
    @Override
    public void logSetThemeColor(int color) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putInt("color", color);
        firebaseAnalytics.logEvent("set_theme_color", bundle);

        // Facebook
        facebookAnalytics.logEvent("set_theme_color", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("set_theme_color")
                .setLabel(String.valueOf(color)).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("color", String.valueOf(color));
        MobclickAgent.onEvent(context, "set_theme_color", map);
    }

    @Override
    public void logSetDefaultSms() {
        logEvent("set_default_sms");
    }

    /**
     * A separate event name from logSetDefaultSms, so the two counts can be compared as attempts
     * against successes.
     */
    @Override
    public void logSetDefaultSmsSuccess() {
        logEvent("set_default_sms_success");
    }

    @Override
    public void logSmsArcMenu() {
        logEvent("sms_arc_menu");
    }

    @Override
    public void logSmsChatsPrivacy() {
        logEvent("sms_chats_privacy");
    }

    @Override
    public void logSmsChatsItem() {
        logEvent("sms_chats_item");
    }

    /**
     * Shares the "tab_name" key with logBubbleTab; the event name "feed_tab" keeps the two apart.
     */
    @Override
    public void logFeedTab(String tabName) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("tab_name", tabName);
        firebaseAnalytics.logEvent("feed_tab", bundle);

        // Facebook
        facebookAnalytics.logEvent("feed_tab", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("feed_tab")
                .setLabel(tabName).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("tab_name", tabName);
        MobclickAgent.onEvent(context, "feed_tab", map);
    }

    @Override
    public void logConversationShare() {
        logEvent("conversation_share");
    }

    @Override
    public void logConversationForward() {
        logEvent("conversation_forward");
    }

    @Override
    public void logConversationCopy() {
        logEvent("conversation_copy");
    }

    @Override
    public void logConversationDetailsMenu() {
        logEvent("conversation_details_menu");
    }

    @Override
    public void logConversationShareMenu() {
        logEvent("conversation_share_menu");
    }

    /**
     * type is keyed "comment_type" in the Bundle and map and is also the Google Analytics label.
     */
    @Override
    public void logConversationCommentType(String type) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("comment_type", type);
        firebaseAnalytics.logEvent("conversation_comment_type", bundle);

        // Facebook
        facebookAnalytics.logEvent("conversation_comment_type", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("conversation_comment_type")
                .setLabel(type).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("comment_type", type);
        MobclickAgent.onEvent(context, "conversation_comment_type", map);
    }

    @Override
    public void logConversationCallContacts() {
        logEvent("conversation_call_contacts");
    }

    @Override
    public void logMeBlockedContacts() {
        logEvent("me_blocked_contacts");
    }

    @Override
    public void logMePrivacySettings() {
        logEvent("me_privacy_settings");
    }

    @Override
    public void logMeSettings() {
        logEvent("me_settings");
    }

    @Override
    public void logMeBlockedAbout() {
        logEvent("me_blocked_about");
    }

    @Override
    public void logMeFeedback() {
        logEvent("me_feedback");
    }

    @Override
    public void logMeAboutTellFriends() {
        logEvent("me_about_tell_friends");
    }

    @Override
    public void logMeAboutRate() {
        logEvent("me_about_rate");
    }

    @Override
    public void logMeAboutUpdate() {
        logEvent("me_about_update");
    }

    @Override
    public void logMeAboutLikeUs() {
        logEvent("me_about_like_us");
    }

    @Override
    public void logMeSettingAppearance() {
        logEvent("me_setting_appearance");
    }

    @Override
    public void logMeSettingNotification() {
        logEvent("me_setting_notification");
    }

    @Override
    public void logMeSettingSms() {
        logEvent("me_setting_sms");
    }

    @Override
    public void logMeSettingMms() {
        logEvent("me_setting_mms");
    }

    /**
     * The event name is "me_setting_qk_reply", which differs from the method name.
     */
    @Override
    public void logMeSettingQuickReply() {
        logEvent("me_setting_qk_reply");
    }

    /**
     * Unlike the other methods, the event name is the caller's settingKey, so each setting
     * produces its own event name in every sink. Only newValue is a parameter, under "new_value"
     * and as the Google Analytics label. For example, settingKey "font_size" with newValue "large"
     * logs an event named font_size with new_value=large.
     */
    @Override
    public void logSettingChanged(String settingKey, String newValue) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("new_value", newValue);
        firebaseAnalytics.logEvent(settingKey, bundle);

        // Facebook
        facebookAnalytics.logEvent(settingKey, bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction(settingKey)
                .setLabel(newValue).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("new_value", newValue);
        MobclickAgent.onEvent(context, settingKey, map);
    }

    @Override
    public void logPluginAddStickerShop() {
        logEvent("plugin_add_sticker_shop");
    }

    @Override
    public void logStickerShopManager() {
        logEvent("sticker_shop_manager");
    }

    @Override
    public void logStickerShopManagerSort() {
        logEvent("sticker_shop_manager_sort");
    }

    @Override
    public void logStickerShopManagerSave() {
        logEvent("sticker_shop_manager_save");
    }

    /**
     * The removed item's name is keyed "name" and is also the Google Analytics label.
     */
    @Override
    public void logStickerShopManagerRemove(String name) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        firebaseAnalytics.logEvent("sticker_shop_manager_remove", bundle);

        // Facebook
        facebookAnalytics.logEvent("sticker_shop_manager_remove", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("sticker_shop_manager_remove")
                .setLabel(name).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        MobclickAgent.onEvent(context, "sticker_shop_manager_remove", map);
    }

    /**
     * bannerId, and the package ids in the four methods that follow, are all keyed "id" and sent
     * as the Google Analytics label. The event name alone tells which screen or list the id came
     * from.
     */
    @Override
    public void logStickerBanner(String bannerId) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("id", bannerId);
        firebaseAnalytics.logEvent("sticker_banner", bundle);

        // Facebook
        facebookAnalytics.logEvent("sticker_banner", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("sticker_banner")
                .setLabel(bannerId).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", bannerId);
        MobclickAgent.onEvent(context, "sticker_banner", map);
    }

    @Override
    public void logStickerDownloadFromTop(String packageId) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("id", packageId);
        firebaseAnalytics.logEvent("sticker_download_from_top", bundle);

        // Facebook
        facebookAnalytics.logEvent("sticker_download_from_top", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("sticker_download_from_top")
                .setLabel(packageId).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", packageId);
        MobclickAgent.onEvent(context, "sticker_download_from_top", map);
    }

    @Override
    public void logStickerDownloadFromDetails(String packageId) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("id", packageId);
        firebaseAnalytics.logEvent("sticker_download_from_details", bundle);

        // Facebook
        facebookAnalytics.logEvent("sticker_download_from_details", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("sticker_download_from_details")
                .setLabel(packageId).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", packageId);
        MobclickAgent.onEvent(context, "sticker_download_from_details", map);
    }

    @Override
    public void logStickerDetailsFromTop(String packageId) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("id", packageId);
        firebaseAnalytics.logEvent("sticker_details_from_top", bundle);

        // Facebook
        facebookAnalytics.logEvent("sticker_details_from_top", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("sticker_details_from_top")
                .setLabel(packageId).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", packageId);
        MobclickAgent.onEvent(context, "sticker_details_from_top", map);
    }

    @Override
    public void logStickerDetailsFromMore(String packageId) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("id", packageId);
        firebaseAnalytics.logEvent("sticker_details_from_more", bundle);

        // Facebook
        facebookAnalytics.logEvent("sticker_details_from_more", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("sticker_details_from_more")
                .setLabel(packageId).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", packageId);
        MobclickAgent.onEvent(context, "sticker_details_from_more", map);
    }

    @Override
    public void logStickerDetailsScan(String packageId) {
        // firebase
        Bundle bundle = new Bundle();
        bundle.putString("id", packageId);
        firebaseAnalytics.logEvent("sticker_details_scan", bundle);

        // Facebook
        facebookAnalytics.logEvent("sticker_details_scan", bundle);

        // Google Analytics
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("sticker_details_scan")
                .setLabel(packageId).build());

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", packageId);
        MobclickAgent.onEvent(context, "sticker_details_scan", map);
    }

    /**
     * The quick-text and signature events route through logEventWithParams, each with a fresh
     * HashMap. The map must be mutable because logEventWithParams adds Google Analytics fields to
     * it, and a new map per call keeps those extra entries out of any other event.
     */
    @Override
    public void logQuickTextSendContent(String label) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("text", label);
        logEventWithParams("quick_text_send_content", map);
    }

    @Override
    public void logQuickTextCategory(String categoryId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", categoryId);
        logEventWithParams("quick_text_category", map);
    }

    @Override
    public void logQuickTextDetailsCollect(String textId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", textId);
        logEventWithParams("quick_text_details_collect", map);
    }

    @Override
    public void logQuickTextDetailsCancelCollect(String textId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", textId);
        logEventWithParams("quick_text_details_cancel_collect", map);
    }

    /**
     * The label argument is stored under "id" here, not under "text" as in
     * logQuickTextSendContent.
     */
    @Override
    public void logQuickTextDetailsSend(String label) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", label);
        logEventWithParams("quick_text_details_send", map);
    }

    /**
     * The event name "conversation_setting_signature_text" differs from the method name; the
     * signature itself goes under "text".
     */
    @Override
    public void logConversationSignatureText(String signatureText) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("text", signatureText);
        logEventWithParams("conversation_setting_signature_text", map);
    }

    @Override
    public void logGlobalSignatureText(String signatureText) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("text", signatureText);
        logEventWithParams("global_signature_text", map);
    }

    /**
     * The parameterless path used by most log methods. Firebase and Facebook get a null parameter
     * set, Google Analytics gets an "Action" event with no label, and MobclickAgent gets only the name.
     */
    @Override
    public void logEvent(String eventId) {
        // firebase
        firebaseAnalytics.logEvent(eventId, null);

        // Facebook
        facebookAnalytics.logEvent(eventId, null);

        // Google Analytics
        logActionEvent(eventId);

        // The two-argument onEvent records the bare name without an attribute map.
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Copies every entry of params into one Bundle for Firebase and Facebook, then reuses the same
     * map for Google Analytics and MobclickAgent. params must be non-null and mutable, because the hit
     * fields built below are added to the caller's own map. An immutable map such as
     * Collections.emptyMap() throws UnsupportedOperationException, and a mutable one still holds
     * the extra entries after this returns.
     */
    @Override
    public void logEventWithParams(String eventId, Map<String, String> params) {
        // firebase
        Bundle bundle = new Bundle();
        // Entries are copied before params is changed below, so the Bundle holds only the caller's
        // parameters, each stored as a string value.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        // Firebase and Facebook share this Bundle, which is separate from params, so the later
        // putAll does not reach them.
        firebaseAnalytics.logEvent(eventId, bundle);

        // Facebook
        facebookAnalytics.logEvent(eventId, bundle);

        // Google Analytics
        params.putAll(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction(eventId).build());
        // The hit sent is params itself, which now holds the caller's entries alongside the
        // category and action fields returned by build(). A caller key equal to one of those field
        // names is overwritten by putAll.
        gaTracker.send(params);


        // MobclickAgent gets the map after the putAll above, so it sees the Google Analytics hit fields as
        // well as the caller's parameters.
        MobclickAgent.onEvent(context, eventId, params);
    }

    /**
     * Parses installCampaign as a query of utm parameters and stores five values under the
     * install_* keys that the constructor reads. Null or empty input changes nothing. Otherwise
     * all five keys are written, so a parameter missing from the string is passed as null over any
     * earlier value. For example, "utm_source=a&utm_campaign=b" stores source "a" and campaign
     * "b", with null for medium, keyword and content.
     */
    @Override
    public void saveInstallCampaign(String installCampaign) {
        if (!TextUtils.isEmpty(installCampaign)) {
            // Appending the string to campaignUrlBase makes it the query part. getQueryParameter
            // then returns decoded values, so "utm_source=my%20app" yields "my app".
            Uri campaignUri = Uri.parse(campaignUrlBase + installCampaign);
            Timber.d("campaignUri=%s", campaignUri);
            String source = campaignUri.getQueryParameter("utm_source");
            String medium = campaignUri.getQueryParameter("utm_medium");
            // utm_term is saved as install_keyword, which the constructor later sets as the
            // campaign keyword field.
            String keyword = campaignUri.getQueryParameter("utm_term");
            String content = campaignUri.getQueryParameter("utm_content");
            String campaign = campaignUri.getQueryParameter("utm_campaign");

            PrefStore pref = PrefStore.getDefault();
            // The Google Analytics tracker only picks up these values when an EventTracker is next
            // constructed, since campaign fields are applied in the constructor and nowhere else.
            pref.putString("install_source", source);
            pref.putString("install_medium", medium);
            pref.putString("install_keyword", keyword);
            pref.putString("install_content", content);
            pref.putString("install_campaign", campaign);
        }
    }
}
