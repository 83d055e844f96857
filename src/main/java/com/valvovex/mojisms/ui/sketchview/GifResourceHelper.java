/*
 * Builds the scene, dialog and prop category tables at construction and, on demand, imports the
 * GIFs bundled under the gif_image_resource assets folder into the DataRepository.
 * initDataIfNeeded compares a version stored in PrefStore with currentVersion. When the stored
 * version is older, loadGifImageResources walks the three-level asset tree and tags each file with
 * category and subcategory ids from the maps, and saveCategories then stores the category list.
 * The stored version is raised only after that sequence returns true, so until then later calls
 * repeat the import. The constructor fills every map, so the lookup getters work as soon as it
 * returns.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.CategoryInfo;
import com.valvovex.mojisms.datamodel.data.GifResource;
import com.valvovex.mojisms.util.AssetUris;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.Preconditions;

import timber.log.Timber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GifResourceHelper {
    /**
     * Taken from the passed context, so a helper that outlives an Activity keeps no reference to
     * it; it supplies strings, resources and the asset manager.
     */
    private final Context appContext;
    /**
     * Public and mutable. The stored value is read with defaultVersion as the fallback, so a fresh
     * install reads 0, which is below currentVersion 1 and triggers the import; raising
     * currentVersion forces a re-import wherever an older value was stored.
     */
    public static int defaultVersion = 0;
    public static int currentVersion = 1;
    public static String versionPrefKey = "gif_image_resource_version_code_pref_key";

    /**
     * Keys are the first-level folder names under gif_image_resource, so renaming a folder means
     * changing its key here.
     */
    private Map<String, Integer> categoryIds;
    private Map<String, Integer> sceneSubcategoryIds;
    private Map<String, Integer> dialogSubcategoryIds;
    private Map<String, Integer> propSubcategoryIds;
    /**
     * Maps a top-level id to the table whose keys are the second-level folder names inside that
     * category's folder.
     */
    private Map<Integer, Map<String, Integer>> subcategoryIdsByParent;
    /**
     * Holds display names for both levels in one map. Top-level ids have two digits, and each
     * subcategory id is its parent id times 100 plus an index, so keys cannot collide: food is 14
     * × 100 + 3 = 1403.
     */
    private Map<Integer, String> categoryNames;
    private Map<Integer, Integer> categoryIconResIds;

    public GifResourceHelper(Context context) {
        appContext = context.getApplicationContext();
        initMaps();
    }

    private void initMaps(){
        categoryIds = new HashMap<String, Integer>();
        sceneSubcategoryIds = new HashMap<String, Integer>();
        dialogSubcategoryIds = new HashMap<String, Integer>();
        propSubcategoryIds = new HashMap<String, Integer>();
        categoryNames = new HashMap<Integer, String>();
        categoryIconResIds = new HashMap<Integer, Integer>();
        subcategoryIdsByParent = new HashMap<Integer, Map<String, Integer>>();
        // The subcategory maps are linked while still empty; the same objects are filled below, so
        // their entries are visible through subcategoryIdsByParent.
        subcategoryIdsByParent.put(13, dialogSubcategoryIds);
        subcategoryIdsByParent.put(14, propSubcategoryIds);
        subcategoryIdsByParent.put(12, sceneSubcategoryIds);

        categoryIds.put("scene", 12);
        categoryIds.put("dialog", 13);
        categoryIds.put("prop", 14);

        dialogSubcategoryIds.put("bubble", 1301);
        dialogSubcategoryIds.put("word", 1302);

        propSubcategoryIds.put("appliances", 1408);
        propSubcategoryIds.put("building", 1411);
        propSubcategoryIds.put("daily_use", 1407);
        propSubcategoryIds.put("festival", 1413);
        propSubcategoryIds.put("food", 1403);
        propSubcategoryIds.put("household", 1406);
        propSubcategoryIds.put("nature", 1412);
        propSubcategoryIds.put("special", 1402);
        propSubcategoryIds.put("sport", 1405);
        propSubcategoryIds.put("teaching", 1404);
        propSubcategoryIds.put("traffic", 1410);
        propSubcategoryIds.put("weapon", 1409);

        sceneSubcategoryIds.put("beauty", 1201);
        sceneSubcategoryIds.put("dream", 1205);
        sceneSubcategoryIds.put("family", 1202);
        sceneSubcategoryIds.put("feeling", 1207);
        sceneSubcategoryIds.put("outdoor", 1203);
        sceneSubcategoryIds.put("public", 1204);
        sceneSubcategoryIds.put("simple", 1206);

        // Names are read from string resources once, here, so a later configuration change does
        // not update these stored values.
        categoryNames.put(12, appContext.getResources().getString(R.string.wo));
        categoryNames.put(13, appContext.getResources().getString(R.string.pg));
        categoryNames.put(14, appContext.getResources().getString(R.string.vi));
        categoryNames.put(1301, appContext.getResources().getString(R.string.nb));
        categoryNames.put(1302, appContext.getResources().getString(R.string.zb));
        categoryNames.put(1408, appContext.getResources().getString(R.string.mz));
        categoryNames.put(1411, appContext.getResources().getString(R.string.nc));
        categoryNames.put(1407, appContext.getResources().getString(R.string.p1));
        categoryNames.put(1413, appContext.getResources().getString(R.string.qa));
        categoryNames.put(1403, appContext.getResources().getString(R.string.qd));
        categoryNames.put(1406, appContext.getResources().getString(R.string.r2));
        categoryNames.put(1412, appContext.getResources().getString(R.string.sk));
        categoryNames.put(1402, appContext.getResources().getString(R.string.xp));
        categoryNames.put(1405, appContext.getResources().getString(R.string.xq));
        categoryNames.put(1404, appContext.getResources().getString(R.string.y6));
        categoryNames.put(1410, appContext.getResources().getString(R.string.yg));
        categoryNames.put(1409, appContext.getResources().getString(R.string.z7));
        categoryNames.put(1201, appContext.getResources().getString(R.string.n8));
        categoryNames.put(1205, appContext.getResources().getString(R.string.pr));
        categoryNames.put(1202, appContext.getResources().getString(R.string.q5));
        categoryNames.put(1207, appContext.getResources().getString(R.string.q_));
        categoryNames.put(1203, appContext.getResources().getString(R.string.t_));
        categoryNames.put(1204, appContext.getResources().getString(R.string.vj));
        categoryNames.put(1206, appContext.getResources().getString(R.string.xf));
        categoryNames.put(1208, appContext.getResources().getString(R.string.nz));

        categoryIconResIds.put(12, R.drawable.n1);
        categoryIconResIds.put(13, R.drawable.my);
        categoryIconResIds.put(14, R.drawable.n0);
    }

    public Integer getCategoryId(String categoryKey) {
        return categoryIds.get(categoryKey);
    }
    /**
     * Throws NullPointerException when parentId is not 12, 13 or 14, because the outer lookup
     * returns null; an unknown subcategoryKey under a known parent returns null.
     */
    public Integer getSubcategoryId(int parentId, String subcategoryKey) {
        return subcategoryIdsByParent.get(parentId).get(subcategoryKey);
    }

    public String getCategoryName(int categoryId) {
        return categoryNames.get(categoryId);
    }

    /**
     * The stored Integer is unboxed, so any id other than 12, 13 or 14 throws NullPointerException
     * rather than returning a default.
     */
    public int getCategoryIconResId(int categoryId) {
        return categoryIconResIds.get(categoryId);
    }

    /**
     * Returns true when the stored version is current or the import finished, and false only when
     * loadGifImageResources reports failure. In both failing cases, a false return or an
     * IOException from the asset listing, the stored version stays unchanged.
     */
    public boolean initDataIfNeeded() throws IOException {
        Timber.d("gif image resource helper initDataIfNeeded");
        // Reload the bundled assets only when the stored version is older than the current one
        if (PrefStore.getDefault().getInt(versionPrefKey, defaultVersion) < currentVersion) {
            // Reached only on the reload path, so a call that finds the stored version current
            // skips this check.
            Preconditions.checkNotMainThread();
            boolean initedSuccessful = loadGifImageResources();
            // Runs before the load result is checked, so categories are stored even when the load
            // reports failure.
            saveCategories();
            if (!initedSuccessful) {
                return false;
            } else {
                // Written last, so an exception earlier in the import keeps the old version and
                // the next call retries the whole import.
                PrefStore.getDefault().putInt(versionPrefKey, currentVersion);
            }
        }
        return true;
    }

    private boolean loadGifImageResources() throws IOException {
        DataRepository dr = DataRepository.getInstance();
        List<GifResource> gifs = new ArrayList<>();
        AssetManager assets = appContext.getAssets();
        String[] dresources = assets.list("gif_image_resource");
        for (String firstLevel : dresources) {
            String catPath = "gif_image_resource" + "/" + firstLevel;
            String[] catFiles = assets.list(catPath);
            for (String secondLevel : catFiles) {
                String subCatPath = catPath + "/" + secondLevel;
                String[] gifFiles = assets.list(subCatPath);
                for (String filename : gifFiles) {
                    // Empty names are skipped; there is no extension check, so any other entry at
                    // the third level is stored as a GIF.
                    if (!TextUtils.isEmpty(filename)) {
                        String filePath = "gif_image_resource" + "/" + firstLevel + "/" + secondLevel
                                + "/" + filename;
                        GifResource gif = new GifResource();
                        // Stored as an asset URI built by AssetUris from the relative path, not as
                        // the raw path.
                        gif.filePath = AssetUris.toAssetUri(filePath);
                        gif.firstCategory = getCategoryId(firstLevel);
                        gif.secondaryCategory = getSubcategoryId(gif.firstCategory, secondLevel);
                        gifs.add(gif);
                    }
                }
            }
        }
        dr.saveGifResources(gifs);
        return true;
    }

    /**
     * Rebuilds the full list on each call. Top-level entries carry 1 and a null parent, and
     * subcategory entries carry 2 and their parent id. Names come from the same string resources
     * as categoryNames, so a renamed category must be changed in both places.
     */
    public void saveCategories() {
        List<CategoryInfo> categories = new ArrayList<>();
        categories.add(new CategoryInfo(12, appContext.getResources().getString(R.string.wo), 1, null));
        categories.add(new CategoryInfo(13, appContext.getResources().getString(R.string.pg), 1, null));
        categories.add(new CategoryInfo(14, appContext.getResources().getString(R.string.vi), 1, null));

        categories.add(new CategoryInfo(1201, appContext.getResources().getString(R.string.n8), 2, 12));
        categories.add(new CategoryInfo(1202, appContext.getResources().getString(R.string.q5), 2, 12));
        categories.add(new CategoryInfo(1203, appContext.getResources().getString(R.string.t_), 2, 12));
        categories.add(new CategoryInfo(1204, appContext.getResources().getString(R.string.vj), 2, 12));
        categories.add(new CategoryInfo(1205, appContext.getResources().getString(R.string.pr), 2, 12));
        categories.add(new CategoryInfo(1206, appContext.getResources().getString(R.string.xf), 2, 12));

        categories.add(new CategoryInfo(1202, appContext.getResources().getString(R.string.q5), 2, 12));

        categories.add(new CategoryInfo(1207, appContext.getResources().getString(R.string.q_), 2, 12));
        categories.add(new CategoryInfo(1208, appContext.getResources().getString(R.string.nz), 2, 12));

        categories.add(new CategoryInfo(1301, appContext.getResources().getString(R.string.nb), 2, 13));
        categories.add(new CategoryInfo(1302, appContext.getResources().getString(R.string.zb), 2, 13));

        categories.add(new CategoryInfo(1402, appContext.getResources().getString(R.string.xp), 2, 14));
        categories.add(new CategoryInfo(1403, appContext.getResources().getString(R.string.qd), 2, 14));
        categories.add(new CategoryInfo(1404, appContext.getResources().getString(R.string.y6), 2, 14));
        categories.add(new CategoryInfo(1405, appContext.getResources().getString(R.string.xq), 2, 14));
        categories.add(new CategoryInfo(1406, appContext.getResources().getString(R.string.r2), 2, 14));
        categories.add(new CategoryInfo(1407, appContext.getResources().getString(R.string.p1), 2, 14));
        categories.add(new CategoryInfo(1408, appContext.getResources().getString(R.string.mz), 2, 14));
        categories.add(new CategoryInfo(1409, appContext.getResources().getString(R.string.z7), 2, 14));
        categories.add(new CategoryInfo(1410, appContext.getResources().getString(R.string.yg), 2, 14));
        categories.add(new CategoryInfo(1411, appContext.getResources().getString(R.string.nc), 2, 14));
        categories.add(new CategoryInfo(1412, appContext.getResources().getString(R.string.sk), 2, 14));
        categories.add(new CategoryInfo(1413, appContext.getResources().getString(R.string.qa), 2, 14));

        DataRepository.getInstance().saveGifCategories(categories);
    }
}
