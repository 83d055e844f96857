/*
 * Supplies the look-and-feel values of one theme built around a single accent color: colors, style
 * resource IDs and drawables loaded from Resources. Two pieces of state drive most getters:
 * themeColor, which tints toolbar, tab, arc-menu and "me" icons, and nightMode, which picks
 * between day and night resources. The constructor reads the night-mode preference, lets
 * setIsNightMode fix backgroundColor, and preloads two lists of bubble drawables. setThemeColor
 * changes the accent and saves it under "pref_key_theme", which getTextOnColorSecondary reads
 * back. Most getters load a fresh drawable or color on each call, so they pick up the current
 * themeColor and nightMode.
 */
package com.valvovex.mojisms.ui.theme;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.themelib.ITheme;
import com.valvovex.mojisms.util.ColorUtils;
import com.valvovex.mojisms.util.PrefStore;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ColorfulTheme implements ITheme {
    private Resources resources;
    /**
     * Default used until the constructor overwrites it with its color argument;
     * getTextOnColorSecondary uses the same number as its preference default.
     */
    private int themeColor = -3790808;
    private boolean nightMode;
    /**
     * Only set by setIsNightMode, so it tracks nightMode only through that method.
     */
    private int backgroundColor;

    /**
     * Both lists are filled once in the constructor and never rebuilt, so they keep the drawables
     * as they were loaded then.
     */
    private List<Drawable> randomBubbles;
    private List<Drawable> randomBubbleSet;

    public ColorfulTheme(Resources res, int color) {
        resources = res;
        themeColor = color;

        // The saved preference gives the starting mode, and setIsNightMode is called with it so
        // backgroundColor is set before the constructor returns.
        nightMode = PrefStore.getDefault().getBoolean("pref_key_night_mode", false);

        setIsNightMode(nightMode);

        initRandomBubbleSet();
        initRandomBubbles();
    }

    /**
     * Changes the mode for this object only; nothing is written back to the preference, so a new
     * instance starts from the stored value again.
     */
    @Override
    public void setIsNightMode(boolean isNightMode) {
        nightMode = isNightMode;

        if (nightMode) {
            backgroundColor = resources.getColor(R.color.e5);
        } else {
            backgroundColor = resources.getColor(R.color.e4);
        }
    }

    /**
     * Twenty entries in a fixed order; a5k and a5l appear three times and a5i, a5j and a5m twice,
     * so those images fill more positions. Each loadDrawable call gives a separate Drawable
     * object, even for a repeated resource.
     */
    private void initRandomBubbles() {
        randomBubbles = new ArrayList<>();
        randomBubbles.add(loadDrawable(R.drawable.a4x));
        randomBubbles.add(loadDrawable(R.drawable.a4y));
        randomBubbles.add(loadDrawable(R.drawable.a4z));
        randomBubbles.add(loadDrawable(R.drawable.a50));
        randomBubbles.add(loadDrawable(R.drawable.a51));
        randomBubbles.add(loadDrawable(R.drawable.a52));
        randomBubbles.add(loadDrawable(R.drawable.a53));
        randomBubbles.add(loadDrawable(R.drawable.a54));
        randomBubbles.add(loadDrawable(R.drawable.a5i));
        randomBubbles.add(loadDrawable(R.drawable.a5j));
        randomBubbles.add(loadDrawable(R.drawable.a5i));
        randomBubbles.add(loadDrawable(R.drawable.a5j));
        randomBubbles.add(loadDrawable(R.drawable.a5k));
        randomBubbles.add(loadDrawable(R.drawable.a5l));
        randomBubbles.add(loadDrawable(R.drawable.a5k));
        randomBubbles.add(loadDrawable(R.drawable.a5l));
        randomBubbles.add(loadDrawable(R.drawable.a5m));
        randomBubbles.add(loadDrawable(R.drawable.a5k));
        randomBubbles.add(loadDrawable(R.drawable.a5l));
        randomBubbles.add(loadDrawable(R.drawable.a5m));
    }

    /**
     * Built the same way as randomBubbles: twenty entries, with a5e and a5f three times and a5c,
     * a5d and a5g twice.
     */
    private void initRandomBubbleSet() {
        randomBubbleSet = new ArrayList<>();
        randomBubbleSet.add(loadDrawable(R.drawable.a55));
        randomBubbleSet.add(loadDrawable(R.drawable.a56));
        randomBubbleSet.add(loadDrawable(R.drawable.a57));
        randomBubbleSet.add(loadDrawable(R.drawable.a58));
        randomBubbleSet.add(loadDrawable(R.drawable.a59));
        randomBubbleSet.add(loadDrawable(R.drawable.a5_));
        randomBubbleSet.add(loadDrawable(R.drawable.a5a));
        randomBubbleSet.add(loadDrawable(R.drawable.a5b));
        randomBubbleSet.add(loadDrawable(R.drawable.a5c));
        randomBubbleSet.add(loadDrawable(R.drawable.a5d));
        randomBubbleSet.add(loadDrawable(R.drawable.a5c));
        randomBubbleSet.add(loadDrawable(R.drawable.a5d));
        randomBubbleSet.add(loadDrawable(R.drawable.a5e));
        randomBubbleSet.add(loadDrawable(R.drawable.a5f));
        randomBubbleSet.add(loadDrawable(R.drawable.a5e));
        randomBubbleSet.add(loadDrawable(R.drawable.a5f));
        randomBubbleSet.add(loadDrawable(R.drawable.a5g));
        randomBubbleSet.add(loadDrawable(R.drawable.a5e));
        randomBubbleSet.add(loadDrawable(R.drawable.a5f));
        randomBubbleSet.add(loadDrawable(R.drawable.a5g));
    }

    private Drawable loadDrawable(int res) {
        return resources.getDrawable(res);
    }

    /**
     * Persists the color as an int under "pref_key_theme". Getters that use themeColor see the
     * change on their next call, but drawables already handed out keep their old filter.
     */
    public void setThemeColor(int color) {
        themeColor = color;
        PrefStore.getDefault().putInt("pref_key_theme", color);
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Day and night each map to a fixed color resource; getListItemUnreadColor further down reuses
     * this value.
     */
    @Override
    public int getTextOnBackgroundPrimary() {
        return nightMode ? resources.getColor(R.color.hr) : resources.getColor(R.color.ht);
    }

    @Override
    public int getTextOnBackgroundSecondary() {
        return nightMode ? resources.getColor(R.color.hs) : resources.getColor(R.color.hu);
    }

    @Override
    public int getNeutralBubbleColor() {
        return nightMode ? resources.getColor(R.color.e3) : resources.getColor(R.color.ib);
    }

    @Override
    public Drawable getRippleBackground() {
        return nightMode ? resources.getDrawable(R.drawable.cs) : resources.getDrawable(R.drawable.cr);
    }

    /**
     * Returns a style resource ID rather than a color, chosen only by nightMode.
     */
    @Override
    public int getThemeRes() {
        return nightMode ? R.style.cb : R.style.cc;
    }

    @Override
    public int getToolbarPopupMenuThemeRes() {
        return nightMode ? R.style.ic : R.style.id;
    }

    @Override
    public int getPopupDialogRes() {
        return nightMode ? R.style.f3 : R.style.f4;
    }

    @Override
    public boolean isNightMode() {
        return nightMode;
    }

    @Override
    public int getHomeBackgroundColor() {
        return nightMode ? resources.getColor(R.color.e5) : Color.WHITE;
    }

    /**
     * At night the section color is R.color.a6 passed through ColorUtils.adjustBrightness with
     * factor 0.4; by day it is the fixed #f0f0f0, lighter than the contact picker's #e0e0e0.
     */
    @Override
    public int getContactListSectionBackground() {
        return nightMode ? ColorUtils.adjustBrightness(resources.getColor(R.color.a6), 0.4) : Color.parseColor("#f0f0f0");
    }

    @Override
    public int getContactPickerSectionBackground() {
        return nightMode ? ColorUtils.adjustBrightness(resources.getColor(R.color.a6), 0.4) : Color.parseColor("#e0e0e0");
    }

    @Override
    public Drawable getTabSMSDrawable() {
        return resources.getDrawable(R.drawable.a7e);
    }

    @Override
    public Drawable getTabExploreDrawable() {
        return resources.getDrawable(R.drawable.a0k);
    }


    @Override
    public Drawable getTabContactsDrawable() {
        return resources.getDrawable(R.drawable.zy);
    }


    @Override
    public Drawable getTabMeDrawable() {
        return resources.getDrawable(R.drawable.a33);
    }


    /**
     * The "me" icons share loadTintedDrawable, so each call returns a new drawable washed in the
     * current themeColor.
     */
    @Override
    public Drawable getMeBlockedDrawable() {
        return loadTintedDrawable(R.drawable.vm);
    }

    @Override
    public Drawable getMeSettingDrawable() {
        return loadTintedDrawable(R.drawable.w3);
    }

    @Override
    public Drawable getMeFeedbackDrawable() {
        return loadTintedDrawable(R.drawable.vp);
    }

    @Override
    public Drawable getMeAboutDrawable() {
        return loadTintedDrawable(R.drawable.vi);
    }

    @Override
    public Drawable getMePrivacyDrawable() {
        return loadTintedDrawable(R.drawable.a2k);
    }

    @Override
    public Drawable getMeBackupDrawable() {
        return loadTintedDrawable(R.drawable.a5z);
    }

    @Override
    public Drawable getMeVipDrawable() {
        return loadTintedDrawable(R.drawable.a85);
    }


    /**
     * Arc menu icons are tinted with themeColor at call time through applyColorFilter.
     */
    @Override
    public Drawable getArcMenuActDrawable() {
        return applyColorFilter(resources.getDrawable(R.drawable.xz), themeColor);
    }

    @Override
    public Drawable getArcMenuMsgDrawable() {
        return applyColorFilter(resources.getDrawable(R.drawable.y3), themeColor);
    }

    @Override
    public Drawable getArcMenuSketchDrawable() {
        return applyColorFilter(resources.getDrawable(R.drawable.y4), themeColor);
    }

    @Override
    public Drawable getArcMenuCameraDrawable() {
        return applyColorFilter(resources.getDrawable(R.drawable.y0), themeColor);
    }

    @Override
    public Drawable getArcMenuGiftDrawable() {
        return applyColorFilter(resources.getDrawable(R.drawable.y1), themeColor);
    }

    /**
     * -1 is the int form of opaque white (0xFFFFFFFF), the same value as Color.WHITE.
     */
    @Override
    public int getMainToolbarTitleTextColor() {
        return -1;
    }

    /**
     * This theme has no drawable here and returns null, as do the other getters below that return
     * null directly.
     */
    @Override
    public Drawable getTabViewConversationDrawable() {
        return null;
    }

    @Override
    public Drawable getTabViewContactsDrawable() {
        return null;
    }


    @Override
    public Drawable getCompositeChooserDrawable() {
        return resources.getDrawable(R.drawable.a02);
    }

    @Override
    public Drawable getSketchpadChooserDrawable() {
        return resources.getDrawable(R.drawable.a05);
    }


    @Override
    public Drawable getEmojiChooserDrawable() {
        return resources.getDrawable(R.drawable.a03);
    }


    /**
     * A new ColorDrawable per call, filled with the current accent; the tab bar and main tool
     * backgrounds use the same color.
     */
    @Override
    public Drawable getToolBarBackground() {
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(themeColor);
        return colorDrawable;
    }


    /**
     * At night the bar is the night background from setIsNightMode put through
     * ColorUtils.adjustBrightness with factor 0.2; by day it is the fixed R.color.el.
     */
    @Override
    public Drawable getBottomBarBackground() {
        int bgColor = backgroundColor;
        int color = nightMode ? ColorUtils.adjustBrightness(bgColor, 0.2f) : resources.getColor(R.color.el);
        return new ColorDrawable(color);
    }

    @Override
    public Drawable getTabBarBackground() {
        return new ColorDrawable(themeColor);
    }

    @Override
    public Drawable getMainToolBackground() {
        return getTabBarBackground();
    }

    @Override
    public Drawable getArcMenuBackground() {
        return resources.getDrawable(R.drawable.y2);
    }

    @Override
    public Drawable getMainThemeWallpaperBackground() {
        return null;
    }

    /**
     * Tinted with R.color.ib, the same color used as the day neutral bubble and the tab divider
     * tint.
     */
    @Override
    public Drawable getMainTitleNewsBackground() {
        Drawable drawable = resources.getDrawable(R.drawable.c3);
        return applyColorFilter(drawable, resources.getColor(R.color.ib));
    }

    @Override
    public Drawable getMainTitleSurpriseBackground() {
        return resources.getDrawable(R.drawable.c1);
    }

    @Override
    public int getActiveColor() {
        return themeColor;
    }

    @Override
    public int getTextOnColorPrimary() {
        // Text on the accent picks R.color.hr for a dark accent and R.color.ht for a light one. It
        // follows themeColor as it is now.
        return resources.getColor(ColorUtils.isDarkColor(getActiveColor()) ? R.color.hr : R.color.ht);
    }

    @Override
    public Drawable getConversationBlurCover() {
        return nightMode ? resources.getDrawable(R.drawable.a01) : resources.getDrawable(R.drawable.a00);
    }

    @Override
    public InputStream getThemeTypefaceInputStream() {
        return null;
    }

    @Override
    public String getThemeTypefaceName() {
        return null;
    }

    @Override
    public Drawable getRingDrawable() {
        return null;
    }

    /**
     * Several getters below also return themeColor unchanged, so tab text, the chooser, the
     * incoming bubble and the arc menu background follow the accent.
     */
    @Override
    public int getMainTabsIconSelectedColor() {
        return themeColor;
    }

    /**
     * Unlike getTextOnColorPrimary, this reads the color last saved by setThemeColor, with the
     * field's default when none is saved, so a color given only to the constructor is not seen
     * here. A dark color picks R.color.hs and a light one R.color.hu.
     */
    @Override
    public int getTextOnColorSecondary() {
        int theme = PrefStore.getDefault().getInt("pref_key_theme", -3790808);
        return resources.getColor(ColorUtils.isDarkColor(theme) ? R.color.hs : R.color.hu);
    }

    @Override
    public Drawable getBubbleIncomingDrawable() {
        return resources.getDrawable(R.drawable.wu);
    }

    @Override
    public Drawable getBubbleOutgoingDrawable() {
        return resources.getDrawable(R.drawable.wv);
    }

    @Override
    public int getBubbleTextColor() {
        return resources.getColor(R.color.ht);
    }

    @Override
    public int getBubbleLinkColor() {
        return resources.getColor(R.color.cl);
    }

    /**
     * Delegates, so incoming text follows the light or dark choice made for the current accent.
     */
    @Override
    public int getIncomingMessageTextColor() {
        return getTextOnColorPrimary();
    }

    @Override
    public int getIncomingMessageLinkColor() {
        return resources.getColor(R.color.i8);
    }

    @Override
    public Drawable getChatInputFieldBackground() {
        return null;
    }

    @Override
    public List<Drawable> HomepageAnimationDrawable() {
        return null;
    }

    /**
     * Returns the list built in the constructor itself, not a copy; changes made by a caller show
     * up in later calls.
     */
    @Override
    public List<Drawable> getRandomBubbleDrawable() {
        return randomBubbles;
    }

    /**
     * Fixed values for this theme: 1 from getBottomBarIconDp, and true for the divider and
     * random-bubble flags below.
     */
    @Override
    public int getBottomBarIconDp() {
        return 1;
    }

    @Override
    public boolean getBottomBarDividerShouldShow() {
        return true;
    }

    @Override
    public boolean getRandomBubbleShouldShow() {
        return true;
    }

    @Override
    public int getSelectedTabIndicatorColor() {
        return resources.getColor(R.color.dw);
    }

    @Override
    public int getTabTextNormalColor() {
        return resources.getColor(R.color.hi);
    }

    @Override
    public int getTabTextSelectedColors() {
        return resources.getColor(R.color.hk);
    }

    @Override
    public Drawable getTabDividerDrawable() {
        return applyColorFilter(resources.getDrawable(R.drawable.e4), resources.getColor(R.color.ib));
    }

    /**
     * clearColorFilter strips any filter on the returned drawable so the search icon draws in its
     * own colors.
     */
    @Override
    public Drawable getMainSearchDrawable() {
        Drawable drawable = resources.getDrawable(R.drawable.a7v);
        drawable.clearColorFilter();
        return drawable;
    }

    @Override
    public int getIconTextItemViewDividerColor() {
        return resources.getColor(R.color.df);
    }

    /**
     * Read items take the secondary text color and unread ones the primary, both following
     * nightMode.
     */
    @Override
    public int getListItemReadColor() {
        return getTextOnBackgroundSecondary();
    }

    @Override
    public int getListItemUnreadColor() {
        return getTextOnBackgroundPrimary();
    }

    /**
     * The sidebar shares getTextOnColorSecondary, so it follows the saved theme color rather than
     * themeColor.
     */
    @Override
    public int getSidebarColor() {
        return getTextOnColorSecondary();
    }

    @Override
    public int getImageHintColor() {
        return 0;
    }

    @Override
    public int getContactListSectionTextColor() {
        return resources.getColor(R.color.cb);
    }

    @Override
    public int getIconTextItemViewArrowImgColor() {
        return 0;
    }

    @Override
    public Drawable getConversationWallpaper() {
        return resources.getDrawable(R.drawable.vb);
    }

    /**
     * The incoming bubble color is the accent itself, not a separate resource.
     */
    @Override
    public int getIncomingBubbleColor() {
        return themeColor;
    }

    @Override
    public int getSelectedChooserColor() {
        return themeColor;
    }

    @Override
    public int getMainTabsTextUnSelectedColor() {
        return resources.getColor(R.color.hl);
    }

    @Override
    public int getMainTabsTextSelectedColor() {
        return themeColor;
    }

    @Override
    public Drawable getRandomBubbleHeaderImage() {
        return resources.getDrawable(R.drawable.a38);
    }

    @Override
    public Drawable getAlbumChooserDrawable() {
        return resources.getDrawable(R.drawable.a04);
    }

    @Override
    public Drawable getAudioChooserDrawable() {
        return resources.getDrawable(R.drawable.zz);
    }

    @Override
    public Drawable getVCardChooserDrawable() {
        return resources.getDrawable(R.drawable.a08);
    }

    @Override
    public Drawable getExternalChooserDrawable() { return resources.getDrawable(R.drawable.a39);
    }

    @Override
    public int getTabbedActionMenuIconColor() {
        return getTextOnColorPrimary();
    }

    @Override
    public int getArcMenuBackgroundColor() {
        return themeColor;
    }

    /**
     * Reports 5 to ITheme callers as this theme's version number.
     */
    @Override
    public int version() {
        return 5;
    }

    /**
     * SRC_ATOP keeps the icon's own alpha and paints themeColor over every visible pixel, so the
     * shape stays and only the color changes; the filter is set on the drawable it returns.
     */
    private Drawable loadTintedDrawable(int resId) {
        Drawable drawable = resources.getDrawable(resId);
        drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * Same filter as loadTintedDrawable but with any color; it changes the passed drawable in
     * place and returns that same object.
     */
    private Drawable applyColorFilter(Drawable drawable, int color) {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    // Selectable theme colors
    public static final int[] bubbleColors = {
            -1739917, -1092784, -769226, -1754827, -2937041, -3790808, -4776932, -1023342,
            -1294214, -1499549, -2614432, -4056997, -5434281, -7860657, -4560696, -5552196, -6543440, -7461718,
            -8708190, -9823334, -11922292, -6982195, -8497214, -10011977, -10603087, -11457112, -12245088, -13558894,
            -8812853, -10720320, -12627531, -13022805, -13615201, -14142061, -15064194, -10177034, -12409355, -14575885,
            -14776091, -15108398, -15374912, -15906911, -11549705, -14043402, -16537100, -16540699, -16611119,
            -16615491, -16689253, -11677471, -14235942, -16728876, -16732991, -16738393, -16743537, -16752540,
            -11684180, -14244198, -16738680, -16742021, -16746133, -16750244, -16757440, -8271996, -10044566, -11751600,
            -12345273, -13070788, -13730510, -14983648, -5319295, -6501275, -7617718, -8604862, -9920712, -11171025,
            -13407970, -14174351, -10929, -13784, -16121, -19712, -24576, -28928, -37120, -18611, -22746, -26624,
            -291840, -689152, -1086464, -1683200, -30107, -36797, -43230, -765666, -1684967, -2604267, -4246004,
            -6190977, -7508381, -8825528, -9614271, -10665929, -11652050, -12703965, -4342339, -6381922, -9079435,
            -10395295, -12434878, -7297874, -8875876, -10453621, -11243910, -12232092, -13154481, -14273992};

}
