/*
 * Shows a scrolling list of featured sticker packages and installs a package when its button is
 * tapped. onCreateView reads the index data from the arguments and loads the first ranked page.
 * PackageAdapter lays out a banner row, two title rows, three top packages and then ranked pages
 * appended by pull-up loading, with loadedCount as the server offset. A tap on a row's button runs
 * selectPackage, onPackageResult, downloadPackage or a direct save, onDownloadProgress,
 * processZip, saveStickerPackage, markPackageInstalled and onSaveSuccess in that order, passing
 * the package and its button along. The adapter's checked map marks packages that are mid-install,
 * so recycled rows keep the busy state instead of reading the database. The banner flipper is a
 * fragment field set by the header holder and is started and stopped with the fragment.
 */
package com.valvovex.mojisms.ui.emoji;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ApiResultSubscriber;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.StickerIndexData;
import com.valvovex.mojisms.backend.mojisms.model.StickerPackage;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.StickerPackage2;
import com.valvovex.mojisms.datamodel.data.Sticker;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.ItemActionListener;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.RecyclerItemHolder;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.AppPaths;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.FileDownloader;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.TaskRunner;
import com.valvovex.mojisms.util.ZipExtractor;

import rx.Observable;
import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精选贴图
 */
public class StickerChoiceFragment extends MojiFragment implements OnLoadMoreListener{
    View rootView;
    /**
     * Parcelable passed in through newInstance; its top list fills list positions 2 to 4 and its
     * choice list fills the banner.
     */
    StickerIndexData indexData;
    RecyclerView recyclerView;
    SwipeToLoadLayout swipeLayout;
    ViewFlipper flipper;
    /**
     * Null until the first non-empty page arrives; onLoadMore and onResume test it to know whether
     * a list exists yet.
     */
    PackageAdapter adapter;
    /**
     * Position of the last package row opened from the list, written only by the row callbacks.
     */
    int selectedPosition;

    /**
     * Set by onPackageResult before downloadPackage reads it: zipDir holds downloaded archives and
     * stickerDir the private folder they are unpacked into.
     */
    File zipDir;
    File stickerDir;
    /**
     * Last package whose details arrived; later steps use the copy passed to them, not this field.
     */
    StickerPackage stickerPackage;
    int selectedPackageId;
    String packageHexName;
    TextView selectedView;

    /**
     * Cleared once a page comes back empty and never set again, which turns pull-up loading off
     * for the life of the fragment.
     */
    boolean hasMore = true;

    /**
     * Server offset for the next ranked page, counting only ranked packages and not the six header
     * slots: a first page of 20 sets it to 20, and a next page of 15 raises it to 35.
     */
    int loadedCount = 0;

