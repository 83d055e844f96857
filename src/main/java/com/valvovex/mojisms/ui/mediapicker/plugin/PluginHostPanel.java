/*
 * On inflation the panel binds its views, starts an asynchronous load of the downloaded sticker
 * packages and registers a receiver whose update_sticker broadcast reloads them. Plug-ins arrive
 * separately through setPlugins; both setPlugins and buildGroups call rebuildViews, which
 * recreates the tab adapter and every page from the current plugins and emojiGroups, so whichever
 * arrives last yields the full set. Tab and page selection are kept in step by the outer pager's
 * listener and TabAdapter.onTabClick. As MediaChooserHost for the plug-in choosers it returns null
 * and ignores item dispatches, and release must be called to unregister the receiver.
 */
package com.valvovex.mojisms.ui.mediapicker.plugin;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.Sticker;
import com.valvovex.mojisms.datamodel.data.StickerPackage2;
import com.valvovex.mojisms.mediachooser.IMediaChooser;
import com.valvovex.mojisms.mediachooser.MediaChooserHost;
import com.valvovex.mojisms.mediachooser.MessagePart;
import com.valvovex.mojisms.plugin.PluginHost;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.PagingAwareViewPager;
import com.valvovex.mojisms.ui.emoji.EmojiGroupAdapter;
import com.valvovex.mojisms.ui.emoji.EmojiPagerAdapter;
import com.valvovex.mojisms.ui.emoji.listener.EmojiSelectListener;
import com.valvovex.mojisms.ui.emoji.emoji.Emoji;
import com.valvovex.mojisms.ui.emoji.emoji.EmojiGroup;
import com.valvovex.mojisms.ui.emoji.emoji.EmojiTab;
import com.valvovex.mojisms.ui.mediapicker.MediaPicker;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.SchedulerProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Panel for the media-chooser plug-ins and the downloaded sticker packages. It has a horizontal tab
 * strip and an outer pager with one page per plug-in (first, at the plug-in's index) and per
 * package, and each package page holds its own inner pager of grid sub-pages. A picked emoji goes
 * straight to the media picker.
 */
public class PluginHostPanel extends LinearLayout implements MediaChooserHost, EmojiSelectListener {

    ViewPager viewPager;
    RecyclerView tabList;
    TextView emptyText;
    TextView subtitleText;
    ImageView iconView;
    PluginPageIndicator pageIndicator;
    View footerView;
    View settingsButton;
    /**
     * Index i is both tab i and outer page i; null until setPlugins and again after release, which
     * getCurrentPlugin and the rebuild loops treat as no plug-ins.
     */
    List<PluginHost> plugins;
    TabAdapter tabAdapter;
    MediaPicker mediaPicker;
    FragmentManager fragmentManager;
    boolean loaded = false;
    /**
     * One group per downloaded package, in the same order as tabItems; package k sits at outer
     * position plugins.size() + k.
     */
    private List<EmojiGroup> emojiGroups = new ArrayList<>();
    private List<EmojiTab> tabItems = new ArrayList<>();
    /**
     * Registered in onFinishInflate and unregistered only in release, so every inflated panel
     * needs a release call.
     */
    StickerBroadcastReceiver stickerReceiver;
    /**
     * Remembered so each rebuild can detach the previous listener before adding a new one;
     * otherwise listeners would pile up on the reused viewPager and each page change would run
     * setSelected several times.
     */
    private ViewPager.OnPageChangeListener outerPageListener;

    /**
     * Holds one tab row's icon and the view whose background color marks selection.
     */
    class TabHolder extends RecyclerView.ViewHolder {
        AsyncImageView icon;
        View background;
        public TabHolder(View itemView) {
            super(itemView);
            icon = (AsyncImageView) itemView.findViewById(R.id.wd);
            background = itemView.findViewById(R.id.gz);
        }
    }

    public PluginHostPanel(Context context) {
        super(context);
    }

    public PluginHostPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PluginHostPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        emptyText = (TextView) findViewById(R.id.a15);
        viewPager = (ViewPager) findViewById(R.id.a31);
        pageIndicator = (PluginPageIndicator) findViewById(R.id.a35);
        subtitleText = (TextView) findViewById(R.id.a36);
        iconView = (ImageView) findViewById(R.id.a37);
        footerView = findViewById(R.id.a34);
        tabList = (RecyclerView) findViewById(R.id.a33);
        // Change animations are turned off so the notifyItemChanged calls in setSelected redraw
        // the tab highlight without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = tabList.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        settingsButton = findViewById(R.id.a32);
        settingsButton.setOnClickListener(PanelClickListener.create(this));
        findViewById(R.id.sticker_shop_button).setOnClickListener(v -> {
            Analytics.getInstance().logPluginAddStickerShop();
            Navigator.getInstance().openStickerShop(getContext());
        });
        // Views are looked up first because the load result reaches rebuildViews, which needs
        // tabList and viewPager.
        reloadGroups();
        registerStickerReceiver();
    }



    void onSettingsClick(View view) {
        Analytics.getInstance().logSettingsClick();
        Navigator.getInstance().openSettings(getContext());
    }

    private void registerStickerReceiver() {
        stickerReceiver = new StickerBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_sticker");
        getContext().registerReceiver(stickerReceiver, intentFilter);
    }

    /**
     * TabAdapter keeps this same tabItems list rather than a copy, so clearing it here also
     * empties the visible tabs until buildGroups installs a new adapter. The result arrives
     * through SchedulerProvider.applySchedulers().
     */
    private void reloadGroups() {
        emojiGroups.clear();
        tabItems.clear();
        rx.Observable.fromCallable(GroupsCallable.get())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(GroupsLoadAction.create(this));
    }

    /**
     * Turns each StickerPackage2 into an EmojiGroup of one Emoji per sticker (package emojiType
     * plus sticker unicode), sized by the package's column and row counts and image size, plus a
     * matching EmojiTab. It clears both lists itself so a direct call replaces rather than
     * appends. With 2 packages and 3 plug-ins the result is 5 tabs and 5 pages, package 0 at
     * position 3.
     */
    void buildGroups(List data) {
        emojiGroups.clear();
        tabItems.clear();
        // A null list yields no package pages, but views are still rebuilt so the plug-in pages
        // stay.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                StickerPackage2 stickerPackage = (StickerPackage2) data.get(i);
                List<Sticker> stickers = DataRepository.getInstance().getStickersByPackage(stickerPackage.id);
                List<Emoji> emojiList = new ArrayList<>();
                for (int j = 0; j < stickers.size(); j++) {
                    Emoji emoji = new Emoji(stickerPackage.emojiType, stickers.get(j).unicode);
                    emojiList.add(emoji);
                }
                emojiGroups.add(new EmojiGroup(emojiList, stickerPackage.columnNumber, stickerPackage.rowNumber, stickerPackage.imgWidth, stickerPackage.imgHeight));
                EmojiTab tabItem = new EmojiTab();
                // A nonzero package id makes bindHolder load the title, which holds the package's
                // icon string, as a URI; an id of 0 falls back to loadResource(index).
                tabItem.iconRes = stickerPackage.id;
                tabItem.title =  stickerPackage.icon;
                tabItems.add(tabItem);

            }
        }
        rebuildViews();
    }

    /**
     * Resumes only when the current outer page is a plug-in page; on a package page
     * getCurrentPlugin returns null.
     */
    public void onShown() {
        PluginHost host = getCurrentPlugin();
        if (host != null) {
            host.resume();
        }
    }

    /**
     * Tabs are built first because the outer pager listener that setupPages installs calls into
     * tabAdapter.
     */
    private void rebuildViews() {
        setupTabs();
        setupPages();
    }

    private void setupTabs() {
        // A new adapter on every rebuild; setItems marks tab 0, matching the new adapter's
        // starting selectedIndex of 0.
        tabAdapter = new TabAdapter();
        // The plug-ins' tabs come first, at their plug-ins' indexes, with their packages' icons.
        final List<EmojiTab> tabs = new ArrayList<>();
        for (int i = 0; plugins != null && i < plugins.size(); i++) {
            final EmojiTab tab = new EmojiTab();
            final Context context = plugins.get(i).getContext();
            // The icon resource id comes from the plug-in's application info; a plug-in without a
            // context gets a built-in drawable id instead.
            tab.iconRes = context != null ? context.getApplicationInfo().icon : R.drawable.a0h;
            tab.title = "android.resource://" + plugins.get(i).getPackageName() + "/" + tab.iconRes;
            tabs.add(tab);
        }
        // Package tabs follow, in the same order setupPages appends package pages, so tab i and
        // page i match.
        tabs.addAll(tabItems);
        tabAdapter.setItems(tabs);
        tabList.setAdapter(tabAdapter);
    }

    private void setupPages() {
        List<View> pageViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Each plug-in's chooser is the page at the plug-in's index.
        for (int i = 0; plugins != null && i < plugins.size(); i++) {
            final IMediaChooser chooser = getChooser(i);
            // A chooser that could not be created leaves a blank View, so later indexes still line
            // up with the tabs.
            pageViews.add(chooser != null ? chooser.createView(inflater, this) : new View(getContext()));
        }
        // Each package page holds an inner pager of grid sub-pages, one per group returned by
        // sub(), and its own dot indicator.
        for (int i = 0; i < emojiGroups.size(); ++i) {
            View page = inflater.inflate(R.layout.fl, this, false);
            PagingAwareViewPager pageViewPager = (PagingAwareViewPager) page.findViewById(R.id.oq);
            PageIndicator pageIndicator = (PageIndicator) page.findViewById(R.id.w9);
            List<EmojiGroup> emojiSubGroups = emojiGroups.get(i).sub();
            List<View> pageSubViews = new ArrayList<>(emojiSubGroups.size());
            for (int j = 0; j < emojiSubGroups.size(); ++j) {
                RecyclerView pageSubView = (RecyclerView) inflater.inflate(R.layout.e2, (ViewGroup) this, false);
                // The column count comes from each sub-group, while the item size set below comes
                // from the parent group's image width and height.
                pageSubView.setLayoutManager(new GridLayoutManager(getContext(), emojiSubGroups.get(j).columnNum));
                timber.log.Timber.d("init gridview size %s", emojiSubGroups.get(j).emojiList.size());
                EmojiGroupAdapter emojiGroupAdapter = new EmojiGroupAdapter(getContext(), emojiSubGroups.get(j));
                int emojiWidth = emojiGroups.get(i).emojiWidth;
                int emojiHeight = emojiGroups.get(i).emojiHeight;
                emojiGroupAdapter.setItemSize(emojiWidth, emojiHeight);
                // Taps in any grid reach this panel's onEmojiSelected.
                emojiGroupAdapter.setSelectListener(this);
                pageSubView.setAdapter(emojiGroupAdapter);
                pageSubViews.add(pageSubView);
                timber.log.Timber.d("subGroups size %s", emojiSubGroups);
            }
            // Set after the grids are built; a package with only one sub-page shows no dots.
            pageIndicator.setTotalNum(emojiSubGroups.size());
            EmojiPagerAdapter adapter = new EmojiPagerAdapter(pageSubViews);
            pageViewPager.setAdapter(adapter);
            pageViews.add(page);
            // pageIndicator here is this page's local PageIndicator, shadowing the
            // PluginPageIndicator field, so each inner pager moves only its own dots.
            pageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    pageIndicator.setCurrentPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // Outer pager: plug-in pages first, then one page per package.
        EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // The tab list gets a new horizontal layout manager on every rebuild.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabList.setLayoutManager(layoutManager);
        if (outerPageListener != null) {
            viewPager.removeOnPageChangeListener(outerPageListener);
        }
        outerPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the outer pager highlights the matching tab and scrolls the strip so
                // that tab stays visible.
                tabAdapter.setSelected(position);
                tabList.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(outerPageListener);
    }

    /**
     * Called from every sticker grid; mediaPicker must be set through setMediaPicker before the
     * first pick.
     */
    @Override
    public void onEmojiSelected(Emoji emoji) {
        mediaPicker.insertEmoji(emoji);
    }

    /**
     * Adapter for the tab strip; each EmojiTab carries its own selected flag, and selectedIndex
     * remembers which one is set so it can be cleared later.
     */
    class TabAdapter extends RecyclerView.Adapter {
        private List<EmojiTab> items;
        private int selectedIndex;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TabHolder tabHolder = (TabHolder) holder;
            bindHolder(tabHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Marks the first tab without notifying; setupTabs calls this before setAdapter, so the
         * first bind already shows it. An empty or null list marks nothing.
         */
        public void setItems(List<EmojiTab> items) {
            this.items = items;
            if (items != null && items.size() > 0) {
                items.get(0).selected = true;
            }
        }

        public TabHolder createHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.fq, parent, false);
            return new TabHolder(view);
        }

        /**
         * The click listener is created per bind with this position, so a reused row reports the
         * position it currently shows.
         */
        public void bindHolder(TabHolder holder, int position) {
            if (items.get(position).iconRes != 0) {
                holder.icon.loadUriString(items.get(position).title);
            } else {
                holder.icon.loadResource(items.get(position).index);
            }
            holder.icon.setOnClickListener(TabClickListener.create(this, position));
            if (items.get(position).selected) {
                holder.background.setBackgroundColor(getContext().getResources().getColor(R.color.eh));
            } else {
                holder.background.setBackgroundColor(getContext().getResources().getColor(R.color.em));
            }
        }

        /**
         * Moving the pager fires the outer listener, which may already call setSelected(position);
         * the repeat then finds selectedIndex equal, clears nothing and only refreshes the row.
         * Tapping the tab already shown changes no page, so only this call runs.
         */
        void onTabClick(int position, View view) {
            viewPager.setCurrentItem(position);
            setSelected(position);
        }

        /**
         * Example: selectedIndex 0 and position 3 clear item 0, refresh row 0, move selectedIndex
         * to 3, mark item 3 and refresh row 3. Position must be below the item count, which equals
         * the outer page count.
         */
        void setSelected(int position) {
            if (selectedIndex != position) {
                items.get(selectedIndex).selected = false;
            }
            timber.log.Timber.d("lastPosition %s isSelected %s", selectedIndex, items.get(selectedIndex).selected);
            notifyItemChanged(selectedIndex);
            selectedIndex = position;
            items.get(position).selected = true;
            timber.log.Timber.d("currentPosition %s isSelected %s", position, items.get(position).selected);
            notifyItemChanged(position);
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }
    }

    /**
     * Plug-in choosers given this panel as host get null here and from getLayoutInflater, and the
     * item dispatches below do nothing.
     */
    @Override
    public android.support.v4.app.FragmentManager getSupportFragmentManager() {
        return null;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return null;
    }

    @Override
    public void dispatchItemsSelected(MessagePart messagePart, boolean b) {

    }

    @Override
    public void dispatchItemsSelected(Collection<MessagePart> collection, boolean b) {

    }

    @Override
    public void dispatchItemUnselected(MessagePart messagePart) {

    }

    @Override
    public void dispatchConfirmItemSelection() {

    }

    /**
     * Counterpart of onFinishInflate: clears the outer pager, drops plug-ins so getCurrentPlugin
     * and getChooser return null, and unregisters the receiver from the same context it was
     * registered on.
     */
    public void release() {
        viewPager.setAdapter(null);
        plugins = null;
        if (stickerReceiver != null) {
            getContext().unregisterReceiver(stickerReceiver);
        }
    }

    /**
     * Rebuilds with whatever packages are loaded so far; the package load rebuilds again when it
     * finishes.
     */
    public void setPlugins(List<PluginHost> plugins) {
        this.plugins = plugins;
        rebuildViews();
    }

    public void setMediaPicker(MediaPicker mediaPicker) {
        this.mediaPicker = mediaPicker;
        // Uses the child fragment manager only when PermissionUtils.isAtLeastJellyBeanMr1() is
        // true.
        this.fragmentManager = PermissionUtils.isAtLeastJellyBeanMr1() ?
                this.mediaPicker.getChildFragmentManager() : this.mediaPicker.getFragmentManager();
    }

    /**
     * Pause counterpart of onShown; does nothing on a package page.
     */
    public void stopCurrentPlugin() {
        PluginHost host = getCurrentPlugin();
        if (host != null) {
            host.pause();
        }
    }

    /**
     * Package pages have indexes at or past plugins.size(), so plugins.get throws inside
     * getChooser and this returns null; with 1 plug-in and 2 packages, page 2 gives null.
     */
    public IMediaChooser getMediaChooser() {
        return getChooser(viewPager.getCurrentItem());
    }

    public void showEmptyState() {
        emptyText.setVisibility(VISIBLE);
        viewPager.setVisibility(GONE);
    }

    /**
     * Null unless plug-ins are set and the current page index falls inside them; for example 2
     * plug-ins with current item 2, the first package, give null.
     */
    public PluginHost getCurrentPlugin() {
        int index;
        PluginHost plugin = null;
        if (plugins == null || plugins.size() == 0
                || (index = viewPager.getCurrentItem()) < 0
                || index >= plugins.size()) {
            return null;
        }
        plugin = plugins.get(index);
        return plugin;
    }

    /**
     * Any exception, including an out-of-range index or a null plugins list, is swallowed and
     * reported as null.
     */
    IMediaChooser getChooser(int index) {
        IMediaChooser chooser = null;
        try {
            chooser = plugins.get(index).createChooser();
        } catch (Exception ignored) {
        }
        return chooser;
    }

    /**
     * Reloads the sticker packages when the update_sticker broadcast arrives; the filter already
     * limits delivery to that action.
     */
    public class StickerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_sticker")) {
                timber.log.Timber.d("receiver success");
                PluginHostPanel.this.reloadGroups();
            }
        }
    }
}
