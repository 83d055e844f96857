package com.valvovex.mojisms.datamodel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvovex.mojisms.datamodel.data.Conversation;

/**
 * Opens the app's one SQLite database. The messaging tables (conversations, participants,
 * messages, parts) are read and written through {@link DataModel}; the content tables (hotlines,
 * activities, gifs, wallpapers, theme, stickers, phrases, conversation preferences) through the
 * StorIO mappings of {@link DataRepository}. Upgrades go through {@link DatabaseUpgrader}.
 */
public class EventBubbleLayout extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "mojisms.db";
    /**
     * DatabaseUpgrader knows the steps up to version 7.
     */
    static final int DATABASE_VERSION = 7;

    private static EventBubbleLayout instance;

    /**
     * Participants: the self rows (one per subscription, sub_id -1 for the default one) and every
     * sender or recipient; sub_id -2 marks a row that is not self.
     */
    static final String CREATE_PARTICIPANTS_TABLE = "CREATE TABLE participants ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "sub_id INTEGER DEFAULT(-2),"
            + "sim_slot_id INTEGER DEFAULT(-1),"
            + "normalized_destination TEXT,"
            + "send_destination TEXT,"
            + "display_destination TEXT,"
            + "full_name TEXT,"
            + "first_name TEXT,"
            + "nickname TEXT,"
            + "profile_photo_uri TEXT,"
            + "avatar_uri TEXT,"
            + "contact_id INTEGER DEFAULT(-1),"
            + "lookup_key TEXT,"
            + "blocked INTEGER DEFAULT(0),"
            + "favorite INTEGER DEFAULT(0),"
            + "subscription_color INTEGER DEFAULT(0),"
            + "subscription_name TEXT,"
            + "what_is_up TEXT,"
            + "last_message_time INTEGER DEFAULT(0),"
            + "last_active_time INTEGER DEFAULT(0),"
            + "im_check_status INTEGER DEFAULT(-1),"
            + "im_check_time INTEGER DEFAULT(0),"
            + "full_name_timestamp INTEGER DEFAULT(0),"
            + "profile_photo_timestamp INTEGER DEFAULT(0),"
            + "update_timestamp INTEGER DEFAULT(0),"
            + "signature_info TEXT,"
            + "signature_on BOOLEAN);";

    static final String CREATE_CONVERSATIONS_TABLE = "CREATE TABLE conversations ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "name TEXT,"
            + "latest_message_id INTEGER,"
            + "snippet_text TEXT,"
            + "snippet_content_type TEXT,"
            + "sort_timestamp INTEGER DEFAULT(0),"
            + "icon TEXT,"
            + "participant_id INTEGER,"
            + "participant_contact_id INTEGER DEFAULT(-1),"
            + "participant_lookup_key TEXT,"
            + "participant_normalized_destination TEXT,"
            + "participant_count INTEGER DEFAULT(0),"
            + "current_self_id INTEGER,"
            + "archive_status INTEGER DEFAULT(0),"
            + "source_type INTEGER DEFAULT(1),"
            + "notification_enabled INTEGER DEFAULT(1),"
            + "notification_sound_uri TEXT,"
            + "notification_vibration INTEGER DEFAULT(1),"
            + "sticky INTEGER DEFAULT(0),"
            + "draft_snippet_text TEXT,"
            + "draft_content_type TEXT,"
            + "is_private INTEGER DEFAULT(0),"
            + "privacy_name TEXT,"
            + "privacy_icon TEXT,"
            + "signature_info TEXT,"
            + "signature_on BOOLEAN,"
            + "phone_count INTEGER);";

    static final String CREATE_CONVERSATION_PARTICIPANTS_TABLE =
            "CREATE TABLE conversation_participants ("
            + "conversation_id INTEGER,"
            + "participant_id INTEGER,"
            + "UNIQUE (conversation_id, participant_id));";

    /**
     * message_protocol: 0 SMS, 1 MMS, 3 IM, 4 push. message_status below 100 is outgoing, 100
     * and above incoming (see Message2).
     */
    static final String CREATE_MESSAGES_TABLE = "CREATE TABLE messages ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "conversation_id INTEGER,"
            + "sender_id INTEGER,"
            + "self_id INTEGER,"
            + "sent_timestamp INTEGER DEFAULT(0),"
            + "received_timestamp INTEGER DEFAULT(0),"
            + "message_protocol INTEGER DEFAULT(0),"
            + "message_status INTEGER DEFAULT(0),"
            + "raw_status INTEGER DEFAULT(0),"
            + "seen INTEGER DEFAULT(0),"
            + "read INTEGER DEFAULT(0),"
            + "sms_message_uri TEXT,"
            + "im_message_id TEXT,"
            + "comment_message_id TEXT,"
            + "comment_message_type INTEGER DEFAULT(0),"
            + "recalled INTEGER DEFAULT(0));";

    static final String CREATE_PARTS_TABLE = "CREATE TABLE parts ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "message_id INTEGER,"
            + "conversation_id INTEGER,"
            + "text TEXT,"
            + "uri TEXT,"
            + "content_type TEXT,"
            + "width INTEGER DEFAULT(-1),"
            + "height INTEGER DEFAULT(-1));";

    static final String CREATE_CONVERSATION_PREFERENCES_TABLE =
            "CREATE TABLE conversation_preferences ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "conversation_id TEXT,"
            + "background TEXT,"
            + "enable_dismissed_red BOOLEAN,"
            + "enable_notification BOOLEAN,"
            + "enable_notification_led BOOLEAN,"
            + "enable_vibration BOOLEAN,"
            + "notification_led_color INTEGER,"
            + "notification_sound TEXT,"
            + "private_notifications_settings INTEGER,"
            + "show_call_button BOOLEAN,"
            + "show_ticker BOOLEAN,"
            + "theme_color INTEGER,"
            + "wake_phone BOOLEAN);";

    static final String CREATE_ACTIVITIES_TABLE = "CREATE TABLE activities ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "activity_id INTEGER,"
            + "title TEXT,"
            + "time INTEGER,"
            + "address_name TEXT,"
            + "address_detail TEXT,"
            + "address_latitude TEXT,"
            + "address_longitude TEXT,"
            + "organizer_number TEXT,"
            + "invitees TEXT,"
            + "invitees_not_replied TEXT,"
            + "invitees_accepted TEXT,"
            + "invitees_refused TEXT,"
            + "detail TEXT,"
            + "url TEXT,"
            + "is_organiser BOOLEAN,"
            + "is_join INTEGER,"
            + "update_time INTEGER);";

    static final String CREATE_GIF_RESOURCES_TABLE = "CREATE TABLE gif_resources ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "file_path TEXT,"
            + "first_category INTEGER,"
            + "secondary_category INTEGER);";

    static final String CREATE_GIF_RESOURCE_CATEGORY_TABLE = "CREATE TABLE gif_resource_category ("
            + "_id INTEGER PRIMARY KEY,"
            + "name TEXT,"
            + "level INTEGER,"
            + "parent_id INTEGER);";

    static final String CREATE_GIF_COLLECTION_TABLE = "CREATE TABLE gif_collection_table ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "uri TEXT,"
            + "timestamp INTEGER);";

    // The tables below have the same definitions as the upgrade steps in DatabaseUpgrader.
    static final String CREATE_WALLPAPERS_TABLE =
            " CREATE TABLE wallpapers(uri TEXT PRIMARY KEY, choose_count INTEGER DEFAULT(0))";
    static final String CREATE_THEME_TABLE =
            " CREATE TABLE theme (id INTEGER,name TEXT,cover TEXT,url TEXT,desc TEXT,size TEXT,path TEXT,packageName TEXT,images TEXT);";
    static final String CREATE_STICKER_PACKAGE_TABLE =
            " CREATE TABLE sticker_package (id INTEGER,name TEXT,icon TEXT,author TEXT,desc TEXT,add_time TEXT,category TEXT,downloads TEXT,img_width INTEGER,img_height INTEGER,zip_url TEXT,poster_url TEXT,row_number INTEGER,column_number INTEGER,package_unicode INTEGER,is_download BOOLEAN,can_delete BOOLEAN DEFAULT 1,inset_emoji BOOLEAN,inset_id INTEGER,sort INTEGER,emoji BOOLEAN);";
    static final String CREATE_STICKERS_TABLE =
            " CREATE TABLE stickers (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,packageId INTEGER,unicode TEXT,url TEXT,name TEXT,internal_path TEXT,external_path TEXT);";
    static final String CREATE_HOTLINES_TABLE =
            "CREATE TABLE hotlines(_id INTEGER PRIMARY KEY AUTOINCREMENT,company TEXT,department TEXT,number TEXT NOT NULL UNIQUE,category TEXT,logo TEXT,local_logo_uri TEXT,url TEXT);";
    static final String CREATE_PHRASE_TABLE =
            " CREATE TABLE phrase (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,category_id INTEGER,category_name TEXT,phrase_id INTEGER,text TEXT,lang TEXT,author TEXT,add_time TEXT,sort INTEGER);";
    static final String CREATE_STICKER_RECORD_TABLE =
            " CREATE TABLE sticker_record (id INTEGER,package_id INTEGER,unicode INTEGER,send_count INTEGER);";

    static final String[] CREATE_TABLES = new String[]{
            CREATE_PARTICIPANTS_TABLE,
            CREATE_CONVERSATIONS_TABLE,
            CREATE_CONVERSATION_PARTICIPANTS_TABLE,
            CREATE_MESSAGES_TABLE,
            CREATE_PARTS_TABLE,
            CREATE_CONVERSATION_PREFERENCES_TABLE,
            CREATE_ACTIVITIES_TABLE,
            CREATE_GIF_RESOURCES_TABLE,
            CREATE_GIF_RESOURCE_CATEGORY_TABLE,
            CREATE_GIF_COLLECTION_TABLE,
            CREATE_WALLPAPERS_TABLE,
            CREATE_THEME_TABLE,
            CREATE_STICKER_PACKAGE_TABLE,
            CREATE_STICKERS_TABLE,
            CREATE_HOTLINES_TABLE,
            CREATE_PHRASE_TABLE,
            CREATE_STICKER_RECORD_TABLE
    };

    static final String[] TABLE_NAMES = new String[]{
            "participants", "conversations", "conversation_participants", "messages", "parts",
            "conversation_preferences", "activities", "gif_resources", "gif_resource_category",
            "gif_collection_table", "wallpapers", "theme", "sticker_package", "stickers",
            "hotlines", "phrase", "sticker_record"
    };

    public static synchronized EventBubbleLayout getInstance(Context context) {
        if (instance == null) {
            instance = new EventBubbleLayout(context.getApplicationContext());
        }
        return instance;
    }

    private EventBubbleLayout(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDatabase(db);
    }

    /**
     * Creates every table and the conversation list view on an empty database.
     */
    static void createDatabase(SQLiteDatabase db) {
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
        db.execSQL(Conversation.getCreateViewSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        new DatabaseUpgrader().upgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        new DatabaseUpgrader().downgrade(db, oldVersion, newVersion);
    }
}
