package com.valvovex.mojisms.datamodel.data;

/**
 * A sticker package as stored in the "sticker_package" table (see StickerPackageTable and
 * StickerPackCursorMapper), plus how the built-in packages lay out their emoji tab.
 */
public class StickerPackage2 {
    public int id;
    public String name;
    public String icon;
    public String author;
    public String desc;
    public long addTime;
    public String category;
    public int downloads;
    /**
     * A package of emoji (drawn as text) rather than of images.
     */
    public boolean emoji;
    public int imgWidth;
    public int imgHeight;
    public String zipUrl;
    public String posterUrl;
    public int rowNumber;
    public int columnNumber;
    public int packageUnicode;
    /**
     * The package was added by the user (or built in) and is shown in the sticker panel.
     */
    public boolean isDownload;
    /**
     * Built-in packages cannot be deleted.
     */
    public boolean canDelete = true;
    public boolean insetEmoji;
    public int insetId;
    /**
     * Higher sorts first.
     */
    public int sort;
    /**
     * The emoji type given to this package's stickers: the lead char of its package_unicode,
     * set when the package is read.
     */
    public int emojiType;

    // Tab layout of the built-in packages.
    public boolean enabled;
    public boolean visible;
    public int position;
    public int squareItemSize;
    public int squareItemSizeLandscape;
    public int spanSize;
    public int spanSizeLandscape;

    public StickerPackage2() {
    }
}
