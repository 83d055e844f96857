package com.valvovex.mojisms.util;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.valvovex.mojisms.AppComponents;

import java.util.Map;

/**
 * The app's analytics: screens call the named events here and the implementation held by
 * AppComponents (EventTracker) sends them to its sinks. Screen names are tracked here, as page
 * start and end around resume and pause.
 */
public abstract class Analytics {

    public static Analytics getInstance() {
        return AppComponents.getInstance().getUtilCache();
    }

    public static Analytics get() {
        return getInstance();
    }

    // Events sent by the implementation.
    public abstract void logSendMessage(String contentType, int boxType, int images);
    public abstract void logCallContact();
    public abstract void logCreateInvitation(int recipientCount);
    public abstract void logCreateSketch(String from, String fileType);
    public abstract void logTryLogin(String step);
    public abstract void logBlockConversation();
    public abstract void logDeleteConversation();
    public abstract void logConversationRingtone(boolean mute);
    public abstract void logConversationStickOnTop(boolean stickOnTop);
    public abstract void logSketchGifCategory();
    public abstract void logNewsDetail();
    public abstract void logNewsComment(String newsId);
    public abstract void logNewsLike(String newsId);
    public abstract void logNewsShare(String newsId);
    public abstract void logExploreShareGif();
    public abstract void logExploreLoadMoreGif();
    public abstract void logSearch();
    public abstract void logViewBlockedContacts();
    public abstract void logSetBackground(String groupName);
    public abstract void onActivityStarted(Activity activity);
    public abstract void onActivityStopped(Activity activity);
    public abstract void setUserId(String userId);
    public abstract void clearUserId(String userId);
    public abstract void logSmsChatsBreakingNews();
    public abstract void logMeBackup();
    public abstract void logClickBackupIWillHelp();
    public abstract void logGenericEvent(String eventId);
    public abstract void logBubbleTab(String tabName);
    public abstract void logApplyBubble(String bubbleUrl);
    public abstract void logBubbleMore(String categoryName);
    public abstract void logGifTab(String categoryName);
    public abstract void logGifMore(String categoryName);
    public abstract void logGifRefreshMore();
    public abstract void logGifType(String categoryName);
    public abstract void logThemeType(String categoryName);
    public abstract void logThemeDownload(String themeName);
    public abstract void logThemeApply(String categoryName);
    public abstract void logThemeDelete(String categoryName);
    public abstract void logThemeCancel(String themeName);
    public abstract void logWallpaperTab(String categoryName);
    public abstract void logWallpaperMore(String categoryName);
    public abstract void logWallpaperRefreshMore();
    public abstract void logWallpaperType(String categoryName);
    public abstract void logWallpaperApply(String wallpaperUrl);
    public abstract void logCustomEvent(String eventId);
    public abstract void logDefaultTheme();
    public abstract void logSetThemeColor(int color);
    public abstract void logSetDefaultSms();
    public abstract void logSetDefaultSmsSuccess();
    public abstract void logSmsArcMenu();
    public abstract void logSmsChatsPrivacy();
    public abstract void logSmsChatsItem();
    public abstract void logFeedTab(String tabName);
    public abstract void logConversationShare();
    public abstract void logConversationForward();
    public abstract void logConversationCopy();
    public abstract void logConversationDetailsMenu();
    public abstract void logConversationShareMenu();
    public abstract void logConversationCommentType(String type);
    public abstract void logConversationCallContacts();
    public abstract void logMeBlockedContacts();
    public abstract void logMePrivacySettings();
    public abstract void logMeSettings();
    public abstract void logMeBlockedAbout();
    public abstract void logMeFeedback();
    public abstract void logMeAboutTellFriends();
    public abstract void logMeAboutRate();
    public abstract void logMeAboutUpdate();
    public abstract void logMeAboutLikeUs();
    public abstract void logMeSettingAppearance();
    public abstract void logMeSettingNotification();
    public abstract void logMeSettingSms();
    public abstract void logMeSettingMms();
    public abstract void logMeSettingQuickReply();
    public abstract void logSettingChanged(String settingKey, String newValue);
    public abstract void logPluginAddStickerShop();
    public abstract void logStickerShopManager();
    public abstract void logStickerShopManagerSort();
    public abstract void logStickerShopManagerSave();
    public abstract void logStickerShopManagerRemove(String name);
    public abstract void logStickerBanner(String bannerId);
    public abstract void logStickerDownloadFromTop(String packageId);
    public abstract void logStickerDownloadFromDetails(String packageId);
    public abstract void logStickerDetailsFromTop(String packageId);
    public abstract void logStickerDetailsFromMore(String packageId);
    public abstract void logStickerDetailsScan(String packageId);
    public abstract void logQuickTextSendContent(String label);
    public abstract void logQuickTextCategory(String categoryId);
    public abstract void logQuickTextDetailsCollect(String textId);
    public abstract void logQuickTextDetailsCancelCollect(String textId);
    public abstract void logQuickTextDetailsSend(String label);
    public abstract void logConversationSignatureText(String signatureText);
    public abstract void logGlobalSignatureText(String signatureText);
    public abstract void logEvent(String eventId);
    public abstract void logEventWithParams(String eventId, Map<String, String> params);
    public abstract void saveInstallCampaign(String installCampaign);