    /**
     * Packs the index data into the arguments so onCreateView can read it back under the same key.
     */
    public static StickerChoiceFragment newInstance(StickerIndexData indexData) {
        Bundle args = new Bundle();
        args.putParcelable("index_data", indexData);
        StickerChoiceFragment fragment = new StickerChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ez, container, false);
        // Read with the key newInstance stored it under, so the fragment has to be created through
        // newInstance for this to find the data.
        indexData = (StickerIndexData) getArguments().get("index_data");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.fd);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.pu);
        // Tints the spinner's drawable with the theme accent color.
        progressBar.getIndeterminateDrawable().setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);

        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.fc);
        swipeLayout.setOnLoadMoreListener(this);

        // The list stays empty until this request succeeds with at least one package.
        loadFirstPage();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding every row makes bind re-read install states from the database for rows not
        // marked in progress.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // Requests ranked packages from offset 0 with the flag set to true, where later pages pass
        // false.
        MojismsApiClient.getInstance().getStickerList("rank", 0, true)
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(new ApiResultSubscriber<List<StickerPackage>>() {
            @Override
            protected void onSuccess(List<StickerPackage> packages) {
                // A null or empty first page leaves the adapter null, so nothing is shown and load
                // more is disabled.
                if (packages == null || packages.size() == 0) {
                    hasMore = false;
                } else {
                    adapter = new PackageAdapter();
                    // Builds the rows that getItemViewType expects by position: 0 banner, 1 title,
                    // 2 to 4 the first three top packages, 5 title, then ranked packages from 6
                    // on. The top list needs at least three entries.
                    List<StickerPackage> packageList = new ArrayList<>();
                    packageList.add(0, null);
                    packageList.add(1, null);
                    packageList.add(2, indexData.top.get(0));
                    packageList.add(3, indexData.top.get(1));
                    packageList.add(4, indexData.top.get(2));
                    packageList.add(5, null);
                    packageList.addAll(packages);
                    adapter.setPackages(packageList);
                    recyclerView.setAdapter(adapter);
                    // Only the ranked count, so the next request's offset skips the header rows.
                    loadedCount = packages.size();
                }
                // Stops the spinner in both branches and keeps loading enabled only while pages
                // keep coming.
                swipeLayout.setLoadingMore(false);
                swipeLayout.setLoadMoreEnabled(hasMore);
            }
        },new ErrorLogger() {
            // Casts the error and hands it to logError, so the spinner is stopped on any failure.
            @Override
            public void call(Object throwable) {
                logError((Throwable) throwable);
            }

            @Override
            public void logError(Throwable e) {
                super.logError(e);
                // Without this the load-more spinner would keep running after a failed request.
                swipeLayout.setLoadingMore(false);
            }
        });
    }

    /**
     * 加载第n页的数据
     */
    private void loadNextPage() {
        // Asks for the page that starts after every ranked package loaded so far.
        MojismsApiClient.getInstance().getStickerList("rank", loadedCount, false)
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(new ApiResultSubscriber<List<StickerPackage>>() {
            @Override
            protected void onSuccess(List<StickerPackage> packages) {
                if (packages == null || packages.size() == 0) {
                    hasMore = false;
                } else {
                    // Appending also adds false checked entries for the new ids, which bind needs
                    // to unbox.
                    adapter.appendPackages(packages);
                    adapter.notifyDataSetChanged();
                    loadedCount += packages.size();
                }

                swipeLayout.setLoadingMore(false);
                swipeLayout.setLoadMoreEnabled(hasMore);
            }
        },new ErrorLogger() {
            @Override
            public void call(Object throwable) {
                logError((Throwable) throwable);
            }

            @Override
            public void logError(Throwable e) {
                super.logError(e);
                swipeLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Until a first page has arrived there is no adapter to append to, so the first page is
        // asked for again.
        if (adapter == null) {
            loadFirstPage();
        } else {
            loadNextPage();
        }
    }

    /**
     * Shared by every install button that updateItemState leaves clickable; each button's tag
     * holds its package id.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedView = (TextView) v;
            int id = (int) v.getTag();
            selectPackage(id, selectedView);
            setButtonState(selectedView, 2);
            // A true entry marks the package as being installed. bind() then shows state 2 instead
            // of querying the database when the row is recycled. The entry is reset to false when
            // the details, download or unzip fail, or after the package is saved.
            adapter.getCheckedMap().put((Integer) v.getTag(), true);
            // Reported as soon as the tap happens, before any download finishes.
            MojismsApiClient.getInstance().reportStickerUsage(id);
        }
    };

    /**
     * 更新item按钮状态
     */
    private void bindPackageState(final TextView textView, final int packageId) {
        // Wraps the database lookup in an Observable run on SchedulerProvider's schedulers, then
        // passes the row, possibly null, to updateItemState.
        Observable.fromCallable(() -> DataRepository.getInstance().getStickerPackageById(packageId))
                .compose(SchedulerProvider.applySchedulers(StickerChoiceFragment.this))
                .subscribe(savedPackage -> updateItemState(textView, packageId, savedPackage));
    }

    /**
     * A saved row flagged isDownload gets state 3 and loses its listener, so the button cannot
     * start another install; a missing or unflagged row gets state 1, the id tag and the shared
     * click listener.
     */
    void updateItemState(TextView textView, int tag, StickerPackage2 stickerPackage) {
        boolean installed = false;
        if (stickerPackage != null) {
            installed = stickerPackage.isDownload;
        }
        if (installed) {   //如果贴图已经安装，更新按钮状态并取消点击
            setButtonState(textView, 3);
            textView.setOnClickListener(null);
        } else {
            setButtonState(textView, 1);
            textView.setTag(tag);
            textView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Id -1 is ignored. Otherwise the tap is tracked, the id recorded and details fetched, and the
     * result goes to onPackageResult together with the same button.
     */
    private void selectPackage(final int id, final TextView selectedView) {
        if (id != -1) {
            Analytics.getInstance().trackPackageSelected(String.valueOf(id));
            selectedPackageId = id;
            MojismsApiClient.getInstance().getStickerDetails(id, false)
                    .compose(SchedulerProvider.applySchedulers(this))
                    .subscribe(result -> onPackageResult(result, selectedView), new ErrorLogger() {
                @Override
                public void call(Object throwable) {
                    logError((Throwable) throwable);
                }

                @Override
                public void logError(Throwable e) {
                    super.logError(e);
                    // Clears the in-progress mark so the row reads the database again when it is
                    // next bound.
                    adapter.getCheckedMap().put(id, false);
                }
            });
        }
    }

    /**
     * 获取下载网络地址，检查本地是否已经有此贴图包
     * The package and its button are passed on through every later step, so a second install
     * started meanwhile cannot swap them.
     */
    void onPackageResult(ApiResult result, TextView selectedView) {
        // A result without data ends the install here.
        if (result != null && result.data != null) {
            stickerPackage = (StickerPackage) result.data;
            Timber.d("mStickerPackage data %s", stickerPackage);
            // Folder and archive names are the package unicode in lowercase hex; for example 255
            // becomes ff.
            packageHexName = Integer.toHexString(stickerPackage.emojiPackageUnicode);
            zipDir = new File(AppPaths.StorageDirs.zipDir);
            // App-private folder named sticker that holds one subfolder per package.
            stickerDir = getActivity().getDir("sticker", Context.MODE_PRIVATE);
            if (!stickerDir.exists()) {
                stickerDir.mkdirs();
            }
            File file = new File(stickerDir, packageHexName);
            // An unpacked folder counts as complete only if it is listable and holds exactly one
            // entry per sticker, such as 24 files for 24 stickers; then the package is saved
            // straight away. Any other count, such as 23, goes through downloadPackage, which
            // reuses a cached zip if one exists.
            if (file.exists() && (file.list() != null) && (file.list().length == stickerPackage.stickers.size())) {
                processZip(stickerPackage, selectedView);
            } else {
                downloadPackage(stickerPackage, selectedView);
            }
        }
    }

    /**
     * 下载贴图包
     */
    private void downloadPackage(StickerPackage stickerPackage, TextView selectedView) {
        // Both paths are rebuilt from the package passed in, inside the directories that
        // onPackageResult set.
        final File zipFile = new File(zipDir, Integer.toHexString(stickerPackage.emojiPackageUnicode) + ".zip");
        final File stickerFolder = new File(stickerDir, Integer.toHexString(stickerPackage.emojiPackageUnicode));
        // A zip left from an earlier download is unpacked again instead of being fetched.
        if (zipFile.exists()) {
            try {
                ZipExtractor.unzip(zipFile, stickerFolder);
                Timber.i("decompressing zip file");
                processZip(stickerPackage, selectedView);
            } catch (Exception e) {
                e.printStackTrace();
                Timber.i("decompress zip failed");
                // The broken zip is deleted so the next attempt downloads it again.
                zipFile.delete();
                adapter.getCheckedMap().put(stickerPackage.id, false);
                this.setButtonState(selectedView, 1);
            }
        } else {
            // Every progress update goes to onDownloadProgress, which unpacks only once the whole
            // file has arrived.
            FileDownloader.getInstance().download(stickerPackage.zipUrl, zipFile)
                    .compose(SchedulerProvider.applySchedulers(this))
                    .subscribe(progress -> onDownloadProgress(zipFile, stickerFolder, stickerPackage, selectedView, progress),
                    new ErrorLogger() {
                        @Override
                        public void call(Object throwable) {
                            logError((Throwable) throwable);
                        }

                        @Override
                        public void logError(Throwable e) {
                            // A failed download removes any partial file so the next tap starts
                            // clean, clears the in-progress mark and shows state 1 again.
                            super.logError(e);
                            if (zipFile.exists()) {
                                zipFile.delete();
                            }
                            adapter.getCheckedMap().put(stickerPackage.id, false);
                            setButtonState(selectedView, 1);
                        }
                    });
        }
    }

    void onDownloadProgress(File zipFile, File stickerFolder, StickerPackage stickerPackage, TextView selectedView,
            FileDownloader.DownloadProgress progress) {
        //下载完成后解压缩文件
        if (progress.totalBytes != 0) {
            long download = progress.downloadedBytes;
            long total = progress.totalBytes;
            // The long division happens before the float conversion, so the value is truncated:
            // 512 of 1024 bytes gives 50, and 1023 of 1024 gives 99, not 99.9. It reaches 100 only
            // when downloadedBytes reaches totalBytes.
            float progres = (100 * download / total);
            Timber.i("downloading sticker zip %s, url %s", getString(R.string.a28, (int) progres), stickerPackage.zipUrl);
            if (progres == 100) {
                try {
                    ZipExtractor.unzip(zipFile, stickerFolder);
                    Timber.i("decompressing zip file");
                    // Resets the button to state 1 before saving; onSaveSuccess later switches it
                    // to state 3.
                    setButtonState(selectedView, 1);
                    processZip(stickerPackage, selectedView);
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.i("decompress zip failed", e);
                    // The broken zip is deleted so the next attempt downloads it again.
                    zipFile.delete();
                    adapter.getCheckedMap().put(stickerPackage.id, false);
                    setButtonState(selectedView, 1);
                }
            }
        }
    }

    /**
     * 解压缩文件后，在后台保存贴图包
     */
    private void processZip(StickerPackage stickerPackage, TextView selectedView) {
        // Hands the save to TaskRunner.execute instead of running it inline in this call.
        TaskRunner.execute(() -> saveStickerPackage(stickerPackage, selectedView));
    }

    /**
     * 保存贴图包信息到数据库中
     */
    void saveStickerPackage(StickerPackage stickerPackage, TextView selectedView) {
        // Copies the server fields into the database model; isDownload is not set here but
        // afterward by markPackageInstalled.
        StickerPackage2 sticker = new StickerPackage2();
        sticker.id = stickerPackage.id;
        sticker.name = stickerPackage.name;
        sticker.icon = stickerPackage.icon;
        sticker.desc = stickerPackage.desc;
        sticker.addTime = stickerPackage.addedTime;
        sticker.category = stickerPackage.category;
        sticker.downloads = stickerPackage.download;
        sticker.emoji = stickerPackage.emoji;
        sticker.author = stickerPackage.author;
        sticker.imgWidth = stickerPackage.imageWidth;
        sticker.imgHeight = stickerPackage.imageHeight;
        sticker.zipUrl = stickerPackage.zipUrl;
        sticker.posterUrl = stickerPackage.posterUrl;
        sticker.rowNumber = stickerPackage.rowNumber;
        sticker.columnNumber = stickerPackage.columnNumber;
        sticker.packageUnicode = stickerPackage.emojiPackageUnicode;
        // Places the new package after all saved ones; a highest sort of 4 gives 5.
        sticker.sort = DataRepository.getInstance().maxStickerPackageSort() + 1;
        PutResult saveResult = DataRepository.getInstance().saveStickerPackage(sticker);
        Timber.i("start to update sticker package table");
        //如果插入或者更新成功
        if (saveResult.wasInserted() || saveResult.wasUpdated()) {
            Timber.i("save sticker package success, start to save stickers source");
            //如果sticker里面没有东西
            List<Sticker> stickerList = DataRepository.getInstance().getStickersByPackage(sticker.id);
            // Stickers are written only when none exist for this package id, so reinstalling a
            // package does not store them twice.
            if (stickerList == null || stickerList.size() == 0) {
                for (int i = 0; i < stickerPackage.stickers.size(); i++) {
                    Sticker st = new Sticker();
                    st.packageId = stickerPackage.stickers.get(i).packageId;
                    st.unicode = stickerPackage.stickers.get(i).unicode;
                    st.url = stickerPackage.stickers.get(i).imageUrl;
                    st.name = stickerPackage.stickers.get(i).name;
                    DataRepository.getInstance().saveSticker(st);
                }
            }
            updateSelectedView(selectedView, sticker.id);
            // Clearing the mark lets later binds read the database, which now reports the package
            // installed.
            adapter.getCheckedMap().put(stickerPackage.id, false);
        }
    }

    /**
     * 更新按钮状态
     */
    private void updateSelectedView(final TextView textView, final int packageId) {
        // The install flag is written inside the Observable, and the updated row reaches
        // onSaveSuccess through SchedulerProvider's schedulers.
        Observable.fromCallable(() -> markPackageInstalled(packageId))
                .compose(SchedulerProvider.applySchedulers(StickerChoiceFragment.this))
                .subscribe(installedPackage -> onSaveSuccess(textView, installedPackage));
    }

    /**
     * 每次重新安装完成，皆需更新数据库
     * 更新安装状态
     */
    StickerPackage2 markPackageInstalled(int selectedPackageId) throws Exception {
        // This reads back the row that saveStickerPackage stored, looked up by the id it was saved
        // with, and marks it installed.
        StickerPackage2 sticker = DataRepository.getInstance().getStickerPackageById(selectedPackageId);
        // This flag is what updateItemState checks to show state 3 and turn the button off.
        sticker.isDownload = true;
        DataRepository.getInstance().saveStickerPackage(sticker);
        return sticker;
    }

    /**
     * 更新按钮状态
     */
    void onSaveSuccess(TextView textView, StickerPackage2 stickerPackage) {
        Timber.i("update sticker database success");

        setButtonState(textView, 3);

        broadcastStickerUpdate();
    }

    /**
     * Sends a broadcast with action update_sticker so receivers registered for that action can
     * refresh.
     */
    private void broadcastStickerUpdate() {
        Intent intent = new Intent();
        intent.setAction("update_sticker");
        getActivity().sendBroadcast(intent);
    }

    /**
     * Index 1 and 2 use text size 10 and drawable cm with strings pl and pn; any other index, used
     * here as 3, gives string po, size 9 and drawable cn. Callers use 1 for not installed, 2 while
     * installing and 3 once installed.
     */
    public void setButtonState(TextView textView, int index) {
        String text;
        int textSize = 10;
        int image = R.drawable.cm;
        if (index == 1) {
            text = getResources().getString(R.string.pl);
        } else if (index == 2) {
            text = getResources().getString(R.string.pn);
        } else {
            text = getResources().getString(R.string.po);
            textSize = 9;
            image = R.drawable.cn;
        }
        textView.setTextSize(textSize);
        textView.setText(text);
        textView.setBackgroundResource(image);
    }

    @Override
    public void onStart() {
        super.onStart();
        // flipper stays null until the banner row is created, so this check covers a fragment
        // whose list has not loaded yet.
        if (flipper != null) {
            flipper.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (flipper != null) {
            flipper.stopFlipping();
        }
    }

    /**
     * Rows form a single list in which null entries stand for the banner and title rows; the view
     * type depends only on position.
     */
    private class PackageAdapter extends RecyclerView.Adapter {
        private List<StickerPackage> packages;
        /**
         * Maps a package id to its in-progress flag. Every non-null package gets a false entry
         * when the list is set or appended, because bind unboxes the value and needs it present.
         */
        private Map<Integer, Boolean> checkedMap = new HashMap<>();
        /**
         * Indexed by position; only positions 1 and 5 are title rows, so only those two entries
         * are read.
         */
        private int[] headerTitles = {0, R.string.yf, 0, 0, 0, R.string.se};

        public void setPackages(List<StickerPackage> packages) {
            this.packages = packages;
            initCheckedMap();
        }

        public void appendPackages(List<StickerPackage> packages) {
            // Appends after the existing rows, so the header positions stay fixed.
            this.packages.addAll(packages);
            addMissingCheckedKeys();
        }

        @Override
        public int getItemViewType(int position) {
            // Relies on the fixed header layout built in loadFirstPage; the layout ids double as
            // view types for onCreateViewHolder.
            if (position == 0) {
                return R.layout.kq;
            } else if (position == 1 || position == 5) {
                return R.layout.kr;
            } else {
                return R.layout.fw;
            }
        }

        public Map<Integer, Boolean> getCheckedMap() {
            return checkedMap;
        }

        public void initCheckedMap() {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i) != null) {
                    checkedMap.put(packages.get(i).id, false);
                }
            }
        }

        public void addMissingCheckedKeys() {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i) != null) {
                    // Existing entries are kept, so a package mid-install is not reset by a new
                    // page, whereas initCheckedMap writes false for every package.
                    if (checkedMap.get(packages.get(i).id) == null) {
                        checkedMap.put(packages.get(i).id, false);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // viewType is a layout id, so it is inflated directly.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
            if (viewType == R.layout.kq) {
                return new ChoiceViewHolder(v);
            } else if (viewType == R.layout.kr) {
                return new TitleViewHolder(v);
            } else {
                return new PackageViewHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            if (viewHolder instanceof ChoiceViewHolder) {
                ChoiceViewHolder holder = (ChoiceViewHolder) viewHolder;
                holder.setupFlipper();
            } else if (viewHolder instanceof TitleViewHolder) {
                TitleViewHolder holder = (TitleViewHolder) viewHolder;
                holder.setTitle(headerTitles[position]);
            } else if (viewHolder instanceof PackageViewHolder) {     //如果是单个贴图包
                PackageViewHolder holder = (PackageViewHolder) viewHolder;
                holder.bind(packages.get(position));
                // A new callback is attached on each bind and captures this position.
                holder.setCallback(new ItemActionListener() {
                    // A tap opens the package detail screen; a long press does nothing.
                    @Override
                    public void onItemClick(Object sticker, View view) {
                        // A tap is routed to onPackageLongClick, whose body is empty, so a tap has
                        // no effect here.
                        onPackageLongClick((StickerPackage) sticker, view);
                    }

                    @Override
                    public void onItemLongClick(Object sticker, View view) {
                        // A long press goes to onPackageClick, which opens the details screen.
                        onPackageClick((StickerPackage) sticker, view);
                    }

                    public void onPackageClick(StickerPackage sticker, View v) {
                        if (sticker != null) {
                            Analytics.getInstance().trackPackageClicked(String.valueOf(sticker.id));
                            Navigator.getInstance().openStickerDetails((Context) getActivity(), sticker.id);
                            selectedPosition = position;
                        }
                    }

                    public void onPackageLongClick(StickerPackage sticker, View v) {

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts the header slots too, so a first page of 20 packages gives 26 rows.
            return this.packages.size();
        }

    }

    class ChoiceViewHolder extends RecyclerView.ViewHolder {
        public ChoiceViewHolder(View itemView) {
            super(itemView);
            // Writing the fragment's flipper field here lets onStart and onStop control the banner
            // even though the view belongs to this holder.
            flipper = (ViewFlipper) itemView.findViewById(R.id.a66);
        }

        private void setupFlipper() {
            flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.w));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.x));
            //填充ImageView到flipper中
            // Banners added by an earlier bind of this header are kept, so a rebind adds none.
            for (int i = flipper.getChildCount(); i < indexData.choice.size(); i++) {
                AsyncImageView asyncImageView = new AsyncImageView(getActivity(), null);
                asyncImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                asyncImageView.loadUriString(indexData.choice.get(i).posterUrl);
                flipper.addView(asyncImageView);
                // The index is copied to a final local so each banner's listener opens its own
                // entry.
                final int choiceIndex = i;
                asyncImageView.setOnClickListener(v -> onChoiceClick(choiceIndex, v));
            }
            flipper.startFlipping();
        }

        void onChoiceClick(int choiceIndex,View v){
            int packageId = indexData.choice.get(choiceIndex).packageId;
            // Banners whose package id is 0 open nothing.
            if (packageId != 0) {
                Analytics.getInstance().trackChoiceClicked(String.valueOf(packageId));
                Navigator.getInstance().openStickerDetails((Context) getActivity(), packageId);
            }
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.ce);
        }

        private void setTitle(int resid) {
            titleView.setText(getResources().getString(resid));
        }
    }

    /**
     * 单个贴图包信息的viewHolder
     */
    private class PackageViewHolder extends RecyclerItemHolder<StickerPackage> {
        private AsyncImageView imageView;
        private TextView nameView;
        private TextView descView;
        private TextView stateView;

        public PackageViewHolder(View itemView) {
            super(itemView);
            imageView = (AsyncImageView) itemView.findViewById(R.id.e2);
            nameView = (TextView) itemView.findViewById(R.id.ko);
            descView = (TextView) itemView.findViewById(R.id.wo);
            stateView = (TextView) itemView.findViewById(R.id.wn);
        }

        private void bind(StickerPackage sticker) {
            setData(sticker);
            nameView.setText(sticker.name);
            descView.setText(sticker.briefDesc);
            imageView.loadUriString(sticker.icon);
            //view会被复用，所以每次都需要更新状态
            if (adapter.getCheckedMap().get(sticker.id)) {
                setButtonState(stateView, 2);
            } else {
                bindPackageState(stateView, sticker.id);
            }
        }
    }

}
