package com.valvovex.mojisms.backend.mojisms;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hyphenate.util.DeviceUuidFactory;
import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.ad.AdStrategy;
import com.valvovex.mojisms.backend.mojisms.model.ActivityInfo;
import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.BubbleData;
import com.valvovex.mojisms.backend.mojisms.model.BubbleFrontPageData;
import com.valvovex.mojisms.backend.mojisms.model.CreateActivityData;
import com.valvovex.mojisms.backend.mojisms.model.DailyPictureData;
import com.valvovex.mojisms.backend.mojisms.model.Feedback;
import com.valvovex.mojisms.backend.mojisms.model.GifBean;
import com.valvovex.mojisms.backend.mojisms.model.GifCategory;
import com.valvovex.mojisms.backend.mojisms.model.GifFrontPageData;
import com.valvovex.mojisms.backend.mojisms.model.HotLineQueryResult;
import com.valvovex.mojisms.backend.mojisms.model.JoinActivityRequest;
import com.valvovex.mojisms.backend.mojisms.model.PartyActivity;
import com.valvovex.mojisms.backend.mojisms.model.Phrase;
import com.valvovex.mojisms.backend.mojisms.model.PhraseCategory;
import com.valvovex.mojisms.backend.mojisms.model.SendStickerRecord;
import com.valvovex.mojisms.backend.mojisms.model.SimpleApiResult;
import com.valvovex.mojisms.backend.mojisms.model.StickerIndexData;
import com.valvovex.mojisms.backend.mojisms.model.StickerPackage;
import com.valvovex.mojisms.backend.mojisms.model.Theme;
import com.valvovex.mojisms.backend.mojisms.model.UploadAttachmentData;
import com.valvovex.mojisms.backend.mojisms.model.UserProfile;
import com.valvovex.mojisms.backend.mojisms.model.VerificationResult;
import com.valvovex.mojisms.backend.mojisms.model.WallPaperData;
import com.valvovex.mojisms.backend.mojisms.model.WallpaperCategoryAndWallpaperListData;
import com.valvovex.mojisms.backend.mojisms.model.WallpaperCategoryData;
import com.valvovex.mojisms.backend.mojisms.model.WallpaperDownloadRequestData;
import com.valvovex.mojisms.backend.mojisms.model.WallpaperFrontPageData;
import com.valvovex.mojisms.network.OkHttpClientProvider;
import com.valvovex.mojisms.network.RetrofitFactory;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.AppVersion;
import com.valvovex.mojisms.util.Analytics;

import d.aa;
import d.v;
import d.w;

import g.e_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lazily created singleton wrapping the Retrofit api. Every call except getAdStrategy logs an
 * analytics event before the request is built. The cached getters make two requests, one with
 * "cache" as the last argument and one with null. They pass both to e_2.a with the cached one
 * first.
 */
public class MojismsApiClient {
    private MojismsApi api;
    private static MojismsApiClient instance;

    private MojismsApiClient() {
        // Built from the shared client so signing is added only to this client's requests.
        w.a_2 builder = OkHttpClientProvider.getClient().x();
        // Every request through api then gets the sig query parameter from SigningInterceptor.
        builder.a(SigningInterceptor.getInstance());
        api = RetrofitFactory
                .createRetrofit(builder.b(), "https://api.app.example")
                .create(MojismsApi.class);
    }

