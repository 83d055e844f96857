/*
 * Builds and parses avatar descriptor URIs with scheme "messaging" and authority "avatar". The
 * first path segment names the kind: s for a single avatar, g for a group of up to four member
 * URIs, l for a letter avatar and b for blank. A participant resolves to its own photo URI when it
 * has one, and otherwise to one of the bundled asset avatars, chosen by hashing a name. That pool
 * is listed from the avatars asset folder once, persisted as JSON in private preferences and
 * cached in a static field. The user's own default slot is derived from the device id, and name
 * hashes that land on it are moved to the next slot.
 */
package com.valvovex.mojisms.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.huanxin.HuanxinManager;
import com.valvovex.mojisms.datamodel.data.Participant;
import timber.log.Timber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AvatarUris {
    
    /**
     * Filled lazily by getDefaultAvatarUris and then returned as is; its order defines which
     * avatar each hashed index maps to.
     */
    private static List<Uri> defaultAvatarUris;

    /**
     * Kind "b" with no query parameters, so getId returns null and isSingle and isGroup return
     * false for it.
     */
    public static final Uri blankAvatarUri = new Uri.Builder().
            scheme("messaging").
            authority("avatar").
            appendPath("b").
            build();
    /**
     * Both this and emptyUri hold single-kind descriptors with an empty id, colour 0 and self
     * false; they differ only in the g flag.
     */
    private static final Uri groupEmptyUri;
    private static final Uri emptyUri;
    
    static {

        groupEmptyUri = buildSingle("", false, 0, true);
        emptyUri = buildSingle("", false, 0, false);
    }
    
    /**
     * Requires a non-empty list. One participant yields that participant's own URI, and longer
     * lists are cut to the first four before grouping, e.g. six participants give a group of
     * participants 0 to 3.
     */
    public static Uri forParticipants(List<Participant> participants) {
        Preconditions.checkNotNull(participants);
        Preconditions.checkArgument(!participants.isEmpty());
        if (participants.size() == 1) {
            return forParticipant(participants.get(0));
        }
        int count = Math.min(participants.size(), 4);
        ArrayList<Uri> uris = new ArrayList<Uri>(count);
        for (int i = 0 ; i < count ; ++i) {
            Participant participant = participants.get(i);
            Uri uri = forParticipant(participant);
            uris.add(uri);
        }
        return buildGroupUri(uris);
    }
    
    /**
     * Each member URI is stored as a repeated p query parameter in list order, so
     * getGroupMemberUris returns them in the same order; members past the fourth are dropped.
     */
    public static Uri buildGroupUri(List<Uri> uris) {
        Preconditions.checkNotNull(uris);
        Preconditions.checkArgument(!uris.isEmpty());
        if (uris.size() == 1) {
            // Special case of group with 1 member will simply be
            // the member's uri.
            Uri uri = uris.get(0);
            Preconditions.checkArgument(isAvatarUri(uri));
            return uri;
        }
        
        Uri.Builder builder  = new Uri.Builder();
        builder.scheme("messaging");
        builder.authority("avatar");
        builder.appendPath("g");
        int count = Math.min(uris.size(), 4);
        for (int i = 0 ; i < count ; ++i) {
            Uri uri = uris.get(i);
            Preconditions.checkNotNull(uri);
            Preconditions.checkArgument(AssetUris.isAssetUri(uri) || isAvatarUri(uri));
            builder.appendQueryParameter("p", uri.toString());
        }
        return builder.build();
    }

    /**
     * A null avatar string becomes a null Uri, so resolve falls through to the name-based pick.
     */
    public static Uri forParticipant(Participant participant) {
        Preconditions.checkNotNull(participant);
        String avatarUri = participant.getAvatarUri();
        Uri uri = avatarUri ==  null ? null : Uri.parse(avatarUri);
        return resolve(uri, participant.getFullName(), participant.getNickname(), participant.getLetterName());
    }

    /**
     * The photo URI wins only when it is non-null and prints as a non-empty string; otherwise an
     * asset avatar is hashed from the names.
     */
    public static Uri resolve(final Uri profilePhotoUri,
                              final CharSequence fullName, final String nickname, final String firstName) {
        return (profilePhotoUri != null && !TextUtils.isEmpty(profilePhotoUri.toString())) ?
                profilePhotoUri :
                fromNames(fullName, nickname, firstName);
    }

    /**
     * Tries firstName, then fullName, then nickName, and hashes the first non-empty one; when all
     * are empty, every such participant maps to the same avatar.
     */
    private static Uri fromNames(final CharSequence fullName, final String nickName, final String firstName) {
        if (!TextUtils.isEmpty(firstName)) {
            return pickAvatarUri(firstName);
        } else if (!TextUtils.isEmpty(fullName)) {
            return pickAvatarUri(fullName.toString());
        } else if (!TextUtils.isEmpty(nickName)) {
            return pickAvatarUri(nickName);
        } else {
            Timber.d("get avatar null");
            return pickAvatarUri("");
        }
    }
    
    /**
     * Requires a valid participant and at least one non-empty source. An empty destination falls
     * back to the participant's normal resolution; otherwise the destination string becomes the id
     * of a single-kind descriptor carrying the participant's colour index and both flags.
     */
    public static Uri forParticipantOverride(Participant self,
            String profilePhotoDestinationUri, boolean isDefaultSelf, boolean isGroup) {
        Preconditions.checkNotNull(self);
        Preconditions.checkArgument(self.isValid());
        Preconditions.checkArgument(!TextUtils.isEmpty(profilePhotoDestinationUri) ||
                !TextUtils.isEmpty(self.getAvatarUri()));
        if (TextUtils.isEmpty(profilePhotoDestinationUri)) {
            return forParticipant(self);
        } else {
            Uri avatarUri = buildSingle(profilePhotoDestinationUri, isDefaultSelf,
                    self.getColorIndex(), isGroup);
            return avatarUri;
        }
    }

    /**
     * Writes i, c, s and g in that order; c holds colorIndex and s holds isSelf, and getCount and
     * isSingle read those same parameters back.
     */
    private static Uri buildSingle(String id, boolean isSelf, int colorIndex,
                                   boolean isGroup) {
        Uri.Builder builder  = new Uri.Builder();
        builder.scheme("messaging");
        builder.authority("avatar");
        builder.appendPath("s");
        builder.appendQueryParameter("i", id);
        builder.appendQueryParameter("c", String.valueOf(colorIndex));
        builder.appendQueryParameter("s", String.valueOf(isSelf));
        builder.appendQueryParameter("g", String.valueOf(isGroup));
        return builder.build();
    }
    
    /**
     * The name is stored in its string form under n, which both getNameParam and getDisplayName
     * read.
     */
    public static Uri buildLetter(CharSequence name) {
        Preconditions.checkNotNull(name);
        Uri.Builder builder  = new Uri.Builder();
        builder.scheme("messaging");
        builder.authority("avatar");
        builder.appendPath("l");
        builder.appendQueryParameter("n", String.valueOf(name));
        return builder.build();
    }

    /**
     * Matches on scheme and authority alone, so every kind, including an unknown path segment,
     * counts as an avatar URI.
     */
    public static boolean isAvatarUri(Uri uri) {
        Preconditions.checkNotNull(uri);
        return TextUtils.equals("messaging", uri.getScheme())
                && TextUtils.equals("avatar", uri.getAuthority());
    }
    
    public static String getKind(Uri uri) {
        Preconditions.checkNotNull(uri);
        List<String> segments = uri.getPathSegments();
        return (segments.isEmpty()) ? null : segments.get(0);
    }
    
    public static String getId(Uri uri) {
        Preconditions.checkNotNull(uri);
        return uri.getQueryParameter("i");
    }
    
    public static String getNameParam(Uri uri) {
        Preconditions.checkNotNull(uri);
        return uri.getQueryParameter("n");
    }
    
    public static List<String> getGroupMemberUris(Uri uri) {
        Preconditions.checkNotNull(uri);
        return uri.getQueryParameters("p");
    }
    
    public static int getCount(Uri uri) {
        Preconditions.checkNotNull(uri);
        String countParam = uri.getQueryParameter("c");
        // A missing c parameter makes Integer.valueOf throw NumberFormatException, so this only
        // suits descriptors that carry c, such as those from buildSingle.
        return Integer.valueOf(countParam);
    }
    
    public static boolean isSingle(Uri uri) {
        Preconditions.checkNotNull(uri);
        String isSingleParam = uri.getQueryParameter("s");
        // Boolean.valueOf gives true only for "true", ignoring case; a missing parameter gives
        // false.
        return Boolean.valueOf(isSingleParam);
    }

    public static boolean isGroup(Uri uri) {
        Preconditions.checkNotNull(uri);
        String isGroupParam = uri.getQueryParameter("g");
        return Boolean.valueOf(isGroupParam);
    }

    /**
     * Both this and getFallbackUri return null when their parameter, m or f, is absent.
     */
    public static Uri getMainUri(Uri uri) {
        Preconditions.checkNotNull(uri);
        String mainUriString = uri.getQueryParameter("m");
        return mainUriString == null ? null : Uri.parse(mainUriString);
    }

    public static Uri getFallbackUri(Uri uri) {
        Preconditions.checkNotNull(uri);
        String fallbackUriString = uri.getQueryParameter("f");
        return fallbackUriString == null ? null : Uri.parse(fallbackUriString);
    }

    public static String getDisplayName(final Uri uri) {
        Preconditions.checkNotNull(uri);
        return uri.getQueryParameter("n");
    }

    /**
     * True only for the g kind; a one-member list passed to buildGroupUri comes back with the
     * member's own kind and so returns false.
     */
    public static boolean isGroupUri(final Uri uri) {
        return "g".equals(getKind(uri));
    }

    /**
     * On first use it takes the pool entry at the self default index and stores its string, so
     * later calls return that stored URI even if the index or the pool changes afterwards.
     */
    public static String getDefaultAvatarUri(Context context) {
        PrefStore prefs =  PrefStore.getDefault();
        String uri = prefs.getString(context.getResources().getString(R.string.a2i), "");
        if (TextUtils.isEmpty(uri)) {
            int defaultAvatarIndex = getSelfDefaultIndex();
            uri = getDefaultAvatarUris().get(defaultAvatarIndex).toString();
            prefs.putString(context.getResources().getString(R.string.a2i), uri);
        }
        return uri;
    }

    /**
     * -1 marks "not yet computed"; once set, the value is reused for the life of the process.
     */
    private static int defaultAssetIndex = -1;
    /**
     * Prefers a device id saved in private preferences over the live IM user value, and saves the
     * id it used so the index stays stable across launches.
     */
    private static int getSelfDefaultIndex() {
        if (defaultAssetIndex == -1) {
            SharedPreferences sharedPreferences = AppComponents.getInstance().getContext()
                    .getSharedPreferences("avatar_uri_util_sp", Context.MODE_PRIVATE);
            String deviceId = sharedPreferences.getString("default_avatar_device_id_key", "");
            if (TextUtils.isEmpty(deviceId)) {
                // no device id in sharePref yet
                deviceId = HuanxinManager.getImUser().deviceId;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("default_avatar_device_id_key", deviceId);
            editor.apply();

            // Without a device id, the case is logged and reported, and then a random index kept
            // in the default PrefStore is used; it is created from the clock only once.
            if (TextUtils.isEmpty(deviceId)) {
                com.google.firebase.analytics.FirebaseAnalytics.getInstance(AppComponents.getInstance().getContext()).logEvent("device id is null", null);
                Timber.d("device id is null in getSelfDefaultAvatarAssetsIndex()");
                AppComponents.getInstance().getTaskScheduler().reportException(new NullPointerException("device id is null in getSelfDefaultAvatarAssetsIndex()"));
                PrefStore prefs =  PrefStore.getDefault();
                defaultAssetIndex = prefs.getInt("default_self_avatar_assets_index", -1);
                if (defaultAssetIndex == -1) {
                    // The int cast of the millis can be negative, % keeps that sign, and Math.abs
                    // brings the result into 0 to size-1, e.g. -7 % 5 = -2 becomes 2.
                    defaultAssetIndex = Math.abs((int) System.currentTimeMillis() % getDefaultAvatarUris().size());
                    prefs.putInt("default_self_avatar_assets_index", defaultAssetIndex);
                }
            } else {
                // The same abs-of-remainder step keeps a negative hashCode in range.
                defaultAssetIndex = Math.abs(deviceId.hashCode() % getDefaultAvatarUris().size());
            }
        }
        return defaultAssetIndex;
    }

    /**
     * Hashes destination into the pool, then steps one slot on if that equals the self index, and
     * the final modulo wraps it: with 5 avatars and self index 4, slot 4 becomes 5 and then 0. A
     * null destination throws NullPointerException.
     */
    public static Uri pickAvatarUri(String destination) {
        int index = Math.abs(destination.hashCode() % getDefaultAvatarUris().size());

        int selfDefaultIndex = getSelfDefaultIndex();
        if (index == selfDefaultIndex) {
            index++;
        }

        List<Uri> uris = getDefaultAvatarUris();
        return uris.get(index % uris.size());
    }

    /**
     * An empty pool makes the modulo in the callers throw ArithmeticException. The field is
     * assigned before the try, so after an IOException the entries added so far stay cached and
     * later calls do not list the assets again.
     */
    public static List<Uri> getDefaultAvatarUris() {
        if (defaultAvatarUris != null) {
            return defaultAvatarUris;
        }

        try {
            defaultAvatarUris = new ArrayList<>();

            Context context = AppComponents.getInstance().getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("avatar_uri_util_sp", Context.MODE_PRIVATE);
            String uriListString = sharedPreferences.getString("default_avatar_uri_list_json_key", "");
            // On the first run the asset folder is listed and the URI strings are saved, so later
            // launches rebuild the pool from preferences in the same order and hashed indices keep
            // pointing at the same avatars.
            if (TextUtils.isEmpty(uriListString)) {
                String[] filenames = context.getAssets().list("avatars");
                List<String> uris = new ArrayList<>();
                for (String filename : filenames) {
                    Uri uri = AssetUris.fromPath("avatars/" + filename);
                    uris.add(uri.toString());
                    defaultAvatarUris.add(uri);
                }
                String json = JsonUtil.toJson(uris);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("default_avatar_uri_list_json_key", json);
                editor.apply();
            } else {
                // The TypeToken supplies the List<String> element type that Gson needs to
                // deserialize a generic list.
                TypeToken<List<String>> type = new TypeToken<List<String>>() {};
                List<String> uris = (List<String>) JsonUtil.fromJsonType(uriListString, type.getType());
                for (String uri : uris) {
                    defaultAvatarUris.add(Uri.parse(uri));
                }
            }
        } catch (IOException e) {
            Timber.d(e, "getDefaultAvatarUriList error");
        }
        return defaultAvatarUris;
    }

    /**
     * Prefix check against the contacts provider's contacts URI; a null string gives false.
     */
    public static boolean isContactUri(String uri)
    {
        return uri != null && uri.startsWith("content://com.android.contacts/contacts");
    }

    public static boolean isContactUri(Uri uri)
    {
        return uri == null ? false : isContactUri(uri.toString());
    }
}