    /**
     * Screen tracking: screens report their class name when shown (resume) and hidden (pause).
     */
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public void onPageResume(String pageName) {
        onPageStart(pageName);
    }

    public void trackPageStart(String pageName) {
        onPageStart(pageName);
    }

    public void trackResume(String pageName) {
        onPageStart(pageName);
    }

    public void trackScreenStart(String pageName) {
        onPageStart(pageName);
    }

    public void trackScreenResume(String pageName) {
        onPageStart(pageName);
    }

    public void onScreenResume(String pageName) {
        onPageStart(pageName);
    }

    public void startScreen(String pageName) {
        onPageStart(pageName);
    }

    public void onPagePause(String pageName) {
        onPageEnd(pageName);
    }

    public void trackPageEnd(String pageName) {
        onPageEnd(pageName);
    }

    public void trackPause(String pageName) {
        onPageEnd(pageName);
    }

    public void trackScreenEnd(String pageName) {
        onPageEnd(pageName);
    }

    public void trackScreenPause(String pageName) {
        onPageEnd(pageName);
    }

    public void trackScreenStop(String pageName) {
        onPageEnd(pageName);
    }

    public void onScreenPause(String pageName) {
        onPageEnd(pageName);
    }

    public void endScreen(String pageName) {
        onPageEnd(pageName);
    }

    // The names the screens call, each sending one of the events above.

    public void logEvent(String eventId, Map<String, String> params) {
        logEventWithParams(eventId, params);
    }

    public void logQuickTextEvent(String eventId) {
        logEvent(eventId);
    }

    public void trackCarrierHidden() {
        logEvent("carrier_hidden");
    }

    public void logBackupClick() {
        logMeBackup();
    }

    public void logBlockContactClick() {
        logMeBlockedContacts();
    }

    public void logBlacklistClick() {
        logMeBlockedAbout();
    }

    public void logSettingsClick() {
        logMeSettings();
    }

    public void logHelpClick() {
        logMeFeedback();
    }

    public void logPrivacyClick() {
        logMePrivacySettings();
    }

    public void logBackupSubmit() {
        logClickBackupIWillHelp();
    }

    public void trackAppearance() {
        logMeSettingAppearance();
    }

    public void trackSms() {
        logMeSettingSms();
    }

    public void trackMms() {
        logMeSettingMms();
    }

    public void trackNotifications() {
        logMeSettingNotification();
    }

    public void trackQuickReply() {
        logMeSettingQuickReply();
    }

    public void trackPreferenceChange(String key, String newValue) {
        logSettingChanged(key, newValue);
    }

    public void trackSignature(String signature) {
        logGlobalSignatureText(signature);
    }

    public void logSignature(String signature) {
        logConversationSignatureText(signature);
    }

    public void logShare(String page) {
        logNewsShare(page);
    }

    public void logTimelineShare(String page) {
        logNewsComment(page);
    }

    public void logCopyLink(String page) {
        logNewsLike(page);
    }

    public void logNewsOpen() {
        logNewsDetail();
    }

