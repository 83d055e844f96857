/*
 * Brings an app SQLite database from an older schema version up to a newer one by running a batch
 * of SQL for each version in ascending order. It rebuilds the whole database through
 * DatabaseRebuilder instead when the stored version is 1, when a downgrade is requested, or when
 * any upgrade step throws. For each target version, upgrade runs the statements from
 * getUpgradeStatements first and migrateVersion second, so data fixes can rely on columns the
 * statements have just added. The statement arrays are static and are built once from
 * Conversation's view name and view SQL.
 */
package com.valvovex.mojisms.datamodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.util.Logger2;
import com.valvovex.mojisms.util.Preconditions;

public class DatabaseUpgrader {

    /**
     * Upgrades an existing database. If multiple version upgrades have to be applied,
     * it does so iteratively:
     *
     * for(i = oldVersion + 1; i <= newVersion; i++){
     *     upgrade to version i;
     * }
     *
     * The oldVersion is the version corresponding to the current db state. The newVersion
     * corresponds to the version that we want to upgrade to.
     */
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        // A downgrade passed here fails this check before any work is done, since downgrades go
        // through downgrade; equal versions return at once with nothing changed.
        Preconditions.checkState(newVersion >= oldVersion);
        if (oldVersion == newVersion){
            return;
        }
        timber.log.Timber.d("Database upgrade started from version %d to %d", oldVersion, newVersion);

        // Upgrading from version 1 is not supported, so just recreate the database.
        if (oldVersion == 1) {
            // The rebuild replaces the stepwise path entirely, so no version batches or migrations
            // run for a version-1 database.
            DatabaseRebuilder.rebuild(db);
            return;
        }

