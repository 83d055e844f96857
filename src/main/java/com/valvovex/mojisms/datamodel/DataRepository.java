/*
 * Singleton gateway to the app's local SQLite tables. getInstance builds it once; initDatabase
 * registers a StorIOSQLite type mapping for each record class, so the put, get and delete calls
 * below turn objects into rows and back, and then fills the hotline table from a bundled asset.
 * Most reads and writes block the calling thread, while the rx.Observable methods return queries
 * that run when subscribed. Row counts, max values and the hotline seed go through DataManager's
 * DataModel with raw SQL instead. startTasks, resumeTasks and stopTasks expose one low-level
 * transaction and must be called in that order.
 */
package com.valvovex.mojisms.datamodel;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.pushtorefresh.storio.sqlite.StorIOSQLite;
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio.sqlite.queries.Query;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.datamodel.data.CategoryInfo;
import com.valvovex.mojisms.datamodel.data.ConversationPreferences;
import com.valvovex.mojisms.datamodel.data.ConversationPreferencesAdapter;
import com.valvovex.mojisms.datamodel.data.EventEntity;
import com.valvovex.mojisms.datamodel.data.EventEntityTable;
import com.valvovex.mojisms.datamodel.data.GifCollection;
import com.valvovex.mojisms.datamodel.data.GifCollectionTable;
import com.valvovex.mojisms.datamodel.data.GifResource;
import com.valvovex.mojisms.datamodel.data.GifResourceCategoryTable;
import com.valvovex.mojisms.datamodel.data.GifResourceTable;
import com.valvovex.mojisms.datamodel.data.HotLineData;
import com.valvovex.mojisms.datamodel.data.HotLineTable;
import com.valvovex.mojisms.datamodel.data.Phrase2;
import com.valvovex.mojisms.datamodel.data.PhraseDao;
import com.valvovex.mojisms.datamodel.data.StickerPackage2;
import com.valvovex.mojisms.datamodel.data.StickerPackDao;
import com.valvovex.mojisms.datamodel.data.StickerRecord;
import com.valvovex.mojisms.datamodel.data.StickerRecordStore;
import com.valvovex.mojisms.datamodel.data.Sticker;
import com.valvovex.mojisms.datamodel.data.StickerStore;
import com.valvovex.mojisms.datamodel.data.ThemeRecord;
import com.valvovex.mojisms.datamodel.data.ThemeStore;
import com.valvovex.mojisms.datamodel.data.WallpaperRecord;
import com.valvovex.mojisms.datamodel.data.WallpaperStore;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.TaskRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

/**
 * Access to the app's local database tables.
 */
public class DataRepository {

    /**
     * Volatile, so a thread that passes the unlocked check in getInstance sees a repository whose
     * database field is already set.
     */
    private static volatile DataRepository instance = null;
    /**
     * Assigned once in initDatabase before the instance is published; every StorIOSQLite operation
     * in this class goes through it.
     */
    private StorIOSQLite database;

    /**
     * Kept so activityFromCursor can reuse the same resolver that is registered for EventEntity.
     */
    private EventEntityTable eventEntityTable;

