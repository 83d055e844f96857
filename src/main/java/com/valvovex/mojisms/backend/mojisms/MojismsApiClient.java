/*
 * Gathers the app's calls to its own backend behind one object. Each public method assembles
 * arguments, often the default locale's country and language in lower case, checks some of them,
 * and returns the Observable from the Retrofit MojismsApi without subscribing to it. The
 * report…Usage methods differ: they subscribe themselves and return nothing. Every request runs
 * through an OkHttp client built from the shared provider with SigningInterceptor added, so each
 * one carries a sig query parameter. Failed argument checks throw IllegalStateException at call
 * time rather than arriving through the Observable.
 */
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

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import rx.Observable;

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
 * "cache" as the last argument and one with null. They pass both to Observable.concat with the cached one
 * first.
 */
public class MojismsApiClient {
    /**
     * Retrofit proxy created once in the constructor; every request method delegates to it.
     */
    private MojismsApi api;
    /**
     * volatile lets the double-checked locking in getInstance hand a fully constructed client to
     * any thread.
     */
    private static volatile MojismsApiClient instance;

    private MojismsApiClient() {
        // Starting from newBuilder of the shared client keeps its existing settings, while build()
        // makes a separate client, so the signing interceptor applies only to this API's requests.
        OkHttpClient.Builder builder = OkHttpClientProvider.getClient().newBuilder();
        builder.addInterceptor(SigningInterceptor.getInstance());
        // The base URL is fixed here; Retrofit combines it with the relative paths declared in
        // MojismsApi, and those encoded paths are what SigningInterceptor signs.
        api = RetrofitFactory
                .createRetrofit(builder.build(), "https://api.app.example")
                .create(MojismsApi.class);
    }