        // Catching Throwable means an SQL error, a failed migration or an unknown target version
        // from getUpgradeStatements all end in a rebuild instead of reaching the caller.
        try {
            // Starts one above the stored version so each batch is applied once, e.g. oldVersion 4
            // and newVersion 7 runs the batches for 5, 6 and 7 in that order.
            for (int i = oldVersion + 1; i <= newVersion; i++){
                timber.log.Timber.d("Upgrading database, from %d to %d", oldVersion, i);
                for (String sql : getUpgradeStatements(i)) {
                    timber.log.Timber.d("update sql: %s", sql);
                    db.execSQL(sql);
                }
                // Runs after the batch for version i, so for version 7 the phone_count column
                // already exists when it is filled in.
                migrateVersion(db, i);
            }
        } catch (Throwable th) {
            // On any error, just reset the database.
            DatabaseRebuilder.rebuild(db);
        }
    }

    /**
     * Holds data fixes that run after a version's statements; only version 7 has one, and every
     * other version does nothing here.
     */
    private void migrateVersion(SQLiteDatabase db, int version) {
        switch (version) {
            case 7:
                updatePhoneCounts(db);
            default:
                break;
        }
    }

    /**
     * Sets phone_count on each conversation to the number of conversations that share its
     * participant_contact_id, e.g. three conversations with participant 5 each get phone_count 3,
     * and that count is recomputed and rewritten once per matching row.
     */
    private void updatePhoneCounts(final SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select participant_contact_id from conversations", null);
        while (cursor.moveToNext()) {
            final int participantId = cursor.getInt(0);
            // Rows with an id of zero or below are skipped, so their phone_count stays NULL as the
            // added column left it.
            if (participantId > 0) {
                Cursor countCursor = db.rawQuery("select count(participant_contact_id) from conversations where participant_contact_id = " + participantId, null);
                if (countCursor.moveToFirst()) {
                    int count = countCursor.getInt(0);
                    db.execSQL("update conversations SET phone_count = " + count + " WHERE participant_contact_id = " + participantId);
                    countCursor.close();
                }
            }
        }
        cursor.close();
    }

    /**
     * Any downgrade discards all data by rebuilding, and only then logs the two versions as an
     * error.
     */
    public void downgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On downgrades, just reset the database.
        DatabaseRebuilder.rebuild(db);
        Logger2.error("MojiAppDb", "Database downgrade requested for version " + oldVersion
                + " version " + newVersion + ", forcing db rebuild!");
    }

    /** Returns the sql statement to upgrade the table to the specified version. */
    private String[] getUpgradeStatements(int version) {
        // Only versions 3 to 7 have batches, so the lowest target reached is 3, from a version-2
        // database, since version 1 never enters the loop.
        switch (version) {
            case 3:
                return version3Statements;
            case 4:
                return version4Statements;
            case 5:
                return version5Statements;
            case 6:
                return version6Statements;
            case 7:
                return version7Statements;
            default:
                // A target outside 3..7 throws here, and upgrade catches that and rebuilds.
                throw new RuntimeException("Illegal version. Please check the getUpgradeTableSqls"
                        + "() switch case");
        }
    }

    /**
     * Adds two tables and two conversation columns, then drops and recreates the conversation view
     * so it is built again over the widened table.
     */
    private static final String[] version3Statements = new String[]{
            " CREATE TABLE wallpapers(uri TEXT PRIMARY KEY, choose_count INTEGER DEFAULT(0))",
            " CREATE TABLE theme (id INTEGER,name TEXT,cover TEXT,url TEXT,desc TEXT,size TEXT,path TEXT,packageName TEXT,images TEXT);",
            "ALTER TABLE conversations ADD privacy_name TEXT;",
            "ALTER TABLE conversations ADD privacy_icon TEXT;",
            "DROP VIEW " + Conversation.getViewName(),
            Conversation.getCreateViewSql()
    };

    private static final String[] version4Statements = new String[]{
            " CREATE TABLE sticker_package (id INTEGER,name TEXT,icon TEXT,author TEXT,desc TEXT,add_time TEXT,category TEXT,downloads TEXT,img_width INTEGER,img_height INTEGER,zip_url TEXT,poster_url TEXT,row_number INTEGER,column_number INTEGER,package_unicode INTEGER,is_download BOOLEAN,can_delete BOOLEAN DEFAULT 1,inset_emoji BOOLEAN,inset_id INTEGER,sort INTEGER,emoji BOOLEAN);",
            " CREATE TABLE stickers (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,packageId INTEGER,unicode TEXT,url TEXT,name TEXT,internal_path TEXT,external_path TEXT);"
    };

    /**
     * Drops both sticker tables and recreates them with the same columns as version 4, and does
     * the same for hotlines, so all existing rows in those three tables are discarded.
     */
    private static final String[] version5Statements = new String[]{
            "DROP TABLE sticker_package",
            "DROP TABLE stickers",
            " CREATE TABLE sticker_package (id INTEGER,name TEXT,icon TEXT,author TEXT,desc TEXT,add_time TEXT,category TEXT,downloads TEXT,img_width INTEGER,img_height INTEGER,zip_url TEXT,poster_url TEXT,row_number INTEGER,column_number INTEGER,package_unicode INTEGER,is_download BOOLEAN,can_delete BOOLEAN DEFAULT 1,inset_emoji BOOLEAN,inset_id INTEGER,sort INTEGER,emoji BOOLEAN);",
            " CREATE TABLE stickers (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,packageId INTEGER,unicode TEXT,url TEXT,name TEXT,internal_path TEXT,external_path TEXT);",
            "DROP TABLE hotlines",
            "CREATE TABLE hotlines(_id INTEGER PRIMARY KEY AUTOINCREMENT,company TEXT,department TEXT,number TEXT NOT NULL UNIQUE,category TEXT,logo TEXT,local_logo_uri TEXT,url TEXT);"
    };

    /**
     * Adds phrase and sticker usage tables and signature columns to three tables and recreates the
     * conversation view, then remaps sticker package ids; each UPDATE pair moves the same old id
     * in sticker_package.id and stickers.packageId so stickers stay attached to their package.
     */
    private static final String[] version6Statements = new String[]{

            " CREATE TABLE phrase (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,category_id INTEGER,category_name TEXT,phrase_id INTEGER,text TEXT,lang TEXT,author TEXT,add_time TEXT,sort INTEGER);",
            " CREATE TABLE sticker_record (id INTEGER,package_id INTEGER,unicode INTEGER,send_count INTEGER);",
            "ALTER TABLE conversations ADD signature_info TEXT;",
            "ALTER TABLE conversations ADD signature_on BOOLEAN;",
            "ALTER TABLE participants ADD signature_info TEXT;",
            "ALTER TABLE participants ADD signature_on BOOLEAN;",
            "ALTER TABLE groups ADD signature_info TEXT;",
            "ALTER TABLE groups ADD signature_on BOOLEAN;",
            "DROP VIEW " + Conversation.getViewName(),
            Conversation.getCreateViewSql(),
            "UPDATE sticker_package SET id = -1 WHERE id = 57343",
            "UPDATE stickers SET packageId = -1 WHERE packageId = 57343",
            "UPDATE sticker_package SET id = 30 WHERE id = 57344",
            "UPDATE stickers SET packageId = 30 WHERE packageId = 57344",
            "UPDATE sticker_package SET id = 23 WHERE id = 57345",
            "UPDATE stickers SET packageId = 23 WHERE packageId = 57345",
            "UPDATE sticker_package SET id = 24 WHERE id = 57346",
            "UPDATE stickers SET packageId = 24 WHERE packageId = 57346",
            "UPDATE sticker_package SET id = 31 WHERE id = 57347",
            "UPDATE stickers SET packageId = 31 WHERE packageId = 57347",
            "UPDATE sticker_package SET id = 25 WHERE id = 57348",
            "UPDATE stickers SET packageId = 25 WHERE packageId = 57348",
            "UPDATE sticker_package SET id = 26 WHERE id = 57349",
            "UPDATE stickers SET packageId = 26 WHERE packageId = 57349",
            "UPDATE sticker_package SET id = 27 WHERE id = 57350",
            "UPDATE stickers SET packageId = 27 WHERE packageId = 57350",
            "UPDATE sticker_package SET id = 28 WHERE id = 57351",
            "UPDATE stickers SET packageId = 28 WHERE packageId = 57351",
            "UPDATE sticker_package SET id = 29 WHERE id = 57352",
            "UPDATE stickers SET packageId = 29 WHERE packageId = 57352"
    };

    /**
     * Adds phone_count and recreates the view; updatePhoneCounts fills the column afterwards
     * through migrateVersion.
     */
    private static final String[] version7Statements = new String[]{
            "ALTER TABLE conversations ADD phone_count INTEGER;",
            "DROP VIEW " + Conversation.getViewName(),
            Conversation.getCreateViewSql()
    };
}
