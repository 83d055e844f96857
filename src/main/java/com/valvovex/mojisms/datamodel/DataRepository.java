package com.valvovex.mojisms.datamodel;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.valvovex.mojisms.AppFactory;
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
     * volatile makes the assignment visible to threads that take the unsynchronized null check and
     * never enter the lock.
     */
    private static volatile DataRepository instance = null;
    private com.a.a.c.c_2 database;

    private EventEntityTable eventEntityTable;

    /**
     * Lazily creates the one shared repository. Only callers that find it null take the class
     * lock, and the second null check stops two of them from each building one.
     */
    public static DataRepository getInstance() {
        if (instance == null) {
            synchronized (DataRepository.class) {
                if (instance == null) {
                    instance = new DataRepository();
                    instance.initDatabase();
                }
            }
        }
        return instance;
    }

    private DataRepository() {
    }

    public void startTasks() {
        database.e().a();
    }

    public void stopTasks() {
        database.e().c();
    }

    public void resumeTasks() {
        database.e().b();
    }

    /**
     * Each record class is paired with its table object. The activities table object is also kept
     * in a field because activityFromCursor maps rows through that same instance.
     */
    private void initDatabase() {
        Context context = AppFactory.getInstance().getContext();
        eventEntityTable = new EventEntityTable();
        database = com.a.a.c.a.b_2.g()
                .a(EventBubbleLayout.getInstance(context))
                .a(HotLineData.class, new HotLineTable())
                .a(ConversationPreferences.class, new ConversationPreferencesAdapter())
                .a(EventEntity.class, eventEntityTable)
                .a(GifResource.class, new GifResourceTable())
                .a(CategoryInfo.class, new GifResourceCategoryTable())
                .a(GifCollection.class, new GifCollectionTable())
                .a(WallpaperRecord.class, new WallpaperStore())
                .a(ThemeRecord.class, new ThemeStore())
                .a(StickerPackage2.class, new StickerPackDao())
                .a(Sticker.class, new StickerStore())
                .a(Phrase2.class, new PhraseDao())
                .a(StickerRecord.class, new StickerRecordStore())
                .a();

        // Seeding touches the database, so keep it off the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // seedHotlines requires a non-main thread, so on the main thread the work goes to
            // TaskRunner. On any other thread it runs inline before initDatabase returns.
            TaskRunner.execute(SeedHotlinesTask.create(this, context));
        } else {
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
        // Fills the hotlines table from the bundled asset only when the table is empty. Must not
        // be called on the main thread, which is checked here.
        Preconditions.checkNotMainThread();

        DataModel db = DataManager.get().getDatabase();
        Cursor cursor = null;
        int count = 0;

        try {
            // If the cursor has no row, count stays 0, so seeding still happens.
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
            // All inserts share one transaction. It is marked successful only after the whole file
            // is read, so an IOException or a failing statement leaves no rows, and the
            // empty-table check seeds again next time.
            db.beginTransaction();
            InputStream is = null;
            try {
                is = context.getAssets().open("hotlines/hotlines.dat");
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line;

                while (br.ready()) {
                    line = br.readLine();
                    // Each asset line is placed as-is into VALUES, so it must list six values in
                    // the column order number, category, company, department, local_logo_uri, url.
                    String sql = String.format(Locale.US, "INSERT INTO hotlines (number,category,company,department,local_logo_uri,url) VALUES(%s)", line);
                    db.execSQL(sql);
                }

                db.setTransactionSuccessful();
            } catch (IOException e) {
                // An IOException ends here instead of reaching the caller. The transaction was not
                // marked successful, so nothing from this run is kept.
                h.a.a_2.c(e, "open asset failed");
            } finally {
                // endTransaction always runs, even when execSQL throws, so the transaction is
                // never left open.
                db.endTransaction();
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        h.a.a_2.c(e, "close file failed");
                    }
                }
            }
        }
    }

    public HotLineData findHotlineByNumber(String number) {
        return database.a()
                .b(HotLineData.class)
                .a(com.a.a.c.c.c_2.j()
                        .a("hotlines")
                        .a("number=?")
                        .a((Object[]) new String[]{number})
                        .a())
                .a()
                .a();
    }

    /**
     * Builds one "number=?" per set element, joined with OR. For example, three numbers give
     * "number=? OR number=? OR number=?". The set's iteration order fills the arguments; any order
     * works because every placeholder tests the same column. For an empty set the loop never runs
     * and the selection is an empty string.
     */
    public List<HotLineData> findHotlinesByNumbers(Set<String> numbers) {
        StringBuilder sb = new StringBuilder();

        int i, count = numbers.size() - 1;
        for (i = 0; i <= count; i++) {
            sb.append("number=?");
            if (i != count) {
                sb.append(" OR ");
            }
        }

        List<String> args = new ArrayList<>(numbers.size());
        args.addAll(numbers);
        List<HotLineData> list = database.a()
                .a(HotLineData.class)
                .a(com.a.a.c.c.c_2.j()
                        .a("hotlines")
                        .a(sb.toString())
                        .a(args)
                        .a())
                .a()
                .b();
        return list;
    }

    /**
     * 插入或更新数据.
     *
     * @param data 数据
     * @return 表中记录id
     */
    public Long insertHotline(HotLineData data) {
        // The id from the save result is copied only when data has none. A record that already
        // carries an id keeps it, and that id is what gets returned.
        com.a.a.c.b.d.f_2 result = database.b().a(data).a().b();
        Long id = result.c();
        if (data.id == null) {
            data.id = id;
        }
        return data.id;
    }

    public void saveActivity(EventEntity activity) {
        // Every save overwrites updateTime with the current clock, whatever the caller set.
        activity.updateTime = System.currentTimeMillis();
        database.b().a(activity).a().b();
    }

    /**
     * @param id activity id.
     * @return Returns the {@link EventEntity} with this id, or null if there is none.
     */
    public EventEntity getActivityById(long id) {
        EventEntity entity = database.a()
                .b(EventEntity.class)
                .a(com.a.a.c.c.c_2.j()
                        .a("activities")
                        .a("activity_id =? ")
                        .a(new Long[]{id})
                        .a())
                .a()
                .a();
        return entity;
    }

    /**
     * @param url activity url.
     * @return Returns the {@link EventEntity} with this url, or null if there is none.
     */
    public EventEntity getActivityByUrl(String url) {
        EventEntity entity = database.a()
                .b(EventEntity.class)
                .a(com.a.a.c.c.c_2.j()
                        .a("activities")
                        .a("url =? ")
                        .a((Object[]) new String[]{url})
                        .a())
                .a()
                .a();
        return entity;
    }

    /**
     * Uses the same table object registered in initDatabase, so rows map to the same fields the
     * database writes.
     */
    public EventEntity activityFromCursor(Cursor data) {
        return eventEntityTable.b().a(data);
    }

    /**
     * Same table and "time" ordering as observeActivities; keep the two in step.
     */
    public Cursor queryActivities() {
        return database.a()
                .a()
                .a(com.a.a.c.c.c_2.j()
                        .a("activities")
                        .b("time")
                        .a())
                .a()
                .b();
    }

    public g.e_2<Cursor> observeActivities() {
        g.e_2<Cursor> chain = database.a()
                .a()
                .a(com.a.a.c.c.c_2.j()
                        .a("activities")
                        .b("time")
                        .a())
                .a()
                .c();
        return chain;
    }

    /**
     * Only the table is named, with no selection, so every activity row is targeted.
     */
    public void deleteActivities() {
        database.c()
                .a(com.a.a.c.c.a_2.d()
                        .a("activities")
                        .a())
                .a()
                .b();
    }

    public g.e_2<List<CategoryInfo>> getGifCategoriesByLevel(int level) {
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("gif_resource_category")
                .a("level =? ")
                .a(new Integer[]{level})
                .a();
        g.e_2<List<CategoryInfo>> chain;
        chain = database.a()
                .a(CategoryInfo.class)
                .a(query)
                .a()
                .c();
        return chain;
    }

    public g.e_2<List<CategoryInfo>> getGifCategoriesByParent(int parentId) {
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("gif_resource_category")
                .a("parent_id =? ")
                .a(new Integer[]{parentId})
                .a();
        g.e_2<List<CategoryInfo>> chain;
        chain = database.a()
                .a(CategoryInfo.class)
                .a(query)
                .a()
                .c();
        return chain;
    }

    public g.e_2<List<GifResource>> getGifResourcesByCategory(int categoryId) {
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("gif_resources")
                .a("secondary_category =? ")
                .a(new Integer[]{categoryId})
                .a();
        g.e_2<List<GifResource>> chain;
        chain = database.a()
                .a(GifResource.class)
                .a(query)
                .a()
                .c();
        return chain;
    }

    public void saveGifResources(List<GifResource> resources) {
        database.b().a(resources).a().b();
    }

    public void saveGifCategories(List<CategoryInfo> categories) {
        database.b().a(categories).a().b();
    }

    /**
     * 更新最近使用的GIF集合.
     *
     * @param collection GIF记录
     */
    public void updateGifCollection(GifCollection collection) {
        h.a.a_2.a("update gif collection:%s", collection);
        database.b().a(collection).a().b();
    }

    /**
     * @return Returns a new {@link Cursor} over the gif collection table, ordered by timestamp descending.
     */
    public Cursor queryGifCollection() {
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("gif_collection_table")
                .a(new String[]{"_id", "uri"})
                .b("timestamp DESC ")
                .a();
        // Only the _id and uri columns are selected.
        return database.a().a().a(query).a().b();
    }

    /**
     * 保存壁纸
     *
     * @param record 壁纸记录
     */
    public void saveWallpaper(WallpaperRecord record) {
        database.b().a(record).a().b();
    }

    public WallpaperRecord getWallpaperByUri(String uri) {
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("wallpapers")
                .a("uri =?")
                .a((Object[]) new String[]{uri})
                .a();
        return database.a().b(WallpaperRecord.class).a(query).a().a();
    }

    /**
     * Expects a stored record for uri with chooseCount set. The count is read, incremented and
     * written back as separate steps.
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
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("wallpapers")
                .a(new String[]{"uri"})
                .a();
        return database.a().b().a(query).a().b();
    }

    /**
     * 列出已有所有的图片资源URI，从中随机挑选并返回其URI.
     *
     * @param notThisOne 排除指定的URI
     * @return 图片URI
     */
    public String pickRandomWallpaper(String notThisOne) {
        // Returns null when fewer than two wallpapers exist. Otherwise returns a random URI other
        // than notThisOne and increments that wallpaper's choose_count as a side effect.
        String randomlyPickedUri = null;
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("wallpapers")
                .a(new String[]{"choose_count"})
                .b("choose_count")
                .a();
        Cursor cursor = database
                .a()
                .a()
                .a(query)
                .a()
                .b();

        int size = cursor.getCount();
        if (size <= 1) {
            return null;
        }
        // 挑一个相对中间的记录
        cursor.moveToPosition(size / 2);
        cursor.getInt(0);

        query = com.a.a.c.c.c_2.j()
                .a("wallpapers")
                .a(new String[]{"uri"})
                .a();

        cursor = database
                .a()
                .a()
                .a(query)
                .a()
                .b();

        List<String> uris = new ArrayList<>();
        while (cursor.moveToNext()) {
            uris.add(cursor.getString(0));
        }

        int count = uris.size();

        Random random = new Random();
        // nextInt(count) gives an index from 0 to count - 1.
        randomlyPickedUri = uris.get(random.nextInt(count));

        // With notThisOne null the first draw is kept. Otherwise draws repeat until they differ
        // from it.
        if (count > 1 && notThisOne != null) {
            while (notThisOne.equals(randomlyPickedUri)) {
                randomlyPickedUri = uris.get(random.nextInt(count));
            }
        }
        // Every returned pick is counted, so choose_count grows with each call.
        increaseWallpaperChooseCount(randomlyPickedUri);
        return randomlyPickedUri;
    }

    public com.a.a.c.b.d.f_2 saveTheme(ThemeRecord record) {
        return database.b()
                .a(record)
                .a()
                .b();
    }

    public ThemeRecord getThemeById(int id) {
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("theme")
                .a("id =?")
                .a(new Integer[]{id})
                .a();
        return database.a()
                .b(ThemeRecord.class)
                .a(query)
                .a()
                .a();
    }

    public com.a.a.c.b.a.c_2 deleteTheme(int id) {
        return database.c()
                .a(com.a.a.c.c.a_2.d()
                        .a("theme")
                        .a("id=?")
                        .a(new Integer[]{id})
                        .a())
                .a()
                .b();
    }

    public com.a.a.c.b.d.f_2 saveStickerPackage(StickerPackage2 pack) {
        return database.b().a(pack).a().b();
    }

    public com.a.a.c.b.d.f_2 saveSticker(Sticker sticker) {
        return database.b().a(sticker).a().b();
    }

    public List<Sticker> getStickersByPackage(int packageId) {
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("stickers")
                .a("packageId =?")
                .a(new Integer[]{packageId})
                .a();
        return database.a()
                .a(Sticker.class)
                .a(query)
                .a()
                .b();
    }

    public StickerPackage2 getStickerPackageById(int id) {
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("sticker_package")
                .a("id =?")
                .a(new Integer[]{id})
                .a();
        return database.a()
                .b(StickerPackage2.class)
                .a(query)
                .a()
                .a();
    }

    public StickerPackage2 getStickerPackageByUnicode(int unicode) {
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("sticker_package")
                .a("package_unicode =?")
                .a(new Integer[]{unicode})
                .a();
        return database.a()
                .b(StickerPackage2.class)
                .a(query)
                .a()
                .a();
    }

    /**
     * Only packages with is_download = 1, highest sort first.
     */
    public List<StickerPackage2> getDownloadedStickerPackages() {
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("sticker_package")
                .a("is_download =?")
                .a(new Integer[]{1})
                .b("sort DESC ")
                .a();
        return database.a()
                .a(StickerPackage2.class)
                .a(query)
                .a()
                .b();
    }

    /**
     * Returns 0 when no sticker matches, so 0 means "not found".
     */
    public int findStickerId(int packageId, int unicode) {
        Cursor cursor = null;
        int id = 0;
        DataModel db = DataManager.get().getDatabase();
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
     * For an empty table, max(sort) yields one NULL row, which is read here as 0.
     */
    public int maxStickerPackageSort() {
        Cursor cursor = null;
        int sort = 0;
        DataModel db = DataManager.get().getDatabase();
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


    public com.a.a.c.b.d.f_2 savePhrase(Phrase2 phrase) {
        return database.b().a(phrase).a().b();
    }

    /**
     * Deletes by the id column. deletePhraseByPhraseId and getPhraseById use phrase_id instead.
     */
    public com.a.a.c.b.a.c_2 deletePhrase(int id) {
        return database.c()
                .a(com.a.a.c.c.a_2.d()
                        .a("phrase")
                        .a("id=?")
                        .a(new Integer[]{id})
                        .a())
                .a()
                .b();
    }

    public com.a.a.c.b.a.c_2 deletePhraseByPhraseId(int phraseId) {
        return database.c()
                .a(com.a.a.c.c.a_2.d()
                        .a("phrase")
                        .a("phrase_id=?")
                        .a(new Integer[]{phraseId})
                        .a())
                .a()
                .b();
    }

    public List<Phrase2> getAllPhrases() {
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("phrase")
                .b("sort DESC ")
                .a();
        return database.a()
                .a(Phrase2.class)
                .a(query)
                .a()
                .b();
    }

    /**
     * Filters on phrase_id, not id, despite the method name.
     */
    public Phrase2 getPhraseById(int phraseId) {
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("phrase")
                .a("phrase_id =?")
                .a(new Integer[]{phraseId})
                .a();
        return database.a()
                .b(Phrase2.class)
                .a(query)
                .a()
                .a();
    }

    /**
     * For an empty table, max(sort) yields one NULL row, which is read here as 0.
     */
    public int maxPhraseSort() {
        Cursor cursor = null;
        int sort = 0;
        DataModel db = DataManager.get().getDatabase();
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
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("sticker_record")
                .a("id =?")
                .a(new Integer[]{id})
                .a();
        return database.a()
                .b(StickerRecord.class)
                .a(query)
                .a()
                .a();
    }

    /**
     * Only records with send_count above 0, in no set order.
     */
    public List<StickerRecord> getSentStickerRecords() {
        com.a.a.c.c.c_2 query = com.a.a.c.c.c_2.j()
                .a("sticker_record")
                .a("send_count >?")
                .a(new Integer[]{0})
                .a();
        return database.a()
                .a(StickerRecord.class)
                .a(query)
                .a()
                .b();
    }

    public com.a.a.c.b.d.f_2 saveStickerRecord(StickerRecord record) {
        return database.b().a(record).a().b();
    }
}