    public static MojismsApiClient getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each constructing a client.
        if (instance == null) {
            synchronized (MojismsApiClient.class) {
                if (instance == null) {
                    instance = new MojismsApiClient();
                }
            }
        }
        return instance;
    }
    public Observable<ApiResult<String>> login(Long userid, String phone, String verificationCode) {
        Analytics.getInstance().logEvent("mojisms_api_login");
        return api.loginUser(userid, phone, verificationCode);
    }
    public Observable<VerificationResult> verifyCode(String countryCode, String phone, String deviceId, String code) {
        Analytics.getInstance().logEvent("mojisms_api_verifyCode");
        return api.verifyPhone(countryCode, phone, deviceId, code);
    }
    public Observable<ApiResult<Object>> registerDevice(String gcmToken, String emToken) {
        Analytics.getInstance().logEvent("mojisms_api_registerDevice");
        // Every value below is read from the device at call time, so the request reflects the
        // current locale, OS release and app version code.
        Context app = AppComponents.getInstance().getContext();
        String id = new DeviceUuidFactory(app).getDeviceUuid().toString();
        String androidver = Build.VERSION.RELEASE;
        int versionCode = AppVersion.getInstance(app).getVersionCode();
        Locale locale = Locale.getDefault();
        // With a default locale of en_US, country is "us" and language is "en"; the locale-aware
        // getters below repeat this same lowercasing.
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        String info = AppSettings.getInstance().getDeviceInfo(true);
        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;

        return api.registerDevice(id, gcmToken, emToken, androidver, versionCode, deviceName, country, language, info, 0);
    }
    public Observable<ApiResult<UserProfile>> setUserAvatar(File file) {
        Analytics.getInstance().logEvent("mojisms_api_setUserAvatar");
        // setUserAvatar and setUserNickname each log their own event, and updateUser then logs
        // another, so one call records two analytics events.
        return updateUser(file,null, null);
    }
    public Observable<ApiResult<UserProfile>> setUserNickname(String name) {
        Analytics.getInstance().logEvent("mojisms_api_setUserNickname");
        return updateUser((File) null, name, null);
    }
    public Observable<ApiResult<String>> setUserAsOnline(){
        Analytics.getInstance().logEvent("mojisms_api_setUserAsOnline");
        return api.updateOnlineStatus();
    }
    public Observable<ApiResult<UserProfile>> updateUser(File file, String username, String status) {
        Analytics.getInstance().logEvent("mojisms_api_updateUser");
        RequestBody body;
        MultipartBody.Part avatarPart = null;
        RequestBody usernamePart = null;
        RequestBody userstatusPart = null;

        // avatar part
        if (file != null && file.exists()) {
            // The avatar part is added only when the file exists on disk; a missing file is
            // dropped silently and can leave all three parts null, which triggers the exception
            // below.
            body = RequestBody.create(MultipartBody.FORM, file);
            avatarPart = MultipartBody.Part.createFormData("avatar", file.getName(), body);
        }

        // username
        if(!TextUtils.isEmpty(username) && !"".equals(username.trim())) {
            usernamePart = RequestBody.create(MultipartBody.FORM, username.trim());
        }

        // status
        if(!TextUtils.isEmpty(status)) {
            // Unlike the username, the status is sent untrimmed, and a whitespace-only status
            // still counts as present.
            userstatusPart = RequestBody.create(MultipartBody.FORM, status);
        }

        if(avatarPart == null && usernamePart == null && userstatusPart == null) {
            // Thrown synchronously, after the analytics event, when there is nothing to send; for
            // example, updateUser(null, "   ", null) throws because the name trims to empty.
            throw new IllegalStateException("invalid parameters");
        }

        // Any of the three parts may be null here as long as at least one is set.
        return api.updateUserProfile(avatarPart, usernamePart, userstatusPart);
    }
    public Observable<SimpleApiResult> setUserWhatsup(String whatsup) {
        Analytics.getInstance().logEvent("mojisms_api_setUserWhatsup");
        return api.updateUserStatus(whatsup);
    }
    public Observable<ApiResult<Map<String, UserProfile>>> getUserProfiles(List<String> friendIds) {
        Analytics.getInstance().logEvent("mojisms_api_getUserProfiles");
        // A null or empty list throws before any request is built, though the analytics event has
        // already been logged.
        if(friendIds == null || friendIds.size() == 0) {
            throw new IllegalStateException("invalid parameters");
        }
        return api.getUserProfiles(friendIds);
    }
    public Observable<SimpleApiResult> joinActivity(JoinActivityRequest request) {
        Analytics.getInstance().logEvent("mojisms_api_joinActivity");
        return api.joinActivity(request);
    }
    public Observable<ApiResult<HotLineQueryResult>> getHotLines(List<String> phones) {
        Analytics.getInstance().logEvent("mojisms_api_getHotLines");
        return api.queryHotline(phones);
    }
    public Observable<ApiResult<CreateActivityData>> createActivity(PartyActivity activity) throws IllegalStateException {
        Analytics.getInstance().logEvent("mojisms_api_createActivity");
        // The conditions are checked left to right, so a null activity is caught before its fields
        // are read; isEmpty treats a null title or content as empty, and a null time also throws.
        if(activity == null
                || TextUtils.isEmpty(activity.title)
                || TextUtils.isEmpty(activity.content)
                || activity.time == null){
            throw new IllegalStateException("invalid parameters");
        }

        return api.createActivity(activity);
    }
    public Observable<ApiResult<ActivityInfo>> getActivityByUrl(String url) {
        Analytics.getInstance().logEvent("mojisms_api_getActivityByUrl");
        // Takes everything after the first "act/", so ".../act/xyz" gives "xyz"; if "act/" is
        // absent, indexOf returns -1 and the code starts at index 3 of the url.
        String code = url.substring(url.indexOf("act/") + 4);
        return api.getActivityByCode(code);
    }
    public Observable<SimpleApiResult> addActivityInvitees(long id, String[] phones) {
        Analytics.getInstance().logEvent("mojisms_api_addActivityInvitees");
        return api.inviteToActivity(id, phones);
    }
    public Observable<SimpleApiResult> sendFeedback(String text, String contact) {
        Analytics.getInstance().logEvent("mojisms_api_feedback");
        // Text and contact are wrapped into one Feedback object and sent without any check.
        return api.sendFeedback(new Feedback(text,contact));
    }
    public Observable<ApiResult<List<GifBean>>> listGif(int category, int page, int pagesize, boolean cached){
        Analytics.getInstance().logEvent("mojisms_api_listGif");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        // The request with null as its last argument is always built; the one with "cache" is
        // built only when cached is true.
        Observable<ApiResult<List<GifBean>>>
                network = api.getGifsByCategory(category, page, pagesize, country, language, null);
        if(cached) {
            Observable<ApiResult<List<GifBean>>>
                    local = api.getGifsByCategory(category, page, pagesize, country, language, "cache");
            // concat subscribes to the network request only after the cached one completes, so a
            // subscriber can receive two results, cached first; an error from the first stops the
            // sequence before the network request starts.
            return Observable.concat(local, network);
        }
        return network;
    }
    public Observable<ApiResult<List<GifCategory>>> getGifCategories() {
        Analytics.getInstance().logEvent("mojisms_api_getGifCategories");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        return api.getGifCategories(country, language);
    }
    public Observable<ApiResult<GifFrontPageData>> getGifFrontPageData(int page, int pageSize,
                                                                boolean requiresCached) {
        Analytics.getInstance().logEvent("mojisms_api_getGifFrontpageData");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        Observable<ApiResult<GifFrontPageData>> network =
                api.getGifFrontPage(page, pageSize, country, language, null);
        if(requiresCached) {
            Observable<ApiResult<GifFrontPageData>> cached =
                    api.getGifFrontPage(page, pageSize, country, language, "cache");
            return Observable.concat(cached, network);
        }
        return network;
    }
    public Observable<ApiResult<List<WallPaperData>>>
    getWallpaperListByCategoryId(int categoryId, int page, int pagesize, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getWallpaperListByCategoryId");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        Observable<ApiResult<List<WallPaperData>>>
                network = api.getWallpapersByCategory(
                categoryId, country, language, page, pagesize, null);
        // Unlike listGif, both requests are built even when cached is false; only the returned
        // sequence differs.
        Observable<ApiResult<List<WallPaperData>>>
                cache = api.getWallpapersByCategory(
                categoryId, country, language, page, pagesize, "cache");
        return cached ? Observable.concat(cache,network) : network;
    }
    public Observable<ApiResult<List<WallpaperCategoryData>>>
    getWallpaperCategoryList(boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getWallpaperCategoryList");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        Observable<ApiResult<List<WallpaperCategoryData>>>
                network = api.getWallpaperCategories(country, language, null);
        Observable<ApiResult<List<WallpaperCategoryData>>>
                cache = api.getWallpaperCategories(country,language, "cache");
        return cached ? Observable.concat(cache,network) : network;
    }
    public Observable<ApiResult<WallpaperFrontPageData>>
    getWallpaperFrontPageData(int page, int pagesize, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getWallpaperFrontPageData");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        Observable<ApiResult<WallpaperFrontPageData>>
                network = api.getWallpaperFrontPage(country, language, page, pagesize, null);
        Observable<ApiResult<WallpaperFrontPageData>>
                cache = api.getWallpaperFrontPage(country, language, page, pagesize, "cache");
        return cached ? Observable.concat(cache,network) : network;
    }
    public Observable<ApiResult<List<WallpaperCategoryAndWallpaperListData>>>
    getWallpaperDownloadData(List<WallpaperDownloadRequestData> data) {
        Analytics.getInstance().logEvent("mojisms_api_getWallpaperDownloadData");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        // Sends the list of download requests together with the locale; this call has no cached
        // variant.
        return api.preloadWallpapers(country, language, data);
    }
    public Observable<ApiResult<String>> getHoroscopeDescription(String userId){
        Analytics.getInstance().logEvent("mojisms_api_getHoroscopeDescription");
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Locale.US keeps the digits ASCII; the date uses the device's default time zone and joins
        // year, month and day with dashes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String dateFormat = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        return api.getHoroscope(userId, dateFormat, language);
    }
    /**
     * Country and language come from the caller here rather than from the default locale, and they
     * are passed on without lowercasing.
     */
    public Observable<ApiResult<List<Theme>>> getThemeList(String country, String language, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getThemeList");
        Observable<ApiResult<List<Theme>>> network =
                api.getThemes(country, language, null);
        Observable<ApiResult<List<Theme>>> cache =
                api.getThemes(country, language, "cache");
        return cached ? Observable.concat(cache, network) : network;
    }
    public void reportGifUsage(int gif) {
        Analytics.getInstance().logEvent("mojisms_api_reportGifUsage");
        // Each report…Usage method logs its own event, and reportResourceUsage then logs a second
        // one before sending the type name and id.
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
     * Returns nothing and throws nothing to the caller: request failures go to the empty onError,
     * and exceptions raised while building or subscribing are caught and ignored.
     */
    public void reportResourceUsage(String type, int id) {
        Analytics.getInstance().logEvent("mojisms_api_reportResourceUsage");
        // fire and forget
        try {
            // subscribeOn(io) runs the request off the caller's thread; the Subscription is not
            // kept, so the request cannot be cancelled and its response is discarded.
            api.recordResourceClick(type, id)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new rx.Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });
        } catch (Exception ignore) {
        }
    }
    public Observable<ApiResult<List<BubbleData>>> getBubbleListByCategoryId(int categoryId, int page, int pagesize, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getBubbleListByCategoryId");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        Observable<ApiResult<List<BubbleData>>>
                network = api.getBubblesByCategory(categoryId, country, language, page, pagesize, null);
        Observable<ApiResult<List<BubbleData>>>
                cache = api.getBubblesByCategory(categoryId, country, language, page, pagesize, "cache");
        return cached ? Observable.concat(cache,network) : network;
    }
    public Observable<ApiResult<BubbleFrontPageData>>
    getBubbleFrontPageData(int page, int pagesize, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getBubbleFrontPageData");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        Observable<ApiResult<BubbleFrontPageData>>
                network = api.getBubbleFrontPage(country, language, page, pagesize, null);
        Observable<ApiResult<BubbleFrontPageData>>
                cache = api.getBubbleFrontPage(country, language, page, pagesize, "cache");
        return cached ? Observable.concat(cache,network) : network;
    }
    public Observable<ApiResult<List<DailyPictureData>>> getDailyPictures() {
        Analytics.getInstance().logEvent("mojisms_api_getDailyPictures");
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        // Builds the date as yyyyMMdd with no separators, unlike the dashed form in
        // getHoroscopeDescription; Calendar.MONTH is zero-based, so +1 turns 0 into "01" and 11
        // into "12", and %02d pads a day of 7 to "07".
        sb.append(calendar.get(Calendar.YEAR))
                .append(String.format(Locale.US, "%02d", (calendar.get(Calendar.MONTH) + 1)))
                .append(String.format(Locale.US, "%02d", (calendar.get(Calendar.DAY_OF_MONTH))));
        return api.getDailySurprise(sb.toString(), country, language);
    }
    public Observable<ApiResult<UploadAttachmentData>> uploadAttachment(File file) {
        Analytics.getInstance().logEvent("mojisms_api_uploadAttachment");
        // Unlike updateUser, this method has no null or existence check; the file is sent as the
        // multipart part named "file", under its own file name.
        RequestBody body = RequestBody.create(MultipartBody.FORM, file);
        MultipartBody.Part avatarPart = MultipartBody.Part.createFormData("file", file.getName(), body);
        return api.uploadAttachment(avatarPart);
    }
    public Observable<ApiResult<List<StickerPackage>>>
    getStickerList(String stickerType, int page, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getStickerList");
        Observable<ApiResult<List<StickerPackage>>>
                network = api.getStickerList(stickerType, page, null);
        Observable<ApiResult<List<StickerPackage>>>
                cache = api.getStickerList(stickerType, page, "cache");
        return cached ? Observable.concat(cache,network) : network;
    }
    /**
     * This endpoint returns StickerIndexData directly rather than wrapping it in ApiResult, but it
     * follows the same cache-then-network pattern.
     */
    public Observable<StickerIndexData> getStickerIndex(boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getStickerIndex");
        Observable<StickerIndexData>
                network = api.getStickerIndex(null);
        Observable<StickerIndexData>
                cache = api.getStickerIndex("cache");
        return cached ? Observable.concat(cache,network) : network;
    }
    public Observable<ApiResult<StickerPackage>>
    getStickerDetails(int id, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getStickerDetails");
        Observable<ApiResult<StickerPackage>>
                network = api.getStickerDetail(id, null);
        Observable<ApiResult<StickerPackage>>
                cache = api.getStickerDetail(id, "cache");
        return cached ? Observable.concat(cache,network) : network;
    }
    public Observable<ApiResult<List<PhraseCategory>>>
    getPhraseCategory(int index, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getPhraseCategory");
        Observable<ApiResult<List<PhraseCategory>>>
                network = api.getPhraseCategories(index, null);
        Observable<ApiResult<List<PhraseCategory>>>
                cache = api.getPhraseCategories(index, "cache");
        return cached ? Observable.concat(cache,network) : network;
    }
    public Observable<ApiResult<List<Phrase>>>
    getPhrases(int index, int page, boolean cached) {
        Analytics.getInstance().logEvent("mojisms_api_getPhrases");
        Observable<ApiResult<List<Phrase>>>
                network = api.getPhrases(index, page, null);
        Observable<ApiResult<List<Phrase>>>
                cache = api.getPhrases(index, page, "cache");
        return cached ? Observable.concat(cache,network) : network;
    }
    /**
     * Returns the raw ApiResult type, so callers receive no typed payload.
     */
    public Observable<ApiResult> uploadStickerRecords(List<SendStickerRecord> data) {
        Analytics.getInstance().logEvent("mojisms_api_uploadStickerRecords");
        return api.sendStickerAnalytics(data);
    }
    public Observable<AdStrategy> getAdStrategy(String adUnitId, String publisherId, Double lat, Double lng) {
        // lat and lng are boxed Doubles, so callers can pass null; they are forwarded unchanged.
        return api.getAdStrategy(adUnitId, publisherId, lat, lng);
    }
}
