package com.valvovex.mojisms.backend.mojisms;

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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MojismsApi {
    /**
     * Get user profiles
     * @param userIds user IDs
     * @return user profiles
     */
    @POST("/user/profiles")
    Observable<ApiResult<Map<String, UserProfile>>> getUserProfiles(@Body List<String> userIds);

    /**
     * Update current user's online status
     * @return result string
     */
    @POST("/user/update/online")
    Observable<ApiResult<String>> updateOnlineStatus();

    /**
     * Update user profile
     * @param avatarFile file
     * @param nickname nickname
     * @param avatarId avatar id
     * @return user's new profile
     */
    @Multipart
    @POST("/user/update")
    Observable<ApiResult<UserProfile>> updateUserProfile(@Part MultipartBody.Part avatarFile, @Part("nickname") RequestBody nickname,
                                                        @Part("avatarId") RequestBody avatarId);

    /**
     * Login
     * @param userId user id
     * @param deviceId device id
     * @param accessToken access token
     * @return result string
     */
    @FormUrlEncoded
    @POST("/user/login")
    Observable<ApiResult<String>> loginUser(@Field("userId") Long userId, @Field("deviceId") String deviceId, @Field("accessToken") String accessToken);

    /**
     * Set current user's status
     * @param status status
     * @return result
     */
    @FormUrlEncoded
    @POST("/user/update/status")
    Observable<SimpleApiResult> updateUserStatus(@Field("status") String status);

    /**
     * Send user feedback
     * @param feedback Feedback
     * @return result
     */
    @POST("/feedback")
    Observable<SimpleApiResult> sendFeedback(@Body Feedback feedback);

    /**
     * Get theme list
     * @param country country code
     * @param language language code
     * @return {@link com.valvovex.mojisms.backend.mojisms.model.Theme} list
     */
    @Headers("Cache-Control: max-age=3600")
    @GET("/theme/list")
    Observable<ApiResult<List<Theme>>> getThemes(@Query("country") String country,
                                                 @Query("language") String language,
                                                 @Header("MojiCache") String MojiCache);

    /**
     * Record resource click event
     * @param type resource type
     * @param id resource id
     * @return response body
     */
    @GET("/resource/click")
    Observable<String> recordResourceClick(@Query("type") String type, @Query("id") int id);

    /**
     * Get GIF categories
     * @param country country code
     * @param language language code
     * @return {@link GifCategory} list
     */
    @Headers("Cache-Control: max-age=86400")
    @GET("/gif/categories")
    Observable<ApiResult<List<GifCategory>>> getGifCategories(@Query("country") String country,
                                                                   @Query("language") String language);

    /**
     * Get GIF list of {@link GifCategory}
     * @param categoryId category id
     * @param offset offset
     * @param limit limit
     * @param country country code
     * @param language language code
     * @return {@link GifBean} list
     */
    @Headers("Cache-Control: max-age=86400")
    @GET("/gif/category/{categoryId}")
    Observable<ApiResult<List<GifBean>>> getGifsByCategory(@Path("categoryId") int categoryId,
                                                           @Query("offset") int offset,
                                                           @Query("limit") int limit,
                                                           @Query("country") String country,
                                                           @Query("language") String language,
                                                           @Header("MojiCache") String MojiCache);
    /**
     * Get GIF frontpage
     * @param country country code
     * @param language language code
     * @return {@link GifFrontPageData}
     */
    @Headers("Cache-Control: max-age=7200")
    @GET("/gif/frontpage")
    Observable<ApiResult<GifFrontPageData>> getGifFrontPage(@Query("offset") int offset,
                                                            @Query("limit") int limit,
                                                            @Query("country") String country,
                                                            @Query("language") String language,
                                                            @Header("MojiCache") String MojiCache);

    /**
     * Get Phrase categories
     * @return {@link PhraseCategory} list
     */
    @GET("/phrase/categories?limit=10")
    @Headers("Cache-Control: max-age=86400")
    Observable<ApiResult<List<PhraseCategory>>> getPhraseCategories(@Query("offset") Integer offset,
                                                                     @Header("MojiCache") String MojiCache);

    /**
     * Get phrases of {@link PhraseCategory}
     * @param categoryId category id
     * @param offset offset
     * @return {@link Phrase} list
     */
    @GET("/phrase/list/{id}?limit=10")
    @Headers("Cache-Control: max-age=86400")
    Observable<ApiResult<List<Phrase>>> getPhrases(@Path("id") int categoryId,
                                                   @Query("offset") Integer offset,
                                                   @Header("MojiCache") String MojiCache);

    /**
     * Get Sticker Package list of specific type
     * @param type sticker package type
     * @param offset offset
     * @return {@link StickerPackage} list
     */
    @GET("/sticker/list/{type}?limit=20")
    @Headers("Cache-Control: max-age=86400")
    Observable<ApiResult<List<StickerPackage>>> getStickerList(@Path("type") String type,
                                                               @Query("offset") Integer offset,
                                                               @Header("MojiCache") String MojiCache);
    /**
     * Get Sticker Package details
     * @param id sticker package id
     * @return {@link StickerPackage}
     */
    @GET("/sticker/detail/{id}")
    @Headers("Cache-Control: max-age=86400")
    Observable<ApiResult<StickerPackage>> getStickerDetail(@Path("id") int id,
                                                           @Header("MojiCache") String MojiCache);

    /**
     * Get Ad strategy
     * @param country country code
     * @param language language code
     * @param latitude latitude
     * @param longitude longitude
     * @return {@link AdStrategy}
     */
    @GET("/ad/stratedy/mojisms")
    Observable<AdStrategy> getAdStrategy(@Query("country") String country,
                                         @Query("language") String language,
                                         @Query("longitude") Double longitude,
                                         @Query("latitude") Double latitude);

    /**
     * Verify user's phone
     * @param countryCode country code
     * @param phoneNumber phone number
     * @param deviceId device id
     * @param verifyCode verify code
     * @return {@link VerificationResult}
     */
    @FormUrlEncoded
    @POST("/user/verification/phone")
    Observable<VerificationResult> verifyPhone(@Field("countryCode") String countryCode,
                                               @Field("phoneNumber") String phoneNumber,
                                               @Field("deviceId") String deviceId,
                                               @Field("verifyCode") String verifyCode);

    /**
     * This path has no leading slash, unlike the others. It resolves relative to the base URL's
     * path rather than the host root. With a host-only base URL both forms give the same address,
     * but they diverge once the base URL gains a path segment.
     */
    @POST("attachment/upload")
    @Multipart
    Observable<ApiResult<UploadAttachmentData>> uploadAttachment(@Part MultipartBody.Part attachment);

    /**
     * Register device
     * @param d device identifier
     * @param gt GT client id
     * @param getui GeTui client id
     * @param os os
     * @param v app version
     * @param m device model
     * @param c country code
     * @param l language code
     * @param pn pkg name
     * @param dt app distribution type
     */
    @FormUrlEncoded
    @POST("/user/device/register")
    Observable<ApiResult<Object>> registerDevice(@Field("d") String d,
                                                         @Field("gt") String gt,
                                                         @Field("getui") String getui,
                                                         @Field("os") String os,
                                                         @Field("v") int v,
                                                         @Field("m") String m,
                                                         @Field("c") String c,
                                                         @Field("l") String l,
                                                         @Field("pn") String pn,
                                                         @Field("dt") int dt);

    /**
     * Get Wallpaper front page
     * @param country country code
     * @param language language code
     * @param limit limit
     * @param offset offset
     * @return {@link WallpaperFrontPageData}
     */
    @Headers("Cache-Control: max-age=7200")
    @GET("/wallpaper/frontpage")
    Observable<ApiResult<WallpaperFrontPageData>> getWallpaperFrontPage(@Query("country") String country,
                                                                 @Query("language") String language,
                                                                 @Query("limit") Integer limit,
                                                                 @Query("offset") Integer offset,
                                                                 @Header("MojiCache") String MojiCache);

    /**
     * Get Wallpaper categories
     * @param country country code
     * @param language language code
     * @return {@link WallpaperCategoryData} list
     */
    @Headers("Cache-Control: max-age=86400")
    @GET("/wallpaper/categories")
    Observable<ApiResult<List<WallpaperCategoryData>>> getWallpaperCategories(@Query("country") String country,
                                                                              @Query("language") String language,
                                                                              @Header("MojiCache") String MojiCache);

    /**
     * Get Wallpaper list of {@link WallpaperCategoryData}
     * @param categoryId category id
     * @param country country code
     * @param language language code
     * @param limit limit
     * @param offset offset
     * @return {@link WallPaperData} list
     */
    @Headers("Cache-Control: max-age=7200")
    @GET("/wallpaper/category/{categoryId}")
    Observable<ApiResult<List<WallPaperData>>> getWallpapersByCategory(@Path("categoryId") int categoryId,
                                                                       @Query("country") String country,
                                                                       @Query("language") String language,
                                                                       @Query("limit") Integer limit,
                                                                       @Query("offset") Integer offset,
                                                                       @Header("MojiCache") String MojiCache);

    /**
     * This is a POST that also carries a Cache-Control request header. Country and language go in
     * the query string, while the list of wallpaper requests is sent as the request body. An empty
     * list is still sent as a body.
     */
    @Headers("Cache-Control: max-age=3600")
    @POST("/wallpaper/preload")
    Observable<ApiResult<List<WallpaperCategoryAndWallpaperListData>>> preloadWallpapers(@Query("country") String country,
                                                                                         @Query("language") String language,
                                                                                         @Body List<WallpaperDownloadRequestData> requestData);

    /**
     * Get Bubble front page
     * @param country country code
     * @param language language code
     * @param limit limit
     * @param offset offset
     * @return {@link BubbleFrontPageData}
     */
    @Headers("Cache-Control: max-age=3600")
    @GET("/bubble/frontpage")
    Observable<ApiResult<BubbleFrontPageData>> getBubbleFrontPage(@Query("country") String country,
                                                                 @Query("language") String language,
                                                                 @Query("limit") Integer limit,
                                                                 @Query("offset") Integer offset,
                                                                 @Header("MojiCache") String MojiCache);

    /**
     * Get Bubble list of a category
     * @param categoryId category id
     * @param country country code
     * @param language language code
     * @param limit limit
     * @param offset offset
     * @return {@link com.valvovex.mojisms.backend.mojisms.model.BubbleData} list
     */
    @Headers("Cache-Control: max-age=3600")
    @GET("/bubble/category/{categoryId}")
    Observable<ApiResult<List<BubbleData>>> getBubblesByCategory(@Path("categoryId") int categoryId,
                                                                 @Query("country") String country,
                                                                 @Query("language") String language,
                                                                 @Query("limit") Integer limit,
                                                                 @Query("offset") Integer offset,
                                                                 @Header("MojiCache") String MojiCache);

    /**
     * Create an activity
     * @param activity activity
     * @return created activity data
     */
    @POST("/activity")
    Observable<ApiResult<CreateActivityData>> createActivity(@Body PartyActivity activity);

    /**
     * Join an activity
     * @param activity join request
     * @return result
     */
    @POST("/activity/join")
    Observable<SimpleApiResult> joinActivity(@Body JoinActivityRequest activity);

    /**
     * Get activity details by activity code
     * @param activityCode activity code
     * @return {@link ActivityInfo}
     */
    @GET("/act/code/{shortCode}")
    Observable<ApiResult<ActivityInfo>> getActivityByCode(@Path("shortCode") String activityCode);

    /**
     * Invite user
     * @param id activity id
     * @param profiles user profiles
     * @return success
     */
    @POST("/activity/{activityId}/invite")
    Observable<SimpleApiResult> inviteToActivity(@Path("activityId") long id,
                                                 @Body String[] profiles);

    /**
     * Query hotline by keywords
     * @param keywords keywords list
     * @return HotLineQueryResult
     */
    @POST("/hotline")
    Observable<ApiResult<HotLineQueryResult>> queryHotline(@Body List<String> keywords);

    /**
     *
     * @param name constellation
     * @param date query date
     * @param lang language code
     * @return horoscope as JSON string
     */
    @GET("/horoscope/{name}/{date}")
    @Headers("Cache-Control: max-age=10800")
    Observable<ApiResult<String>> getHoroscope(@Path("name") String name, @Path("date") String date, @Query("lang") String lang);

    @GET("https://s.textapp.example/sticker/index.json")
    @Headers({"Cache-Control: max-age=86400"})
    Observable<StickerIndexData> getStickerIndex(@Header("MojiCache") String MojiCache);

    /**
     * Send sticker analytics
     * @param sendRecords send records
     * @return result
     */
    @POST("/resource/sticker/analytics")
    Observable<ApiResult> sendStickerAnalytics(@Body List<SendStickerRecord> sendRecords);

    /**
     * Get daily surprise
     * @param date query date
     * @param country country
     * @param language language
     * @return {@link DailyPictureData}
     */
    @GET("/daily-surprise/{date}")
    @Headers({"Cache-Control: max-age=3600"})
    Observable<ApiResult<List<DailyPictureData>>> getDailySurprise(@Path("date") String date,
                                                                  @Query("country") String country,
                                                                  @Query("language") String language);
}