    public static MojismsApiClient getInstance() {
        if (instance == null) {
            synchronized (MojismsApiClient.class) {
                // Second check inside the lock stops two threads that both passed the first check
                // from each building a client.
                if (instance == null) {
                    instance = new MojismsApiClient();
                }
            }
        }
        return instance;
    }
    public e_2<ApiResult<String>> login(Long userid, String phone, String verificationCode) {
        Analytics.getInstance().logEvent("mojisms_api_login");
        return api.loginUser(userid, phone, verificationCode);
    }
    public e_2<VerificationResult> verifyCode(String phone, String countryCode, String verificationCode, String code) {
        Analytics.getInstance().logEvent("mojisms_api_verifyCode");
        return api.verifyPhone(phone, countryCode, verificationCode, code);
    }
    /**
     * Country and language come from the default locale, lowercased. deviceName is manufacturer
     * and model joined by one space. The last argument is always 0.
     */
    public e_2<ApiResult<Object>> registerDevice(String gcmToken, String emToken) {
        Analytics.getInstance().logEvent("mojisms_api_registerDevice");
        Context app = AppComponents.getInstance().getContext();
        String id = new DeviceUuidFactory(app).getDeviceUuid().toString();
        String androidver = Build.VERSION.RELEASE;
        int versionCode = AppVersion.getInstance(app).getVersionCode();
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        String info = AppSettings.getInstance().getDeviceInfo(true);
        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;

        return api.registerDevice(id, gcmToken, emToken, androidver, versionCode, deviceName, country, language, info, 0);
    }
    /**
     * Throws IllegalStateException from updateUser if the file is null or does not exist.
     */
    public e_2<ApiResult<UserProfile>> setUserAvatar(File file) {
        Analytics.getInstance().logEvent("mojisms_api_setUserAvatar");
        return updateUser(file,null, null);
    }
    /**
     * Throws IllegalStateException from updateUser if the name is null, empty or only whitespace.
     */
    public e_2<ApiResult<UserProfile>> setUserNickname(String name) {
        Analytics.getInstance().logEvent("mojisms_api_setUserNickname");
        return updateUser((File) null, name, null);
    }
    public e_2<ApiResult<String>> setUserAsOnline(){
        Analytics.getInstance().logEvent("mojisms_api_setUserAsOnline");
        return api.updateOnlineStatus();
    }
    /**
     * Builds a multipart update from whichever parts are present. Throws IllegalStateException
     * when none are, so an empty update is never sent.
     */
    public e_2<ApiResult<UserProfile>> updateUser(File file, String username, String status) {
        Analytics.getInstance().logEvent("mojisms_api_updateUser");
        aa body;
        v.b_2 avatarPart = null;
        aa usernamePart = null;
        aa userstatusPart = null;

        // avatar part
        if (file != null && file.exists()) {
            body = aa.create(v.e_4, file);
            avatarPart = v.b_2.a("avatar", file.getName(), body);
        }

        // username
        if(!TextUtils.isEmpty(username) && !"".equals(username.trim())) {
            usernamePart = aa.create(v.e_4, username.trim());
        }

        // status
        if(!TextUtils.isEmpty(status)) {
            userstatusPart = aa.create(v.e_4, status);
        }

        if(avatarPart == null && usernamePart == null && userstatusPart == null) {
            throw new IllegalStateException("invalid parameters");
        }

        return api.updateUserProfile(avatarPart, usernamePart, userstatusPart);
    }
    public e_2<SimpleApiResult> setUserWhatsup(String whatsup) {
        Analytics.getInstance().logEvent("mojisms_api_setUserWhatsup");
        return api.updateUserStatus(whatsup);
    }
    public e_2<ApiResult<Map<String, UserProfile>>> getUserProfiles(List<String> friendIds) {
        Analytics.getInstance().logEvent("mojisms_api_getUserProfiles");
        // A null or empty list throws before any request is made.
        if(friendIds == null || friendIds.size() == 0) {
            throw new IllegalStateException("invalid parameters");
        }
        return api.getUserProfiles(friendIds);
    }
    public e_2<SimpleApiResult> joinActivity(JoinActivityRequest request) {
        Analytics.getInstance().logEvent("mojisms_api_joinActivity");
        return api.joinActivity(request);
    }
    public e_2<ApiResult<HotLineQueryResult>> getHotLines(List<String> phones) {
        Analytics.getInstance().logEvent("mojisms_api_getHotLines");
        return api.queryHotline(phones);
    }
    public e_2<ApiResult<CreateActivityData>> createActivity(PartyActivity activity) throws IllegalStateException {
        Analytics.getInstance().logEvent("mojisms_api_createActivity");
        // Title and content must be non-empty and time non-null, otherwise IllegalStateException.
        if(activity == null
                || TextUtils.isEmpty(activity.title)
                || TextUtils.isEmpty(activity.content)
                || activity.time == null){
            throw new IllegalStateException("invalid parameters");
        }

        return api.createActivity(activity);
    }
    public e_2<ApiResult<ActivityInfo>> getActivityByUrl(String url) {
        Analytics.getInstance().logEvent("mojisms_api_getActivityByUrl");
        // The code is everything after the first "act/": "x/act/ab12" gives "ab12". If "act/" is
        // absent, indexOf gives -1 and the code is the url from index 3.
        String code = url.substring(url.indexOf("act/") + 4);
        return api.getActivityByCode(code);
    }
    public e_2<SimpleApiResult> addActivityInvitees(long id, String[] phones) {
        Analytics.getInstance().logEvent("mojisms_api_addActivityInvitees");
        return api.inviteToActivity(id, phones);
    }
    public e_2<SimpleApiResult> sendFeedback(String text, String contact) {
        Analytics.getInstance().logEvent("mojisms_api_feedback");
        return api.sendFeedback(new Feedback(text,contact));
    }
    /**
     * The cache request is built only when cached is true. Most other cached getters build both
     * and pick one.
     */
    public e_2<ApiResult<List<GifBean>>> listGif(int category, int page, int pagesize, boolean cached){
        Analytics.getInstance().logEvent("mojisms_api_listGif");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        e_2<ApiResult<List<GifBean>>>
                network = api.getGifsByCategory(category, page, pagesize, country, language, null);
        if(cached) {
            e_2<ApiResult<List<GifBean>>>
                    local = api.getGifsByCategory(category, page, pagesize, country, language, "cache");
            return e_2.a(local, network);
        }
        return network;
    }
    public e_2<ApiResult<List<GifCategory>>> getGifCategories() {
        Analytics.getInstance().logEvent("mojisms_api_getGifCategories");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        return api.getGifCategories(country, language);
    }
    public e_2<ApiResult<GifFrontPageData>> getGifFrontPageData(int page, int pageSize,
                                                                boolean requiresCached) {
        Analytics.getInstance().logEvent("mojisms_api_getGifFrontpageData");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        e_2<ApiResult<GifFrontPageData>> network =
                api.getGifFrontPage(page, pageSize, country, language, null);
        if(requiresCached) {
            e_2<ApiResult<GifFrontPageData>> cached =
                    api.getGifFrontPage(page, pageSize, country, language, "cache");
            return e_2.a(cached, network);
        }
        return network;
    }
    public e_2<ApiResult<List<WallPaperData>>>
    getWallpaperListByCategoryId(int categoryId, int page, int pagesize, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getWallpaperListByCategoryId");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        e_2<ApiResult<List<WallPaperData>>>
                network = api.getWallpapersByCategory(
                categoryId, country, language, page, pagesize, null);
        e_2<ApiResult<List<WallPaperData>>>
                cache = api.getWallpapersByCategory(
                categoryId, country, language, page, pagesize, "cache");
        return cached ? e_2.a(cache,network) : network;
    }
    public e_2<ApiResult<List<WallpaperCategoryData>>>
    getWallpaperCategoryList(boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getWallpaperCategoryList");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        e_2<ApiResult<List<WallpaperCategoryData>>>
                network = api.getWallpaperCategories(country, language, null);
        e_2<ApiResult<List<WallpaperCategoryData>>>
                cache = api.getWallpaperCategories(country,language, "cache");
        return cached ? e_2.a(cache,network) : network;
    }
    public e_2<ApiResult<WallpaperFrontPageData>>
    getWallpaperFrontPageData(int page, int pagesize, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getWallpaperFrontPageData");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        e_2<ApiResult<WallpaperFrontPageData>>
                network = api.getWallpaperFrontPage(country, language, page, pagesize, null);
        e_2<ApiResult<WallpaperFrontPageData>>
                cache = api.getWallpaperFrontPage(country, language, page, pagesize, "cache");
        return cached ? e_2.a(cache,network) : network;
    }
    public e_2<ApiResult<List<WallpaperCategoryAndWallpaperListData>>>
    getWallpaperDownloadData(List<WallpaperDownloadRequestData> data) {
        Analytics.getInstance().logEvent("mojisms_api_getWallpaperDownloadData");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        return api.preloadWallpapers(country, language, data);
    }
    public e_2<ApiResult<String>> getHoroscopeDescription(String userId){
        Analytics.getInstance().logEvent("mojisms_api_getHoroscopeDescription");
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase();
        // The day string comes from the format below, not from this calendar.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Locale.US keeps ASCII digits. The date is in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String dateFormat = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        return api.getHoroscope(userId, dateFormat, language);
    }
    /**
     * Country and language come from the caller, not the default locale.
     */
    public e_2<ApiResult<List<Theme>>> getThemeList(String country, String language, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getThemeList");
        e_2<ApiResult<List<Theme>>> network =
                api.getThemes(country, language, null);
        e_2<ApiResult<List<Theme>>> cache =
                api.getThemes(country, language, "cache");
        return cached ? e_2.a(cache, network) : network;
    }
    /**
     * Each report logs its own event, then reportResourceUsage logs a second one.
     */
    public void reportGifUsage(int gif) {
        Analytics.getInstance().logEvent("mojisms_api_reportGifUsage");
        reportResourceUsage("gif", gif);
    }
    public void reportThemeUsage(int theme) {
        Analytics.getInstance().logEvent("mojisms_api_reportThemeUsage");
        reportResourceUsage("theme", theme);
    }
    public void reportWallpaperUsage(int wallpaper) {
        Analytics.getInstance().logEvent("mojisms_api_reportWallpaperUsage");
        reportResourceUsage("wallpaper", wallpaper);
    }
    public void reportBubbleUsage(int bubble) {
        Analytics.getInstance().logEvent("mojisms_api_reportBubbleUsage");
        reportResourceUsage("bubble", bubble);
    }
    public void reportStickerUsage(int sticker) {
        Analytics.getInstance().logEvent("mojisms_api_reportStickerUsage");
        reportResourceUsage("sticker", sticker);
    }
    /**
     * Exceptions raised while starting the report are swallowed, so reporting cannot break the
     * caller. Nothing is returned to observe the result.
     */
    public void reportResourceUsage(String type, int id) {
        Analytics.getInstance().logEvent("mojisms_api_reportResourceUsage");
        // fire and forget
        try {
            api.recordResourceClick(type, id)
                    .b(g.h.a_2.b())
                    .h().b();
        } catch (Exception ignore) {
        }
    }
    public e_2<ApiResult<List<BubbleData>>> getBubbleListByCategoryId(int categoryId, int page, int pagesize, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getBubbleListByCategoryId");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        e_2<ApiResult<List<BubbleData>>>
                network = api.getBubblesByCategory(categoryId, country, language, page, pagesize, null);
        e_2<ApiResult<List<BubbleData>>>
                cache = api.getBubblesByCategory(categoryId, country, language, page, pagesize, "cache");
        return cached ? e_2.a(cache,network) : network;
    }
    public e_2<ApiResult<BubbleFrontPageData>>
    getBubbleFrontPageData(int page, int pagesize, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getBubbleFrontPageData");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        e_2<ApiResult<BubbleFrontPageData>>
                network = api.getBubbleFrontPage(country, language, page, pagesize, null);
        e_2<ApiResult<BubbleFrontPageData>>
                cache = api.getBubbleFrontPage(country, language, page, pagesize, "cache");
        return cached ? e_2.a(cache,network) : network;
    }
    public e_2<ApiResult<List<DailyPictureData>>> getDailyPictures() {
        Analytics.getInstance().logEvent("mojisms_api_getDailyPictures");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        // Builds yyyyMMdd. MONTH is zero-based, hence the +1, and %02d pads, so month index 2 with
        // day 7 gives "03" and "07". The year is appended unpadded.
        sb.append(calendar.get(Calendar.YEAR))
                .append(String.format(Locale.US, "%02d", (calendar.get(Calendar.MONTH) + 1)))
                .append(String.format(Locale.US, "%02d", (calendar.get(Calendar.DAY_OF_MONTH))));
        return api.getDailySurprise(sb.toString(), country, language);
    }
    /**
     * file must be non-null since its name is read. Unlike updateUser, existence is not checked
     * here.
     */
    public e_2<ApiResult<UploadAttachmentData>> uploadAttachment(File file) {
        Analytics.getInstance().logEvent("mojisms_api_uploadAttachment");
        aa body = aa.create(v.e_4, file);
        v.b_2 avatarPart = v.b_2.a("file", file.getName(), body);
        return api.uploadAttachment(avatarPart);
    }
    public e_2<ApiResult<List<StickerPackage>>>
    getStickerList(String stickerType, int page, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getStickerList");
        e_2<ApiResult<List<StickerPackage>>>
                network = api.getStickerList(stickerType, page, null);
        e_2<ApiResult<List<StickerPackage>>>
                cache = api.getStickerList(stickerType, page, "cache");
        return cached ? e_2.a(cache,network) : network;
    }
    /**
     * Unlike the other getters, the result is not wrapped in ApiResult.
     */
    public e_2<StickerIndexData> getStickerIndex(boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getStickerIndex");
        e_2<StickerIndexData>
                network = api.getStickerIndex(null);
        e_2<StickerIndexData>
                cache = api.getStickerIndex("cache");
        return cached ? e_2.a(cache,network) : network;
    }
    public e_2<ApiResult<StickerPackage>>
    getStickerDetails(int id, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getStickerDetails");
        e_2<ApiResult<StickerPackage>>
                network = api.getStickerDetail(id, null);
        e_2<ApiResult<StickerPackage>>
                cache = api.getStickerDetail(id, "cache");
        return cached ? e_2.a(cache,network) : network;
    }
    public e_2<ApiResult<List<PhraseCategory>>>
    getPhraseCategory(int index, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getPhraseCategory");
        e_2<ApiResult<List<PhraseCategory>>>
                network = api.getPhraseCategories(index, null);
        e_2<ApiResult<List<PhraseCategory>>>
                cache = api.getPhraseCategories(index, "cache");
        return cached ? e_2.a(cache,network) : network;
    }
    public e_2<ApiResult<List<Phrase>>>
    getPhrases(int index, int page, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getPhraseCategory");
        e_2<ApiResult<List<Phrase>>>
                network = api.getPhrases(index, page, null);
        e_2<ApiResult<List<Phrase>>>
                cache = api.getPhrases(index, page, "cache");
        return cached ? e_2.a(cache,network) : network;
    }
    public e_2<ApiResult> uploadStickerRecords(List<SendStickerRecord> data) {
        Analytics.getInstance().logEvent("mojisms_api_getPhraseCategory");
        return api.sendStickerAnalytics(data);
    }
    /**
     * Logs no analytics event.
     */
    public e_2<AdStrategy> getAdStrategy(String adUnitId, String publisherId, Double lat, Double lng) {
        return api.getAdStrategy(adUnitId, publisherId, lat, lng);
    }
}
