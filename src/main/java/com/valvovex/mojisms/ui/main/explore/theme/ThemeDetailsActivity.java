/*
 * Shows one theme passed in the "theme_bean" intent extra: its name, its size, up to three preview
 * images, and a DownloadButton driven by a four-state value kept in the button's tag. The first
 * state comes from whether the theme is the built-in default, or else from the stored ThemeRecord
 * loaded in the background. Download, apply, reset and delete each change the tag and then call
 * updateDownloadButton, which rewires the click action and the delete menu item. Downloading
 * writes the file into the theme directory and saves a record; applying copies that file into
 * private storage, keeps the previous package as a backup, and loads the copy through
 * ThemeManager. The fields themeRecord, downloadedFileReady and subscription carry results between
 * these asynchronous steps.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.Theme;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.ThemeRecord;
import com.valvovex.mojisms.themelib.ITheme;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AppPaths;
import com.valvovex.mojisms.util.ColorUtils;
import com.valvovex.mojisms.util.DimenUtils;
import com.valvovex.mojisms.util.FileDownloader;
import com.valvovex.mojisms.util.FileNames;
import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;
import com.valvovex.mojisms.widget.DownloadButton;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class ThemeDetailsActivity extends BackableActivity {
    @SuppressWarnings("all")
    AsyncImageView firstImage;
    @SuppressWarnings("all")
    AsyncImageView secondImage;
    @SuppressWarnings("all")
    AsyncImageView thirdImage;
    @SuppressWarnings("all")
    Theme theme;
    @SuppressWarnings("all")
    DownloadButton downloadButton;
    /**
     * Null until onCreateOptionsMenu runs; updateMenuVisibility checks for null because the state
     * can change before the menu exists.
     */
    MenuItem deleteMenuItem;
    /**
     * Stored record of the downloaded file. It comes from the database on start and is replaced by
     * onDownloadComplete; null means nothing was downloaded or saved.
     */
    @SuppressWarnings("all")
    ThemeRecord themeRecord;
    ProgressDialog progressDialog;
    /**
     * Set only when a download's record is saved; restoreDownloadState reads it to choose state 1
     * over state 0.
     */
    boolean downloadedFileReady = false;
    private int imageWidth;
    private int imageHeight;
    private PrefStore prefs;
    /**
     * The running download, kept so that onStop can cancel it.
     */
    private rx.Subscription subscription;
    /**
     * Preference key under which the id of the applied theme is stored; comparing it with
     * themeRecord.id shows whether this theme is applied.
     */
    private String prefKey;

    @SuppressWarnings("all")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b0);
        setTitle(getString(R.string.ya));

        // Nothing else is bound unless a theme was passed in the extra.
        if (!getIntent().hasExtra("theme_bean")) {
            return;
        }

        firstImage = (AsyncImageView) findViewById(R.id.jl);
        secondImage = (AsyncImageView) findViewById(R.id.jm);
        thirdImage = (AsyncImageView) findViewById(R.id.jn);
        TextView nameText = (TextView) findViewById(R.id.jj);
        TextView fileSizeText = (TextView) findViewById(R.id.jk);
        downloadButton = (DownloadButton) findViewById(R.id.jo);

        downloadButton.setTextSize(DimenUtils.dpToPx(this, 24.0F));
        downloadButton.setButtonRadius(DimenUtils.dpToPx(this, 24));
        downloadButton.setBackgroundColor(getResources().getColor(R.color.hz));

        theme = (Theme) getIntent().getExtras().get("theme_bean");

        Resources resources = getResources();
        imageWidth = resources.getDimensionPixelOffset(R.dimen.ld);
        imageHeight = resources.getDimensionPixelOffset(R.dimen.lc);

        progressDialog = new ProgressDialog(this);

        nameText.setText(theme.name);
        fileSizeText.setText(formatFileSize(theme.size));

        bindImages();

        prefs = PrefStore.getDefault();
        prefKey = getString(R.string.a0i);

        // The default theme needs no database lookup: it is state 3 when the default is already
        // active and state 1 (can be applied) otherwise.
        if (Theme.isDefaultTheme(theme)) {
            fileSizeText.setVisibility(View.GONE);

            if (ThemeManager.getInstance().isDefaultTheme()) {
                downloadButton.setTag(3);
            } else {
                downloadButton.setTag(1);
            }
            updateDownloadButton();
        } else {
            // Reads the applied theme id, or 0 when none is stored, so that it can be compared
            // with the loaded record's id.
            int type = prefs.getInt(prefKey, 0);

            rx.Observable
                    .fromCallable(LoadThemeCallable.create(this))
                    .compose(SchedulerProvider.applySchedulers(this))
                    .subscribe(ThemeItemAction.create(this, type), ThemeLoadErrorAction.create(this));
        }
    }

    /**
     * Called through LoadThemeCallable; onThemeRecordLoaded treats a null result as not
     * downloaded.
     */
    ThemeRecord loadThemeRecord() throws Exception {
        return DataRepository.getInstance()
                .getThemeById(theme.id);
    }

    /**
     * The parameter named theme is the loaded record, not the theme field. No record gives state
     * 0. A record whose file is missing gives 0; if the file exists, the state is 2 when the
     * record id equals the stored applied id and 1 otherwise. For example, a stored id of 7 and a
     * record id of 7 give 2.
     */
    void onThemeRecordLoaded(int type, ThemeRecord theme) {
        themeRecord = theme;
        if (themeRecord != null) {
            final File localFile = new File(themeRecord.path);
            if (!localFile.exists()) {
                // Uses the record just assigned to remove the stale database row, and resets the
                // theme if it was the applied one, before the state is set to 0.
                deleteDownloadedFile();
                downloadButton.setTag(0);
            } else if (type == themeRecord.id) {
                downloadButton.setTag(2);
            } else {
                downloadButton.setTag(1);
            }
        } else {
            downloadButton.setTag(0);
        }
        updateDownloadButton();
    }

    /**
     * A failed lookup is shown as not downloaded, so the user can still download the theme.
     */
    void onRecordLoadError(Throwable throwable) {
        downloadButton.setTag(0);
        updateDownloadButton();
        timber.log.Timber.d(throwable, "get theme data from database failed");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().onPageStart(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().onPageEnd(getClass().getName());
    }

    @Override
    protected void onStop() {
        // Stops a running download when the screen is no longer visible.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onStop();
    }

    /**
     * A tag must be set before this runs, because the state is unboxed from it, and every caller
     * sets one first. Each state sets the label, whether the button is enabled, and the click
     * action. State 3 only disables the button and leaves the earlier listener in place. The
     * delete menu item is updated last.
     */
    private void updateDownloadButton() {
        //00:  not downloaded
        //01:  downloaded but not applied
        //10:  downloaded and applied
        //11:  default theme

        final int state = (int) downloadButton.getTag();
        if (state == 0) {
            // Only state 0 resets the progress bar, which clears a cancelled or failed download.
            downloadButton.setProgress(0.0F);
            downloadButton.setCurrentText(R.string.pl);
            downloadButton.setEnabled(true);
            downloadButton.setOnClickListener(DownloadClickAction.create(this));
        } else if (state == 1) {
            downloadButton.setCurrentText(R.string.n1);
            downloadButton.setEnabled(true);
            downloadButton.setOnClickListener(ApplyClickAction.create(this));
        } else if (state == 2) {
            downloadButton.setCurrentText(R.string.ne);
            downloadButton.setEnabled(true);
            downloadButton.setOnClickListener(ResetClickAction.create(this));
        } else if (state == 3) {
            downloadButton.setCurrentText(getResources().getString(R.string.n0));
            downloadButton.setEnabled(false);
        }

        downloadButton.setTextColor(ThemeManager.getInstance().getAccentColor());

        updateMenuVisibility();
    }

    void onRetryClick(@SuppressWarnings("UnusedParameters") View view) {
        startDownload();
    }

    void onApplyClick(@SuppressWarnings("UnusedParameters") View view) {
        applyTheme();
    }

    void onResetClick(@SuppressWarnings("UnusedParameters") View view) {
        // false marks this as a plain reset: the file stays, so the state goes back to 1 (can be
        // applied).
        resetTheme(false);
    }

    @SuppressWarnings("all")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.u, menu);
        // Keeps a reference to the delete item, since its visibility follows the button state.
        deleteMenuItem = menu.findItem(R.id.a7k);
        updateMenuVisibility();
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressWarnings("all")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        @IdRes final int id = item.getItemId();
        if (id == R.id.a7k) {
            deleteDownloadedFile();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills one, two or three preview slots when there are that many URLs and hides the unused
     * slots. Any other count, including zero or more than three, loads nothing and leaves all
     * three views visible.
     */
    void bindImages() {
        if (theme.images == null) return;

        switch (theme.images.size()) {
            case 1:
                loadImage(firstImage, theme.images.get(0));
                secondImage.setVisibility(View.GONE);
                thirdImage.setVisibility(View.GONE);
                break;
            case 2:
                loadImage(firstImage, theme.images.get(0));
                loadImage(secondImage, theme.images.get(1));
                thirdImage.setVisibility(View.GONE);
                break;
            case 3:
                loadImage(firstImage, theme.images.get(0));
                loadImage(secondImage, theme.images.get(1));
                loadImage(thirdImage, theme.images.get(2));
                break;
            default:
                break;
        }
    }

    /**
     * An empty URL shows the placeholder drawable instead of starting a load.
     */
    private void loadImage(AsyncImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            imageView.loadSized(url, imageWidth, imageHeight);
        } else {
            imageView.setBackgroundResource(R.drawable.lv);
        }
    }

    /**
     * Delete is shown only for a non-default theme in a state other than 0, such as a downloaded
     * theme in state 1 or 2.
     */
    private void updateMenuVisibility() {
        if (deleteMenuItem != null && downloadButton.getTag() != null) {
            deleteMenuItem.setVisible(
                    (int) downloadButton.getTag() != 0 && !Theme.isDefaultTheme(theme));
        }
    }

    @Override
    protected void applyThemeColors() {
        Drawable background = ThemeManager.getInstance()
                .getToolBarBackground();
        toolbar.setBackground(background);

        // The status bar colour is set only where the API allows it, to a darker shade of the
        // accent colour.
        if (PermissionUtils.isAtLeastLollipop()) {
            getWindow()
                    .setStatusBarColor(ColorUtils.darken(ThemeManager.getInstance().getAccentColor()));
        }

        super.applyThemeColors();
    }

    private void startDownload() {
        // Starts the label at 0 percent and disables the button so a second download cannot start.
        downloadButton.setCurrentText(getString(R.string.a28, 0));
        downloadButton.setEnabled(false);

        final File prebuiltDir = new File(AppPaths.Dirs.THEME_DIR);
        if (!prebuiltDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            prebuiltDir.mkdirs();
        }
        // Any file already at the target name is deleted first, so the download writes a fresh
        // file.
        final File localFile = new File(prebuiltDir, FileNames.hash(theme.url));
        if (localFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            localFile.delete();
        }

        downloadButton.setState(1);
        // The subscription is kept so onStop can cancel it. The three subscriber actions handle
        // progress, error and completion, and on completion localFile reaches onDownloadComplete
        // through DownloadedFileAction.
        subscription = FileDownloader.getInstance()
                .download(theme.url, localFile)
                .compose(SchedulerProvider.applySchedulers())
                .unsubscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnUnsubscribe(RefreshAction.create(this))
                .subscribe(ThemeResultAction.create(this), ThemeFailureAction.create(this),
                        DownloadedFileAction.create(this, localFile));

        Analytics.getInstance().trackThemeDownload(theme.name);
    }

    /**
     * State 1 if the last download's record was saved, otherwise 0; progress is cleared either
     * way.
     */
    void restoreDownloadState() {
        if (downloadedFileReady) {
            downloadButton.setTag(1);
        } else {
            downloadButton.setTag(0);
        }
        downloadButton.setProgress(0.0F);
        updateDownloadButton();
    }

    void onDownloadProgress(FileDownloader.DownloadProgress downloadProgress) {
        // Skipped when the total is 0, which avoids dividing by zero. The 100L keeps the product
        // in long range, and the long division truncates before the float cast, so 512 of 2048
        // bytes gives 25.0 and 1000 of 3000 gives 33.0.
        if (downloadProgress.totalBytes != 0) {
            float percent = (float) ((100L * downloadProgress.downloadedBytes) / downloadProgress.totalBytes);
            downloadButton.setProgress(percent);
            downloadButton.setCurrentText(getString(R.string.a28, (int) percent));
            downloadButton.setEnabled(false);
        }
    }

    void onDownloadError(Throwable throwable) {
        // Offers a retry, which downloads again, and a second button with no action that just
        // closes the dialog.
        new MojiDialog().withContext(this)
                .setMessage(R.string.pm)
                .setFirstButton(R.string.ju, RetryClickAction.create(this))
                .setThirdButton(R.string.ne, null)
                .showDialog();
        timber.log.Timber.e(throwable, "download theme failed");
    }

    void onDownloadClick(View view) {
        startDownload();
    }

    /**
     * themeRecord becomes the new record, or null when the save neither inserted nor updated a
     * row; downloadedFileReady is set only in the first case.
     */
    void onDownloadComplete(File file) {
        themeRecord = createThemeRecord(file.getAbsolutePath());
        if (themeRecord != null) {
            downloadedFileReady = true;
        }
    }

    private void applyTheme() {
        // The default theme has no package, so ThemeManager is reset and the state goes straight
        // to 3.
        if (Theme.isDefaultTheme(theme)) {
            ThemeManager.getInstance()
                    .resetTheme();
            Analytics.getInstance().trackDefaultThemeApply();
            downloadButton.setTag(3);
            updateDownloadButton();
            return;
        }

        progressDialog.setMessage(getResources().getString(R.string.n6));
        progressDialog.show();

        // A missing record or path ends the attempt with the failure toast.
        if (themeRecord == null || themeRecord.path == null) {
            progressDialog.dismiss();
            ToastUtils.show(R.string.n2);
            return;
        }

        final File localFile = new File(themeRecord.path);
        if (!localFile.exists()) {
            progressDialog.dismiss();
            ToastUtils.show(R.string.n2);
            return;
        }

        // The package is copied into the app-private "stylize" directory as theme.apk; the
        // previous theme.apk is moved to theme.bak so it can be restored if loading fails.
        File stylizeDir = this.getDir("stylize", Context.MODE_PRIVATE);
        final File des = new File(stylizeDir, "theme.apk");
        final File backup = new File(stylizeDir, "theme.bak");
        // The copy runs on the IO scheduler, ThemePathMapper turns its path into ThemeManager's
        // load observable, and the result or error is delivered on the main thread.
        rx.Observable
                .fromCallable(CopyApkCallable.create(this, des, backup))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(ThemePathMapper.create(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ThemeApplyAction.create(this, des, backup), ThemeErrorAction.create(this));
    }

    /**
     * Moves any existing destination file to the backup name, then copies the downloaded file over
     * it and returns the destination path. On an IOException, if a backup exists, the partial copy
     * is removed, the backup is moved back, and null is returned.
     */
    String copyApkToInternal(File des, File backup) throws Exception {
        String pluginPath = null;
        try {
            if (des.exists()) {
                des.renameTo(backup);
            }
            com.google.common.io.Files.copy(new File(themeRecord.path), des);
            pluginPath = des.getAbsolutePath();
        } catch (IOException e) {
            if (backup.exists()) {
                des.delete();
                backup.renameTo(des);
            }
            timber.log.Timber.e(e, "copy theme apk into internal storage failed");
        }
        return pluginPath;
    }

    /**
     * A null path gives null instead of an observable. Otherwise the package is loaded on the
     * computation scheduler using the record's package name.
     */
    rx.Observable createThemeObservable(String pluginLocation) {
        return (pluginLocation != null)
                ? ThemeManager.getInstance().loadThemeAsync(pluginLocation, themeRecord.packageName)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                : null;
    }

    /**
     * With a loaded theme, it installs the theme, saves the record as current, sets state 2 and
     * reports usage. With null, it deletes the new apk and moves the backup back so the previous
     * package is restored. The progress dialog is dismissed in both cases.
     */
    void onThemeApplied(File des, File backup, ITheme iTheme) {
        if (iTheme != null) {
            ThemeManager.getInstance().setTheme(iTheme);
            ThemeManager.getInstance().applyThemeRecord(themeRecord);
            downloadButton.setTag(2);
            ToastUtils.show(R.string.n3);
            updateDownloadButton();
            MojismsApiClient.getInstance().reportThemeUsage(theme.id);
            Analytics.getInstance().trackThemeApply(theme.name);
        } else {
            if (des.exists()) {
                des.delete();
            }
            if (backup.exists()) {
                backup.renameTo(des);
            }
            ToastUtils.show(R.string.n2);
        }
        progressDialog.dismiss();
    }

    void onApplyError(Throwable throwable) {
        progressDialog.dismiss();
        ToastUtils.show(R.string.n2);
    }

    /**
     * Copies the theme's metadata and the local path into a new record, with the size stored as a
     * string, and returns it only if the save inserted or updated a row.
     */
    private ThemeRecord createThemeRecord(String path) {
        ThemeRecord themeRecord = new ThemeRecord();
        themeRecord.id = theme.id;
        themeRecord.cover = theme.cover;
        themeRecord.name = theme.name;
        themeRecord.desc = theme.desc;
        themeRecord.url = theme.url;
        themeRecord.path = path;
        themeRecord.packageName = theme.packageName;
        themeRecord.size = String.valueOf(theme.size);

        com.pushtorefresh.storio.sqlite.operations.put.PutResult saveResult = DataRepository.getInstance().saveTheme(themeRecord);
        if (saveResult.wasInserted() || saveResult.wasUpdated()) {
            return themeRecord;
        }

        return null;
    }

    /**
     * Goes on only if the file is already missing or was deleted. After the database row is
     * removed, it resets the theme if this was the applied one (checked by the id in preferences)
     * and otherwise sets state 0. The analytics event is sent even when no row was removed.
     */
    private void deleteDownloadedFile() {
        if (themeRecord == null || themeRecord.path == null) {
            return;
        }
        File file = new File(themeRecord.path);
        if (!file.exists() || file.delete()) {
            if (DataRepository.getInstance().deleteTheme(theme.id).numberOfRowsDeleted() > 0) {
                if (prefs.getInt(prefKey, 0) == themeRecord.id) {
                    resetTheme(true);
                } else {
                    ToastUtils.show(R.string.p9);
                    downloadButton.setTag(0);
                    updateDownloadButton();
                }
            }
            Analytics.getInstance().trackThemeDelete(theme.name);
        }
    }

    /**
     * true means the file is gone, so the state becomes 0 with the "deleted" toast; false keeps
     * the file and sets state 1. Both clear the stored applied-theme id and the background
     * preference before ThemeManager resets.
     */
    private void resetTheme(boolean deleted) {
        progressDialog.setMessage(getResources().getString(R.string.ng));
        progressDialog.show();
        if (deleted) {
            ToastUtils.show(R.string.p9);
            downloadButton.setTag(0);
        } else {
            ToastUtils.show(R.string.nf);
            downloadButton.setTag(1);
        }
        prefs.remove(prefKey);
        prefs.remove("pref_key_background");
        ThemeManager.getInstance().resetTheme();
        Analytics.getInstance().trackThemeReset(theme.name);
        progressDialog.dismiss();
        updateDownloadButton();
    }

    /**
     * Below 1024 bytes the result reads like "512 B". Otherwise z is the base-1024 exponent and
     * picks the unit letter from "KMGTPE": 1536 gives z = 1 and 1536 / 1024 = 1.5, so "1.5 KB".
     * Locale.US keeps a dot as the decimal separator.
     */
    private static String formatFileSize(long fileSize) {
        String value;
        if (fileSize < 1024) {
            value = fileSize + " B";
        } else {
            int z = (int) (Math.log(fileSize) / Math.log(1024));
            value = String.format(Locale.US, "%.1f %sB", fileSize / Math.pow(1024, z),
                    String.valueOf("KMGTPE".charAt(z - 1)));
        }
        return value;
    }
}