    public void logExploreTab(String tabName) {
        logFeedTab(tabName);
    }

    public void logTabSwitch(String tabName) {
        logFeedTab(tabName);
    }

    public void trackTabSelected(String tabName) {
        logFeedTab(tabName);
    }

    public void logBlockedParticipantsOpened() {
        logViewBlockedContacts();
    }

    public void logCallDialed() {
        logCallContact();
    }

    public void logLogin(String step) {
        logTryLogin(step);
    }

    public void track(String step) {
        logTryLogin(step);
    }

    public void track() {
        logSmsArcMenu();
    }

    public void trackConversationClick() {
        logSmsChatsBreakingNews();
    }

    public void trackDefaultSmsPrompt() {
        logSetDefaultSms();
    }

    public void logInviteeCount(int count) {
        logCreateInvitation(count);
    }

    public void logCategoryClick(String categoryName) {
        logBubbleTab(categoryName);
    }

    public void logMoreCategoryClick(String categoryName) {
        logBubbleMore(categoryName);
    }

    public void logBubbleApplied(String bubble) {
        logApplyBubble(bubble);
    }

    public void onCategoryOpened(String categoryName) {
        logGifTab(categoryName);
    }

    public void onCategoryMoreClicked(String categoryName) {
        logGifMore(categoryName);
    }

    public void onLoadMoreGifs() {
        logGifRefreshMore();
    }

    public void onGifDownloadClicked() {
        logExploreShareGif();
    }

    public void logGifCategoryClick() {
        logSketchGifCategory();
    }

    public void trackCategoryClick(String categoryName) {
        logWallpaperTab(categoryName);
    }

    public void trackMoreClick(String categoryName) {
        logWallpaperMore(categoryName);
    }

    public void trackLoadMore() {
        logWallpaperRefreshMore();
    }

    public void trackCategoryListItemClick(String categoryName) {
        logWallpaperType(categoryName);
    }

    public void trackWallpaperApplied(String wallpaperUrl) {
        logWallpaperApply(wallpaperUrl);
    }

    public void trackThemeClick(String themeName) {
        logThemeType(themeName);
    }

    public void trackThemeDownload(String themeName) {
        logThemeDownload(themeName);
    }

    public void trackThemeApply(String themeName) {
        logThemeApply(themeName);
    }

    public void trackThemeDelete(String themeName) {
        logThemeDelete(themeName);
    }

    public void trackThemeReset(String themeName) {
        logThemeCancel(themeName);
    }

    public void trackDefaultThemeApply() {
        logDefaultTheme();
    }

    public void logThemeColor(int color) {
        logSetThemeColor(color);
    }

    public void logShopMenuClick() {
        logStickerShopManager();
    }

    public void trackStickerEditStart() {
        logStickerShopManagerSort();
    }

    public void trackStickerEditEnd() {
        logStickerShopManagerSave();
    }

    public void trackStickerDelete(String name) {
        logStickerShopManagerRemove(name);
    }

    public void logPosterClick(String packageId) {
        logStickerBanner(packageId);
    }

    public void trackChoiceClicked(String packageId) {
        logStickerBanner(packageId);
    }

    public void logPackageClick(String packageId) {
        logStickerDetailsFromMore(packageId);
    }

    public void trackPackageClicked(String packageId) {
        logStickerDetailsFromTop(packageId);
    }

    public void trackPackageSelected(String packageId) {
        logStickerDownloadFromTop(packageId);
    }

    public void onStickerOpened(String packageId) {
        logStickerDetailsScan(packageId);
    }

    public void trackStickerAdd(String packageId) {
        logStickerDownloadFromDetails(packageId);
    }

    public void logPhraseSent(String text) {
        logQuickTextSendContent(text);
    }

    public void logCategoryOpened(String categoryId) {
        logQuickTextCategory(categoryId);
    }

    public void trackPhraseAdded(String phraseId) {
        logQuickTextDetailsCollect(phraseId);
    }

    public void trackPhraseRemoved(String phraseId) {
        logQuickTextDetailsCancelCollect(phraseId);
    }

    public void trackPhraseSelected(String phraseId) {
        logQuickTextDetailsSend(phraseId);
    }
}
