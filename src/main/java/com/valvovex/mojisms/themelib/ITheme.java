/*
 * Declares what a theme supplies to the UI: colors as int values, drawables for backgrounds,
 * bubbles, tabs, choosers, arc menu and "me" entries, a typeface name with its stream, and
 * resource ids for themes and popups. Callers read everything through getters. The only mutator is
 * the night-mode setter. An int version() method sits beside the constant VERSION.
 */
package com.valvovex.mojisms.themelib;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.List;

/**
 * Theme elements:
 * - Bubble drawables
 * - Wallpaper background
 * - Window background and text color
 */
public interface ITheme {
	/**
	 * Returns a list of drawables rather than one, unlike most getters here.
	 */
	List<Drawable> HomepageAnimationDrawable();

	int getSidebarColor();

	String getThemeTypefaceName();

	/**
	 * The typeface comes as a raw InputStream, paired with the name from getThemeTypefaceName.
	 */
	InputStream getThemeTypefaceInputStream();

	int getTextOnBackgroundPrimary();

	int getTextOnBackgroundSecondary();

	int getTextOnColorPrimary();

	int getTextOnColorSecondary();

	int getIncomingMessageTextColor();

	int getIncomingMessageLinkColor();

	int getIncomingBubbleColor();

	int getNeutralBubbleColor();

	/**
	 * A list of drawables, read together with the header image and the show flag below.
	 */
	List<Drawable> getRandomBubbleDrawable();

	Drawable getRandomBubbleHeaderImage();

	/**
	 * Tells callers whether the random bubble should be shown at all.
	 */
	boolean getRandomBubbleShouldShow();

	int getTabbedActionMenuIconColor();

	int getSelectedTabIndicatorColor();

	int getSelectedChooserColor();

	/**
	 * These three return resource ids, not colors, although they share the int type of the color
	 * getters.
	 */
	int getToolbarPopupMenuThemeRes();

	int getPopupDialogRes();

	int getThemeRes();

	int getActiveColor();

	int getBackgroundColor();

	int getMainTabsIconSelectedColor();

	int getMainTabsTextSelectedColor();

	int getMainTabsTextUnSelectedColor();

	int getTabTextNormalColor();

	int getTabTextSelectedColors();

	int getMainToolbarTitleTextColor();

	int getImageHintColor();

	int getContactListSectionBackground();

	int getContactListSectionTextColor();

	int getContactPickerSectionBackground();

	int getIconTextItemViewArrowImgColor();

	int getIconTextItemViewDividerColor();

	int getListItemUnreadColor();

	int getListItemReadColor();

	int getBubbleTextColor();

	int getBubbleLinkColor();

	Drawable getMainToolBackground();

	Drawable getMainTitleSurpriseBackground();

	Drawable getMainTitleNewsBackground();

	Drawable getMainThemeWallpaperBackground();

	Drawable getChatInputFieldBackground();

	Drawable getRippleBackground();

	Drawable getToolBarBackground();

	Drawable getTabBarBackground();

	Drawable getConversationWallpaper();

	Drawable getConversationBlurCover();

	Drawable getBubbleIncomingDrawable();

	Drawable getBubbleOutgoingDrawable();

	Drawable getMainSearchDrawable();

	Drawable getEmojiChooserDrawable();

	Drawable getRingDrawable();

	Drawable getAlbumChooserDrawable();

	Drawable getAudioChooserDrawable();

	Drawable getSketchpadChooserDrawable();

	Drawable getVCardChooserDrawable();

	Drawable getExternalChooserDrawable();

	Drawable getCompositeChooserDrawable();

	int version();

	Drawable getBottomBarBackground();

	Drawable getTabSMSDrawable();

	Drawable getTabContactsDrawable();

	Drawable getTabExploreDrawable();

	Drawable getTabMeDrawable();

	Drawable getTabDividerDrawable();

	Drawable getTabViewConversationDrawable();

	Drawable getTabViewContactsDrawable();

	/**
	 * A size in dp, unlike the color ints around it.
	 */
	int getBottomBarIconDp();

	boolean getBottomBarDividerShouldShow();

	boolean isNightMode();

	/**
	 * Pairs with isNightMode and is the only method here that changes a theme.
	 */
	void 	setIsNightMode(boolean isNightMode);

	int getHomeBackgroundColor();

	Drawable getMeAboutDrawable();



	Drawable getArcMenuActDrawable();
	Drawable getArcMenuBackground();
	Drawable getArcMenuCameraDrawable();
	Drawable getArcMenuGiftDrawable();
	Drawable getArcMenuMsgDrawable();
	Drawable getArcMenuSketchDrawable();
	int getArcMenuBackgroundColor();

	Drawable getMeBlockedDrawable();

	Drawable getMeBackupDrawable();

	Drawable getMeVipDrawable();

	Drawable getMePrivacyDrawable();

	Drawable getMeFeedbackDrawable();

	Drawable getMeSettingDrawable();


	/**
	 * Interface fields are implicitly public static final, so VERSION is one compile-time constant
	 * shared by every implementation.
	 */
	int VERSION = 5;
}
