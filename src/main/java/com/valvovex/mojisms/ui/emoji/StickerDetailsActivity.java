/*
 * Shows one sticker package fetched from the API by the "id" intent extra as a grid: a header row
 * first, then one cell per sticker, with an add button in the header. Once the details arrive, the
 * sticker images must sit in a private directory named by the package's hex unicode. If that
 * directory already holds one file per sticker, the grid shows at once. Otherwise the zip is
 * downloaded, or reused if already cached in root storage, then extracted, and the package and its
 * stickers are written to the repository before the grid appears. stickerPackage, zipDirectory and
 * stickerDirectory are set in onStickerDetailsLoaded, and downloadZip, saveStickerPackage and the
 * adapter all depend on them.
 */
package com.valvovex.mojisms.ui.emoji;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.StickerPackage;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.Sticker;
import com.valvovex.mojisms.datamodel.data.StickerPackage2;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.emoji.emoji.Emoji;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AppPaths;
import com.valvovex.mojisms.util.FileDownloader;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ZipExtractor;

import java.io.File;
import java.util.List;

public class StickerDetailsActivity extends BackableActivity implements View.OnClickListener {
    /**
     * Comes from getIntExtra with a default of -1, so a missing or non-int value gives -1 and
     * loadStickerDetails skips the request. loadPackageRecord and markPackageAdded also use it to
     * look up the stored record.
     */
    int packageId;

    /**
     * Set from the API result in onStickerDetailsLoaded and null before that; the adapter is
     * handed the same object.
     */
    StickerPackage stickerPackage;
    StickerDetailsAdapter adapter;

    RecyclerView recyclerView;
    ProgressBar progressBar;

    /**
     * zipDirectory caches the downloaded zip; stickerDirectory is the private "sticker" directory
     * that holds one extracted subdirectory per package.
     */
    File zipDirectory;
    File stickerDirectory;

    /**
     * Lowercase hex with no prefix; for example, a package unicode of 0x1F600 gives "1f600", which
     * names both the extraction directory and the zip file.
     */
    String hexUnicode;

