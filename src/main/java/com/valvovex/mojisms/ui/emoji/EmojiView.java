/*
 * Emoji picker panel: a ViewPager whose first page lists recently used emoji and whose other pages
 * each show one emoji group in a grid, plus eight tab icons that pick pages by index.
 * onFinishInflate builds the groups from the built-in sticker package, creates the pages and wires
 * the tabs and the delete button. setEmojiData must follow it to attach the recent-emoji store and
 * listeners and to choose the starting page. Taps in group pages come back through onEmojiSelected
 * and are passed to the input listener, while onPageSelected keeps tab highlighting and the recent
 * page current.
 */
package com.valvovex.mojisms.ui.emoji;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.Sticker;
import com.valvovex.mojisms.ui.emoji.emoji.Emoji;
import com.valvovex.mojisms.ui.emoji.emoji.EmojiGroup;
import com.valvovex.mojisms.ui.emoji.listener.EmojiClickListener;
import com.valvovex.mojisms.ui.emoji.listener.EmojiSelectListener;
import com.valvovex.mojisms.ui.emoji.listener.RepeatTouchListener;
import com.valvovex.mojisms.ui.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class EmojiView extends LinearLayout implements ViewPager.OnPageChangeListener, EmojiSelectListener {

    /**
     * Half a second, 500 ms, handed to the delete button's RepeatTouchListener.
     */
    private static final long repeatDelay = TimeUnit.SECONDS.toMillis(1) / 2;

    private ViewPager viewPager;
    private EmojiPagerAdapter pagerAdapter;
    private RecentEmojiLayout recentPage;
    /**
     * Index 0 holds a group with no emoji that lines up with the recent page, so group i and page
     * i share an index.
     */
    private List<EmojiGroup> emojiGroups = new ArrayList<>();

    private ImageView[] tabIcons;
    private List<View> pageViews;
    /**
     * Starts at -1 so the first page selection has no earlier tab to clear.
     */
    private int lastSelectedTab = -1;
    private int selectedColor;
    private EmojiClickListener tabListener;
    private EmojiSelectListener inputListener;

    public EmojiView(Context context) {
        super(context);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Tab i opens page i and is highlighted when page i shows, so icon order must match page
        // order.
        tabIcons = new ImageView[8];
        tabIcons[0] = (ImageView) findViewById(R.id.qa);
        tabIcons[1] = (ImageView) findViewById(R.id.qb);
        tabIcons[2] = (ImageView) findViewById(R.id.qc);
        tabIcons[3] = (ImageView) findViewById(R.id.qd);
        tabIcons[4] = (ImageView) findViewById(R.id.qe);
        tabIcons[5] = (ImageView) findViewById(R.id.qf);
        tabIcons[6] = (ImageView) findViewById(R.id.qg);
        tabIcons[7] = (ImageView) findViewById(R.id.qh);

        // The emoji page holds the built-in emoji package (id -1).
        final List<Emoji> emojis = new ArrayList<>();
        for (Sticker sticker : DataRepository.getInstance().getStickersByPackage(-1)) {
            emojis.add(new Emoji(0, sticker.unicode));
        }
        // Adding the full group first and then inserting a null group in front gives the list
        // [placeholder, all emoji].
        emojiGroups.add(new EmojiGroup(emojis));
        emojiGroups.add(0, new EmojiGroup(null));

        viewPager = (ViewPager) findViewById(R.id.qj);
        viewPager.addOnPageChangeListener(this);

        Context context = getContext();
        // The full group is replaced by its sub-groups: with three children the list becomes
        // [placeholder, child 1, child 2, child 3].
        List<EmojiGroup> children = emojiGroups.get(1).sub();
        emojiGroups.remove(1);
        emojiGroups.addAll(children);
        pageViews = new ArrayList<View>(children.size());
        Timber.d("emojiGroups size %s", children.size());
        recentPage = new RecentEmojiLayout(context);
        pageViews.add(recentPage);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Starting at 1 skips the placeholder; each remaining group gets a grid with its own
        // column count, and this view receives its selections.
        for (int i = 1; i < emojiGroups.size(); i++) {
            RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.e2, this, false);
            rv.setLayoutManager(new GridLayoutManager(getContext(),
                    emojiGroups.get(i).columnNum));
            final EmojiGroupAdapter adapter = new EmojiGroupAdapter(context, emojiGroups.get(i));
            adapter.setSelectListener(this);
            rv.setAdapter(adapter);
            pageViews.add(rv);
        }

        pagerAdapter = new EmojiPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        bindTabClicks(viewPager);

        findViewById(R.id.qi).setOnTouchListener(new RepeatTouchListener(
                repeatDelay, 50,
                EmojiViewClickListener.create(this)));

        // The accent color is read once here, so tabs are tinted with the color current at
        // inflation.
        selectedColor = ThemeManager.getInstance().getAccentColor();
    }

    /**
     * Does nothing until setEmojiData supplies a tab listener.
     */
    void notifyTabSelected(View clickTab) {
        if(tabListener != null) {
            tabListener.onEmojiClick(clickTab);
        }
    }

    private void bindTabClicks(final ViewPager viewPager) {
        for (int i = 0; i < tabIcons.length; i++) {
            final int tabIndex = i;

            tabIcons[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(tabIndex);
                }
            });
        }
    }

    /**
     * Needs onFinishInflate to have created recentPage; the recent page gets the input listener
     * directly rather than going through onEmojiSelected.
     */
    public void setEmojiData(RecentEmojiStore recentEmojiStore, EmojiSelectListener inputListener,
                             EmojiClickListener tabListener) {
        this.inputListener = inputListener;
        this.tabListener = tabListener;
        recentPage.setup(recentEmojiStore, inputListener);
        pageViews.set(0, recentPage);

        // Show recent tab if there are recent usages
        int initPage = 0;
        // An empty recent list opens the first group page instead, e.g. zero recent items gives
        // page 1.
        if (recentPage.getItemCount() <= 0) {
            initPage = 1;
        }
        viewPager.setCurrentItem(initPage);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        Timber.d("onPageSelected, position=%d, emojiTabLastSelectedIndex=%d", position,
                lastSelectedTab);

        // Selecting the page already selected changes nothing; otherwise the recent page reloads
        // when it opens, the old tab loses its selected state and tint, and the new tab is tinted
        // with SRC_IN so only its drawn pixels take the color. Moving from page 2 to 0 refreshes
        // recents, clears tab 2 and tints tab 0.
        if (lastSelectedTab != position) {
            // update recent tab if it's to open
            if (position == 0) {
                recentPage.refresh();
            }

            // update tab selected status.
            if (lastSelectedTab >= 0 && lastSelectedTab < tabIcons.length) {
                tabIcons[lastSelectedTab].setSelected(false);
                tabIcons[lastSelectedTab].clearColorFilter();
            }
            tabIcons[position].setSelected(true);
            tabIcons[position].setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);

            lastSelectedTab = position;
        }
    }

    @Override
    public void onEmojiSelected(Emoji emoji) {
        // Selections that arrive before setEmojiData sets a listener are dropped.
        if (inputListener != null) {
            inputListener.onEmojiSelected(emoji);
        }
    }
}