    public static DataRepository getInstance() {
        // Double-checked locking: the outer test skips the lock after the first call, and the
        // inner test stops two threads that both saw null from building two repositories.
        if (instance == null) {
            synchronized (DataRepository.class) {
                if (instance == null) {
                    DataRepository repository = new DataRepository();
                    // The database is set up before the assignment below, so no caller can receive
                    // a repository whose database is still null.
                    repository.initDatabase();
                    instance = repository;
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to create the repository.
     */
    private DataRepository() {
    }

    /**
     * Begins a transaction on the underlying database. In the usual SQLite pattern, changes made
     * after this are kept only if resumeTasks marks the transaction successful before stopTasks
     * ends it; ending it unmarked rolls them back.
     */
    public void startTasks() {
        database.lowLevel().beginTransaction();
    }

    public void stopTasks() {
        database.lowLevel().endTransaction();
    }

    public void resumeTasks() {
        database.lowLevel().setTransactionSuccessful();
    }

    /**
     * Registers one mapping for each of the twelve record classes. Any class passed to
     * put().object(), get().object() or listOfObjects() below must have its mapping here.
     */
    private void initDatabase() {
        Context context = AppComponents.getInstance().getContext();
        eventEntityTable = new EventEntityTable();
        database = DefaultStorIOSQLite.builder()
                .sqliteOpenHelper(EventBubbleLayout.getInstance(context))
                .addTypeMapping(HotLineData.class, new HotLineTable())
                .addTypeMapping(ConversationPreferences.class, new ConversationPreferencesAdapter())
                .addTypeMapping(EventEntity.class, eventEntityTable)
                .addTypeMapping(GifResource.class, new GifResourceTable())
                .addTypeMapping(CategoryInfo.class, new GifResourceCategoryTable())
                .addTypeMapping(GifCollection.class, new GifCollectionTable())
                .addTypeMapping(WallpaperRecord.class, new WallpaperStore())
                .addTypeMapping(ThemeRecord.class, new ThemeStore())
                .addTypeMapping(StickerPackage2.class, new StickerPackDao())
                .addTypeMapping(Sticker.class, new StickerStore())
                .addTypeMapping(Phrase2.class, new PhraseDao())
                .addTypeMapping(StickerRecord.class, new StickerRecordStore())
                .build();

        // Seeding touches the database, so keep it off the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread, seeding is queued on TaskRunner so that seedHotlines'
            // not-main-thread check passes; getInstance returns before the hotline table is
            // filled.
            TaskRunner.execute(SeedHotlinesTask.create(this, context));
        } else {
            // Already on a worker thread, so seeding runs inline and the table is filled before
            // getInstance returns.
            seedHotlines(context);
        }
    }

    /**
     * Entry point used by SeedHotlinesTask; it only delegates to seedHotlines.
     */
    void seedHotlinesSafely(final Context context) {
        seedHotlines(context);
    }

    /**
     * 常见热门机构数据.
     *
     * @param context 上下文
     */
    public void seedHotlines(Context context) {
        // Enforces the background-thread rule that initDatabase arranges for.
        Preconditions.checkNotMainThread();

        // Raw SQL goes through DataManager's database here rather than through the StorIOSQLite
        // instance.
        DataModel db = DataManager.getInstance().getDatabase();
        Cursor cursor = null;
        int count = 0;

        try {
            // Rows are counted first so that seeding runs only while the table is empty and
            // repeated launches add no duplicates.
            cursor = db.rawQuery("SELECT COUNT(*) FROM hotlines", null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // 只填充第一次安装的内容.
        if (count <= 0) {
            // All inserts share one transaction. If an IOException escapes mid-file,
            // setTransactionSuccessful is skipped, endTransaction rolls back, the count stays 0
            // and the next launch seeds again.
            db.beginTransaction();
            InputStream is = null;
            try {
                is = context.getAssets().open("hotlines/hotlines.dat");
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line;

                // Each asset line is spliced as-is into the VALUES list, so it must hold six
                // comma-separated SQL values in the column order below.
                while (br.ready()) {
                    line = br.readLine();
                    // Locale.US keeps String.format from applying locale-specific formatting to
                    // the statement.
                    String sql = String.format(Locale.US, "INSERT INTO hotlines (number,category,company,department,local_logo_uri,url) VALUES(%s)", line);
                    db.execSQL(sql);
                }

                db.setTransactionSuccessful();
            } catch (IOException e) {
                timber.log.Timber.e(e, "open asset failed");
            } finally {
                // Ends the transaction in finally so it closes even on failure; the stream is
                // closed afterwards, and a close error is only logged.
                db.endTransaction();
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        timber.log.Timber.e(e, "close file failed");
                    }
                }
            }
        }
    }

    /**
     * Binds the number as a query argument and returns the single matching hotline, or null when
     * no row matches.
     */
    public HotLineData findHotlineByNumber(String number) {
        return database.get()
                .object(HotLineData.class)
                .withQuery(Query.builder()
                        .table("hotlines")
                        .where("number=?")
                        .whereArgs((Object[]) new String[]{number})
                        .build())
                .prepare()
                .executeAsBlocking();
    }

    /**
     * Builds one "number=?" per set element, joined with OR. For example, three numbers give
     * "number=? OR number=? OR number=?". The set's iteration order fills the arguments; any order
     * works because every placeholder tests the same column. An empty set finds no hotlines.
     */
    public List<HotLineData> findHotlinesByNumbers(Set<String> numbers) {
        if (numbers.isEmpty()) {
            return new ArrayList<>();
        }
        StringBuilder sb = new StringBuilder();

        int i, count = numbers.size() - 1;
        for (i = 0; i <= count; i++) {
            sb.append("number=?");
            if (i != count) {
                sb.append(" OR ");
            }
        }

        // The set is copied into a list so that whereArgs gets one argument for each placeholder
        // built above.
        List<String> args = new ArrayList<>(numbers.size());
        args.addAll(numbers);
        List<HotLineData> list = database.get()
                .listOfObjects(HotLineData.class)
                .withQuery(Query.builder()
                        .table("hotlines")
                        .where(sb.toString())
                        .whereArgs(args)
                        .build())
                .prepare()
                .executeAsBlocking();
        return list;
    }

    /**
     * 插入或更新数据.
     *
     * @param data 数据
     * @return 表中记录id
     */
    public Long insertHotline(HotLineData data) {
        // insertedId is null when the put updates an existing row, so the id is copied only onto a
        // record that had none. Example: a new record gets the inserted id, while a record with id
        // 5 is updated and 5 is returned.
        PutResult result = database.put().object(data).prepare().executeAsBlocking();
        Long id = result.insertedId();
        if (data.id == null) {
            data.id = id;
        }
        return data.id;
    }

    public void saveActivity(EventEntity activity) {
        // Each save stamps the current time onto the caller's object before writing, so updateTime
        // always reflects the latest put.
        activity.updateTime = System.currentTimeMillis();
        database.put().object(activity).prepare().executeAsBlocking();
    }

    /**
     * @param id activity id.
     * @return Returns the {@link EventEntity} with this id, or null if there is none.
     */
    public EventEntity getActivityById(long id) {
        // Returns null when no activity row has this id.
        EventEntity entity = database.get()
                .object(EventEntity.class)
                .withQuery(Query.builder()
                        .table("activities")
                        .where("activity_id =? ")
                        .whereArgs(new Long[]{id})
                        .build())
                .prepare()
                .executeAsBlocking();
        return entity;
    }

    /**
     * @param url activity url.
     * @return Returns the {@link EventEntity} with this url, or null if there is none.
     */
    public EventEntity getActivityByUrl(String url) {
        EventEntity entity = database.get()
                .object(EventEntity.class)
                .withQuery(Query.builder()
                        .table("activities")
                        .where("url =? ")
                        .whereArgs((Object[]) new String[]{url})
                        .build())
                .prepare()
                .executeAsBlocking();
        return entity;
    }

    /**
     * Turns the current row of a cursor from queryActivities or observeActivities into an
     * EventEntity; the cursor's position is left unchanged.
     */
    public EventEntity activityFromCursor(Cursor data) {
        return eventEntityTable.getResolver().mapFromCursor(data);
    }

    /**
     * Returns all activities ordered by time, oldest first; the caller owns the cursor and must
     * close it.
     */
    public Cursor queryActivities() {
        return database.get()
                .cursor()
                .withQuery(Query.builder()
                        .table("activities")
                        .orderBy("time")
                        .build())
                .prepare()
                .executeAsBlocking();
    }

    /**
     * Runs nothing until subscribed; StorIO then emits a cursor and emits again when the
     * activities table changes through this StorIOSQLite instance.
     */
    public rx.Observable<Cursor> observeActivities() {
        rx.Observable<Cursor> chain = database.get()
                .cursor()
                .withQuery(Query.builder()
                        .table("activities")
                        .orderBy("time")
                        .build())
                .prepare()
                .asRxObservable();
        return chain;
    }

    /**
     * Deletes the activity's row (matched by url, see EventEntityDeleteResolver).
     */
    public void deleteActivity(EventEntity activity) {
        database.delete().object(activity).prepare().executeAsBlocking();
    }

    /**
     * The delete query has no where clause, so every activity row is removed.
     */
    public void deleteActivities() {
        database.delete()
                .byQuery(DeleteQuery.builder()
                        .table("activities")
                        .build())
                .prepare()
                .executeAsBlocking();
    }

    /**
     * Emits the categories whose level column equals the argument.
     */
    public rx.Observable<List<CategoryInfo>> getGifCategoriesByLevel(int level) {
        Query query = Query.builder()
                .table("gif_resource_category")
                .where("level =? ")
                .whereArgs(new Integer[]{level})
                .build();
        rx.Observable<List<CategoryInfo>> chain;
        chain = database.get()
                .listOfObjects(CategoryInfo.class)
                .withQuery(query)
                .prepare()
                .asRxObservable();
        return chain;
    }

    /**
     * Emits the categories whose parent_id equals the argument, that is, the children of one
     * category.
     */
    public rx.Observable<List<CategoryInfo>> getGifCategoriesByParent(int parentId) {
        Query query = Query.builder()
                .table("gif_resource_category")
                .where("parent_id =? ")
                .whereArgs(new Integer[]{parentId})
                .build();
        rx.Observable<List<CategoryInfo>> chain;
        chain = database.get()
                .listOfObjects(CategoryInfo.class)
                .withQuery(query)
                .prepare()
                .asRxObservable();
        return chain;
    }

    /**
     * Matches on secondary_category, so the id must belong to a second-level category.
     */
    public rx.Observable<List<GifResource>> getGifResourcesByCategory(int categoryId) {
        Query query = Query.builder()
                .table("gif_resources")
                .where("secondary_category =? ")
                .whereArgs(new Integer[]{categoryId})
                .build();
        rx.Observable<List<GifResource>> chain;
        chain = database.get()
                .listOfObjects(GifResource.class)
                .withQuery(query)
                .prepare()
                .asRxObservable();
        return chain;
    }

    /**
     * Each resource is inserted or updated according to the GifResource mapping.
     */
    public void saveGifResources(List<GifResource> resources) {
        database.put().objects(resources).prepare().executeAsBlocking();
    }

    public void saveGifCategories(List<CategoryInfo> categories) {
        database.put().objects(categories).prepare().executeAsBlocking();
    }

    /**
     * 更新最近使用的GIF集合.
     *
     * @param collection GIF记录
     */
    public void updateGifCollection(GifCollection collection) {
        timber.log.Timber.d("update gif collection:%s", collection);
        database.put().object(collection).prepare().executeAsBlocking();
    }

    /**
     * @return Returns a new {@link Cursor} over the gif collection table, ordered by timestamp descending.
     */
    public Cursor queryGifCollection() {
        // Reads only _id and uri, newest entries first; the caller must close the returned cursor.
        Query query = Query.builder()
                .table("gif_collection_table")
                .columns(new String[]{"_id", "uri"})
                .orderBy("timestamp DESC ")
                .build();
        return database.get().cursor().withQuery(query).prepare().executeAsBlocking();
    }

    /**
     * 保存壁纸
     *
     * @param record 壁纸记录
     */
    public void saveWallpaper(WallpaperRecord record) {
        database.put().object(record).prepare().executeAsBlocking();
    }

    /**
     * Returns null when no wallpaper has this uri.
     */
    public WallpaperRecord getWallpaperByUri(String uri) {
        Query query = Query.builder()
                .table("wallpapers")
                .where("uri =?")
                .whereArgs((Object[]) new String[]{uri})
                .build();
        return database.get().object(WallpaperRecord.class).withQuery(query).prepare().executeAsBlocking();
    }

    /**
     * Read, modify, write: loads the record by uri, adds one to its choose count and saves it
     * back. The uri must match an existing row, because the record is used without a null check.
     */
    public void increaseWallpaperChooseCount(String uri) {
        WallpaperRecord record = getWallpaperByUri(uri);
        Integer count = record.chooseCount;
        count++;
        record.chooseCount = count;
        saveWallpaper(record);
    }

    /**
     * @return 图片总数
     */
    public int countWallpapers() {
        // numberOfResults counts the rows the query returns, one per wallpaper.
        Query query = Query.builder()
                .table("wallpapers")
                .columns(new String[]{"uri"})
                .build();
        return database.get().numberOfResults().withQuery(query).prepare().executeAsBlocking();
    }

    /**
     * 列出已有所有的图片资源URI，从中随机挑选并返回其URI.
     *
     * @param notThisOne 排除指定的URI
     * @return 图片URI
     */
    public String pickRandomWallpaper(String notThisOne) {
        // Returns null when there are fewer than two wallpapers. Otherwise it loads every uri,
        // picks one uniformly at random, draws again while the pick equals notThisOne, and raises
        // the chosen wallpaper's count. Example: with uris a, b and c and notThisOne b, draws
        // repeat until a or c comes up.
        String randomlyPickedUri = null;
        Query query = Query.builder()
                .table("wallpapers")
                .columns(new String[]{"choose_count"})
                .orderBy("choose_count")
                .build();
        Cursor cursor = database
                .get()
                .cursor()
                .withQuery(query)
                .prepare()
                .executeAsBlocking();

        int size = cursor.getCount();
        if (size <= 1) {
            cursor.close();
            return null;
        }
        // 挑一个相对中间的记录
        cursor.moveToPosition(size / 2);
        cursor.getInt(0);
        cursor.close();

        query = Query.builder()
                .table("wallpapers")
                .columns(new String[]{"uri"})
                .build();

        cursor = database
                .get()
                .cursor()
                .withQuery(query)
                .prepare()
                .executeAsBlocking();

        List<String> uris = new ArrayList<>();
        while (cursor.moveToNext()) {
            uris.add(cursor.getString(0));
        }
        cursor.close();

        int count = uris.size();

        Random random = new Random();
        // nextInt(count) yields an index from 0 to count - 1, so every uri in the list can be
        // drawn.
        randomlyPickedUri = uris.get(random.nextInt(count));

        if (count > 1 && notThisOne != null) {
            while (notThisOne.equals(randomlyPickedUri)) {
                randomlyPickedUri = uris.get(random.nextInt(count));
            }
        }
        // Each pick raises the chosen wallpaper's choose_count by one.
        increaseWallpaperChooseCount(randomlyPickedUri);
        return randomlyPickedUri;
    }

    /**
     * The PutResult is returned so that callers can tell an insert from an update and read any new
     * id.
     */
    public PutResult saveTheme(ThemeRecord record) {
        return database.put()
                .object(record)
                .prepare()
                .executeAsBlocking();
    }

    public ThemeRecord getThemeById(int id) {
        Query query = Query.builder()
                .table("theme")
                .where("id =?")
                .whereArgs(new Integer[]{id})
                .build();
        return database.get()
                .object(ThemeRecord.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();
    }

    /**
     * The DeleteResult reports how many theme rows matched the id.
     */
    public DeleteResult deleteTheme(int id) {
        return database.delete()
                .byQuery(DeleteQuery.builder()
                        .table("theme")
                        .where("id=?")
                        .whereArgs(new Integer[]{id})
                        .build())
                .prepare()
                .executeAsBlocking();
    }

    public PutResult saveStickerPackage(StickerPackage2 pack) {
        return database.put().object(pack).prepare().executeAsBlocking();
    }

    public PutResult saveSticker(Sticker sticker) {
        return database.put().object(sticker).prepare().executeAsBlocking();
    }

    /**
     * Lists every sticker whose packageId column matches.
     */
    public List<Sticker> getStickersByPackage(int packageId) {
        Query query = Query.builder()
                .table("stickers")
                .where("packageId =?")
                .whereArgs(new Integer[]{packageId})
                .build();
        return database.get()
                .listOfObjects(Sticker.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();
    }

    public StickerPackage2 getStickerPackageById(int id) {
        Query query = Query.builder()
                .table("sticker_package")
                .where("id =?")
                .whereArgs(new Integer[]{id})
                .build();
        return database.get()
                .object(StickerPackage2.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();
    }

    /**
     * Looks a package up by its package_unicode column instead of its id; returns null when none
     * matches.
     */
    public StickerPackage2 getStickerPackageByUnicode(int unicode) {
        Query query = Query.builder()
                .table("sticker_package")
                .where("package_unicode =?")
                .whereArgs(new Integer[]{unicode})
                .build();
        return database.get()
                .object(StickerPackage2.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();
    }

    /**
     * Only packages with is_download = 1 are listed, highest sort first.
     */
    public List<StickerPackage2> getDownloadedStickerPackages() {
        Query query = Query.builder()
                .table("sticker_package")
                .where("is_download =?")
                .whereArgs(new Integer[]{1})
                .orderBy("sort DESC ")
                .build();
        return database.get()
                .listOfObjects(StickerPackage2.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();
    }

    /**
     * Returns 0 when no sticker matches both the package and the unicode value. Both are ints, so
     * they are concatenated into the SQL text.
     */
    public int findStickerId(int packageId, int unicode) {
        Cursor cursor = null;
        int id = 0;
        DataModel db = DataManager.getInstance().getDatabase();
        try {
            cursor = db.rawQuery("select id from stickers where packageId = " +
                    packageId + " and unicode = " + unicode, null);
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * Returns the highest sort value in sticker_package. Because getDownloadedStickerPackages
     * orders by sort descending, a package given a larger sort value is listed first.
     */
    public int maxStickerPackageSort() {
        Cursor cursor = null;
        int sort = 0;
        DataModel db = DataManager.getInstance().getDatabase();
        try {
            cursor = db.rawQuery("select max(sort) from sticker_package", null);
            if (cursor.moveToFirst()) {
                sort = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sort;
    }


    public PutResult savePhrase(Phrase2 phrase) {
        return database.put().object(phrase).prepare().executeAsBlocking();
    }

    /**
     * Deletes by the id column; deletePhraseByPhraseId matches phrase_id instead.
     */
    public DeleteResult deletePhrase(int id) {
        return database.delete()
                .byQuery(DeleteQuery.builder()
                        .table("phrase")
                        .where("id=?")
                        .whereArgs(new Integer[]{id})
                        .build())
                .prepare()
                .executeAsBlocking();
    }

    public DeleteResult deletePhraseByPhraseId(int phraseId) {
        return database.delete()
                .byQuery(DeleteQuery.builder()
                        .table("phrase")
                        .where("phrase_id=?")
                        .whereArgs(new Integer[]{phraseId})
                        .build())
                .prepare()
                .executeAsBlocking();
    }

    /**
     * Lists all phrases, highest sort first.
     */
    public List<Phrase2> getAllPhrases() {
        Query query = Query.builder()
                .table("phrase")
                .orderBy("sort DESC ")
                .build();
        return database.get()
                .listOfObjects(Phrase2.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();
    }

    /**
     * Matches phrase_id, not the id column that deletePhrase uses.
     */
    public Phrase2 getPhraseById(int phraseId) {
        Query query = Query.builder()
                .table("phrase")
                .where("phrase_id =?")
                .whereArgs(new Integer[]{phraseId})
                .build();
        return database.get()
                .object(Phrase2.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();
    }

    /**
     * Returns the highest sort value in the phrase table, the same approach as
     * maxStickerPackageSort.
     */
    public int maxPhraseSort() {
        Cursor cursor = null;
        int sort = 0;
        DataModel db = DataManager.getInstance().getDatabase();
        try {
            cursor = db.rawQuery("select max(sort) from phrase", null);
            if (cursor.moveToFirst()) {
                sort = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sort;
    }

    public StickerRecord getStickerRecordById(int id) {
        Query query = Query.builder()
                .table("sticker_record")
                .where("id =?")
                .whereArgs(new Integer[]{id})
                .build();
        return database.get()
                .object(StickerRecord.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();
    }

    /**
     * Only records with send_count above 0, meaning sent at least once, are returned.
     */
    public List<StickerRecord> getSentStickerRecords() {
        Query query = Query.builder()
                .table("sticker_record")
                .where("send_count >?")
                .whereArgs(new Integer[]{0})
                .build();
        return database.get()
                .listOfObjects(StickerRecord.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();
    }

    public PutResult saveStickerRecord(StickerRecord record) {
        return database.put().object(record).prepare().executeAsBlocking();
    }
}