    /**
     * Copied from the stored record's isDownload in bindAddButton and decides which button state
     * the header shows; false until a record says otherwise.
     */
    boolean subscribed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw);

        recyclerView = (RecyclerView) findViewById(R.id.fd);
        recyclerView.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.fe);

        // SRC_ATOP paints the accent color only over the spinner's own opaque pixels, keeping its
        // shape.
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);

        setTitle("");

        // Without the extra nothing is requested, so the spinner keeps running and the grid stays
        // hidden.
        if (getIntent().hasExtra("id")) {
            packageId = getIntent().getIntExtra("id", -1);
            Analytics.getInstance().onStickerOpened(String.valueOf(packageId));
            loadStickerDetails(packageId);
        }
    }

    private void loadStickerDetails(int packageId) {
        if (packageId != -1) {
            // On failure only the spinner is hidden; the grid stays GONE because it is made
            // visible only on success.
            MojismsApiClient.getInstance().getStickerDetails(packageId, true)
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(
                            this::onStickerDetailsLoaded,
                            new ErrorLogger() {
                                @Override
                                public void logError(Throwable error) {
                                    super.logError(error);
                                    timber.log.Timber.e(error, "getStickerDetails failed");
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
        }
    }

    /**
     * A null result leaves the screen in its loading state; a non-null result must carry data,
     * since its name is read at once.
     */
    void onStickerDetailsLoaded(ApiResult<StickerPackage> result) {
        if (result != null) {
            stickerPackage = result.data;

            setTitle(stickerPackage.name);
            hexUnicode = Integer.toHexString(stickerPackage.emojiPackageUnicode);

            zipDirectory = new File(AppPaths.StorageDirs.rootDirectory);
            stickerDirectory = getDir("sticker", Context.MODE_PRIVATE);
            if (!stickerDirectory.exists()) {
                stickerDirectory.mkdirs();
            }

            File packageDirectory = new File(stickerDirectory, hexUnicode);
            // The cache check compares the file count with the sticker count: with 12 stickers and
            // 12 extracted files the grid shows directly and nothing is written to the repository;
            // with 11 files the zip path runs. list() returns null if the path cannot be listed,
            // which the middle test covers.
            if (packageDirectory.exists() && packageDirectory.list() != null
                    && packageDirectory.list().length == stickerPackage.stickers.size()) {
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                downloadZip();
            }

            // The adapter is built in both branches, so the grid is filled while still hidden and
            // only needs showContent to reveal it.
            adapter = new StickerDetailsAdapter();
            adapter.setStickerPackage(stickerPackage);

            GridLayoutManager layoutManager = new GridLayoutManager(this, stickerPackage.columnNumber);
            // The header spans the whole row and each sticker takes one span; with columnNumber 4,
            // position 0 fills row one and positions 1–4 share row two.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? stickerPackage.columnNumber : 1;
                }
            });

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * A missing zip is downloaded, and extraction then happens in onDownloadProgress. An existing
     * zip is extracted immediately. On a download error any partial zip is deleted, so the next
     * attempt starts a fresh download instead of extracting a truncated file.
     */
    private void downloadZip() {
        final File zipFile = new File(zipDirectory, Integer.toHexString(stickerPackage.emojiPackageUnicode) + ".zip");
        final File destDirectory = new File(stickerDirectory, Integer.toHexString(stickerPackage.emojiPackageUnicode));

        if (!zipFile.exists()) {
            FileDownloader.getInstance().download(stickerPackage.zipUrl, zipFile)
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(
                            progress -> onDownloadProgress(zipFile, destDirectory, progress),
                            new ErrorLogger() {
                                @Override
                                public void logError(Throwable e) {
                                    super.logError(e);
                                    if (zipFile.exists()) {
                                        zipFile.delete();
                                    }
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
        } else {
            try {
                ZipExtractor.unzip(zipFile, destDirectory);
                timber.log.Timber.d("decompressing zip file");
                decompressZip();
            } catch (Exception e) {
                e.printStackTrace();
                timber.log.Timber.d("decompress zip failed %s", e);
                // Dropping a zip that failed to extract makes the next visit download it again
                // rather than fail on the same file.
                zipFile.delete();
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs once for each progress event. Percent uses long integer division, so 1,023,999 of
     * 1,024,000 bytes gives 99, and only a complete download reaches 100 and triggers extraction.
     * Events with totalBytes 0 are ignored entirely.
     */
    void onDownloadProgress(File zipFile, File destDirectory, FileDownloader.DownloadProgress downloadProgress) {
        if (downloadProgress.totalBytes != 0) {
            long precent = downloadProgress.downloadedBytes * 100 / downloadProgress.totalBytes;
            timber.log.Timber.d("downloading sticker zip %s, url %s", getString(R.string.a28, (int)precent), stickerPackage.zipUrl);

            // extract once the download has completed
            if (precent == 100) {
                try {
                    ZipExtractor.unzip(zipFile, destDirectory);
                    timber.log.Timber.d("decompressing zip file");
                    decompressZip();
                } catch (Exception e) {
                    e.printStackTrace();
                    timber.log.Timber.d("decompress zip failed %s", e);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Runs saveStickerPackage through applySchedulers(this), then passes its result to
     * showContent, which reveals the grid.
     */
    private void decompressZip() {
        rx.Observable.fromCallable(this::saveStickerPackage)
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(this::showContent);
    }

    /**
     * Copies the API model into a StickerPackage2 record. Several fields are renamed on the way:
     * addedTime to addTime, download to downloads, imageWidth to imgWidth, emojiPackageUnicode to
     * packageUnicode. isDownload and sort are not set here. Always returns true; the value only
     * feeds showContent, which ignores it.
     */
    Boolean saveStickerPackage() throws Exception {
        StickerPackage2 packageData = new StickerPackage2();
        packageData.id = stickerPackage.id;
        packageData.name = stickerPackage.name;
        packageData.icon = stickerPackage.icon;
        packageData.desc = stickerPackage.desc;
        packageData.addTime = stickerPackage.addedTime;
        packageData.category = stickerPackage.category;
        packageData.downloads = stickerPackage.download;
        packageData.emoji = stickerPackage.emoji;
        packageData.author = stickerPackage.author;
        packageData.imgWidth = stickerPackage.imageWidth;
        packageData.imgHeight = stickerPackage.imageHeight;
        packageData.zipUrl = stickerPackage.zipUrl;
        packageData.posterUrl = stickerPackage.posterUrl;
        packageData.rowNumber = stickerPackage.rowNumber;
        packageData.columnNumber = stickerPackage.columnNumber;
        packageData.packageUnicode = stickerPackage.emojiPackageUnicode;

        com.pushtorefresh.storio.sqlite.operations.put.PutResult result = DataRepository.getInstance().saveStickerPackage(packageData);

        timber.log.Timber.d("start to update sticker package table");
        // Stickers are written only when the package put actually inserted or updated a row.
        if (result.wasInserted() || result.wasUpdated()) {
            timber.log.Timber.d("save sticker package success, start to save stickers source");
           List<Sticker> stickers = DataRepository.getInstance().getStickersByPackage(packageData.id);
            // Skipping this when the repository already lists stickers for the package stops
            // repeated saves from storing each sticker twice.
            if (stickers == null || stickers.size() == 0) {
                for (int i = 0; i < stickerPackage.stickers.size(); i++) {
                    Sticker stickerData = new Sticker();
                    stickerData.packageId = stickerPackage.stickers.get(i).packageId;
                    stickerData.unicode = stickerPackage.stickers.get(i).unicode;
                    stickerData.url = stickerPackage.stickers.get(i).imageUrl;
                    stickerData.name = stickerPackage.stickers.get(i).name;

                    DataRepository.getInstance().saveSticker(stickerData);
                }
            }
        }

        return true;
    }

    /**
     * The Boolean is ignored; reaching here is enough to show the grid and hide the spinner.
     */
    void showContent(Boolean result) {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Position 0 is the header (view type 1) and positions 1..n are stickers (view type 2), so
     * position p shows stickers[p - 1] and the count is n + 1.
     */
    class StickerDetailsAdapter extends RecyclerView.Adapter {
        private StickerPackage stickerPackage;

        private StickerDetailsAdapter() {}

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindStickerItem((StickerDetailsViewHolder)viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createStickerViewHolder(parent, viewType);
        }

        public void setStickerPackage(StickerPackage stickerPackage) {
            this.stickerPackage = stickerPackage;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            } else {
               return 2;
            }
        }

        /**
         * May return null when the package has not been stored yet; bindAddButton handles that
         * case.
         */
        StickerPackage2 loadPackageRecord() throws Exception {
             return DataRepository.getInstance().getStickerPackageById(packageId);
        }

        /**
         * With no stored record, the package is saved through decompressZip and subscribed keeps
         * its current value, false on a fresh screen, so the button stays clickable. While
         * unsubscribed, the button uses state 1 and routes clicks to the activity's onClick; once
         * subscribed it uses state 3 and its listener is cleared.
         */
        void bindAddButton(TextView addButton, StickerPackage2 stickerPackage) {
            if (stickerPackage != null) {
                subscribed = stickerPackage.isDownload;
            } else {
                // no local record yet: store the package first
                decompressZip();
            }

            if (subscribed) {
                setAddButtonState(addButton, 3);
                addButton.setOnClickListener(null);
            } else {
                setAddButtonState(addButton, 1);
                addButton.setOnClickListener(StickerDetailsActivity.this);
            }
        }

        /**
         * The header's text, image and button are filled here rather than in bindStickerItem,
         * since there is only one header row. The stored record is then loaded through an
         * Observable, and its result drives the add button.
         */
        public StickerDetailsViewHolder createStickerViewHolder(ViewGroup viewGroup, int viewType) {
            StickerDetailsViewHolder result;
            if (viewType == 1) {
                final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ks, viewGroup, false);

                AsyncImageView iconImage = (AsyncImageView)view.findViewById(R.id.ya);
                TextView nameText = (TextView)view.findViewById(R.id.ko);
                TextView descText = (TextView)view.findViewById(R.id.wo);

                nameText.setText(stickerPackage.name);
                descText.setText(stickerPackage.desc);

                // When the package has no poster URL, a built-in drawable is shown instead.
                if (stickerPackage.posterUrl != null) {
                    iconImage.loadUriString(stickerPackage.posterUrl);
                } else {
                    iconImage.setImageResource(R.drawable.lv);
                }

                TextView addButton = (TextView) view.findViewById(R.id.wn);
                rx.Observable.fromCallable(this::loadPackageRecord)
                        .compose(SchedulerProvider.applySchedulers(StickerDetailsActivity.this))
                        .subscribe(record -> bindAddButton(addButton, record));

                result = new StickerDetailsViewHolder(view);
            } else {
                final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fx, viewGroup, false);

                result = new StickerDetailsViewHolder(view);
            }

            return result;
        }

        /**
         * Position 0 is skipped because the header was filled when it was created. Each sticker is
         * drawn as emoji text built from the package unicode and the sticker's unicode, sized with
         * the package's image width and height.
         */
        public void bindStickerItem(StickerDetailsViewHolder viewHolder, int position) {
            if (position != 0) {
                int stickerPackageUnicode = stickerPackage.emojiPackageUnicode;
                int stickerUncode = stickerPackage.stickers.get(position - 1).unicode;

                Emoji emoji = new Emoji(stickerPackageUnicode, stickerUncode);
                viewHolder.emojiText.setEmojiSpacing(StickerDetailsActivity.this.stickerPackage.imageWidth,
                        StickerDetailsActivity.this.stickerPackage.imageHeight);
                viewHolder.emojiText.setIsUseOriginalSize(true);
                viewHolder.emojiText.setText(emoji.getText());
            }
        }

        @Override
        public int getItemCount() {
            // The extra slot is the header row. The adapter is attached only after
            // setStickerPackage, so stickerPackage is set by the time this runs.
            return stickerPackage.stickers.size() + 1;
        }
    }

    private class StickerDetailsViewHolder extends RecyclerView.ViewHolder {
        private EmojiTextView emojiText;

        public StickerDetailsViewHolder(View view) {
            super(view);

            emojiText = (EmojiTextView)view.findViewById(R.id.e2);
        }
    }

    /**
     * Sends an implicit broadcast with action "update_sticker" and no extras;
     * StickerManagerActivity sends the same action.
     */
    private void notifyStickerUpdated() {
        Intent intent = new Intent();
        intent.setAction("update_sticker");
        sendBroadcast(intent);
    }

    /**
     * Only the add button's id is handled, and the activity is registered as a listener only on
     * that button, only while the package is unsubscribed. The record update runs inside
     * fromCallable, so any exception it throws reaches the logging error handler instead of
     * onPackageAdded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wn:
                Analytics.getInstance().trackStickerAdd(String.valueOf(packageId));

                rx.Observable.fromCallable(this::markPackageAdded)
                        .compose(SchedulerProvider.applySchedulers(this))
                        .subscribe(record -> onPackageAdded(v, record),
                                error -> timber.log.Timber.e(error, "markPackageAdded failed"));
        }
    }

    /**
     * The new sort value is one above the current maximum; for example, a maximum of 5 gives 6.
     * The record is expected to exist already, having been stored on the download path or by
     * bindAddButton.
     */
    StickerPackage2 markPackageAdded() throws Exception {
        StickerPackage2 stickerPackage2 = DataRepository.getInstance().getStickerPackageById(packageId);
        stickerPackage2.isDownload = true;
        stickerPackage2.sort = DataRepository.getInstance().maxStickerPackageSort() + 1;
        DataRepository.getInstance().saveStickerPackage(stickerPackage2);
        MojismsApiClient.getInstance().reportStickerUsage(packageId);

        return stickerPackage2;
    }

    /**
     * v is the tapped add button. Switching it to state 3 and clearing its listener stops a second
     * tap from adding the package again. The broadcast then signals that the package list changed.
     */
    void onPackageAdded(View v, StickerPackage2 stickerPackage2) {
        timber.log.Timber.d("update sticker database success");

        final TextView addButton = (TextView)v;

        progressBar.setVisibility(View.GONE);
        setAddButtonState(addButton, 3);
        addButton.setOnClickListener(null);

        notifyStickerUpdated();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back press, whether or not a package was added.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * States 1 and 2 share drawable cm and 14sp text and differ only in the string shown. Any
     * other value, such as the 3 passed after subscribing, switches to drawable cn and 13sp text.
     */
    public void setAddButtonState(final TextView addButton, int buttonState) {
        int background = R.drawable.cm;
        String text;
        int textSize = 14;
        if (buttonState == 1) {
            text = getResources().getString(R.string.pl);
        } else if (buttonState == 2) {
            text = getResources().getString(R.string.pn);
        } else {
            text = getResources().getString(R.string.po);
            background = R.drawable.cn;
            textSize = 13;
        }
        addButton.setTextSize(textSize);
        addButton.setText(text);
        addButton.setBackgroundResource(background);
    }
}
