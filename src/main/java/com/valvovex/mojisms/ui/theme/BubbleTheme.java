/*
 * Caches the drawables and colors used to draw chat bubbles, built from app resources, saved
 * preferences and whatever theme ThemeManager currently returns. reloadBubbleResources fills these
 * fields; the constructor calls it, and resetBubbleStyle and saveBubbleStyle call it again after
 * writing preferences so the getters reflect the change. applyBubbleStyle either resets at once or
 * queues a BubbleStyleTask through TaskRunner, whose run copies the chosen image into the private
 * "stylize" directory as bubble.9.png, stores its colors and turns the custom flag on;
 * loadCustomBubble later reads that same file.
 */
package com.valvovex.mojisms.ui.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.main.explore.bubble.BubbleInfo;
import com.valvovex.mojisms.util.BitmapUtils;
import com.valvovex.mojisms.util.ColorUtils;
import com.valvovex.mojisms.util.DrawableUtils;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.TaskRunner;

import java.io.File;
import java.io.InputStream;

public class BubbleTheme {
    private int alternateBubbleColor;
    private Drawable bubbleBackground;
    private Drawable bubbleHighlightDrawable;
    private Drawable bubbleMaskDrawable;
    private int bubblePadding;
    private Drawable bubbleOverlayDrawable;
    private Drawable bubbleOverlayPressed;
    private Context context;
    private int fallbackBubbleColor;
    /**
     * Shared instance built on the first getInstance call; the public constructor can still create
     * independent instances that do not see its reloads.
     */
    private static BubbleTheme instance;
    private Drawable incomingBubbleDrawable;
    private Drawable outgoingBubbleDrawable;
    private Drawable leftTailDrawable;
    private Drawable rightTailDrawable;
    private int primaryBubbleColor;
    private int secondaryBubbleColor;
    private Drawable endBubble;
    private Drawable startBubble;
    private int alternateSecondaryColor;
    private Drawable selectedBubbleDrawable;

    public static BubbleTheme getInstance() {
        if (instance == null) {
            instance = new BubbleTheme(AppComponents.getInstance().getContext());
        }
        return instance;
    }

    public BubbleTheme(Context context) {
        // The application context is kept so a long-lived instance does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        reloadBubbleResources();
    }

    public void reloadBubbleResources() {
        Resources resources = context.getResources();

        selectedBubbleDrawable = resources.getDrawable(R.drawable.sm);
        incomingBubbleDrawable = resources.getDrawable(R.drawable.sl);
        leftTailDrawable = resources.getDrawable(R.drawable.c9);
        rightTailDrawable = resources.getDrawable(R.drawable.c_);
        outgoingBubbleDrawable = resources.getDrawable(R.drawable.ca);

        bubbleOverlayDrawable = resources.getDrawable(R.drawable.e7);
        bubbleOverlayPressed = resources.getDrawable(R.drawable.e8);

        bubbleHighlightDrawable = resources.getDrawable(R.drawable.e5);
        bubbleMaskDrawable = resources.getDrawable(R.drawable.e6);

        fallbackBubbleColor = resources.getColor(R.color.f1);

        PrefStore prefs = PrefStore.getDefault();

        // A saved string must be in a form Color.parseColor accepts, such as "#RRGGBB"; anything
        // else throws IllegalArgumentException out of the reload.
        String primary = prefs.getString(context.getString(R.string.a0g), null);
        if (!TextUtils.isEmpty(primary)) {
            primaryBubbleColor = Color.parseColor(primary);
        } else {
            primaryBubbleColor = ThemeManager.getInstance().getBubbleTextColor();
        }
        // The left-side text color is always the theme's link color, whatever is saved.
        alternateBubbleColor = ThemeManager.getInstance().getBubbleLinkColor();

        String secondary = prefs.getString(context.getString(R.string.a0f), null);
        if (!TextUtils.isEmpty(secondary)) {
            secondaryBubbleColor = Color.parseColor(secondary);
            // With a saved secondary color both sides share it; without one, each side takes its
            // own theme color.
            alternateSecondaryColor = secondaryBubbleColor;
        } else {
            secondaryBubbleColor = ThemeManager.getInstance().getIncomingMessageTextColor();
            alternateSecondaryColor = ThemeManager.getInstance().getIncomingMessageLinkColor();
        }

        boolean customBubble = prefs.getBoolean(context.getString(R.string.a1d), false);

        startBubble = ThemeManager.getInstance().getBubbleIncomingDrawable();
        // bubblePadding holds the theme's getIncomingBubbleColor value, which getBubblePadding
        // returns as is.
        bubblePadding = ThemeManager.getInstance().getIncomingBubbleColor();

        if (customBubble) {
            // If BitmapUtils.createNinePatch returns null for the saved file, passing false makes
            // the fallback the theme's outgoing drawable, the same one the else branch uses.
            endBubble = loadCustomBubble(false);
        } else {
            endBubble = ThemeManager.getInstance().getBubbleOutgoingDrawable();
        }

        // Swap sides for right-to-left layouts
        if (1 == resources.getConfiguration().getLayoutDirection()) {
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL; after this swap startBubble holds
            // the custom or outgoing drawable and endBubble the theme's incoming one.
            Drawable tmp = startBubble;
            startBubble = endBubble;
            endBubble = tmp;
        }

        Drawable chatBackgroundSrc = resources.getDrawable(R.drawable.a5u);
        int chatBackgroundColorStart = resources.getColor(R.color.gu);
        int chatBackgroundColorEnd = ThemeManager.getInstance().getAccentColor();
        // Rebuilt on every reload so a changed accent color reaches the chat background.
        bubbleBackground = DrawableUtils.createTinted(chatBackgroundSrc, chatBackgroundColorStart, chatBackgroundColorEnd, ColorUtils.withAlpha(chatBackgroundColorEnd, 0.2), false);
    }


    /**
     * Incoming bubbles get the resource color captured at the last reload; others get the theme
     * color read afresh on each call.
     */
    private int resolveBubbleColor(boolean incoming) {
        return incoming ? fallbackBubbleColor : ThemeManager.getInstance().getThemeColor();
    }

    public Drawable getIncomingBubbleDrawable(boolean incoming) {
        return BitmapUtils.tintDrawable(context, incomingBubbleDrawable, resolveBubbleColor(incoming));
    }

    public Drawable getOutgoingBubbleDrawable(boolean incoming) {
        return BitmapUtils.tintDrawable(context, outgoingBubbleDrawable, resolveBubbleColor(incoming));
    }

    public Drawable getBubbleTail(boolean leftSide) {
        return leftSide ? leftTailDrawable : rightTailDrawable;
    }

    /**
     * The alt flag does not affect the result; only left chooses between the two drawables set up
     * in reloadBubbleResources.
     */
    public Drawable getBubbleBackground(boolean left, boolean alt) {
        return left ? startBubble : endBubble;
    }

    public int getBubbleColor(boolean left) {
        return left ? alternateBubbleColor : primaryBubbleColor;
    }

    public int getDefaultPrimaryColor() {
        return ThemeManager.getInstance().getBubbleTextColor();
    }

    public int getSecondaryBubbleColor(boolean left) {
        return left ? alternateSecondaryColor : secondaryBubbleColor;
    }

    private Drawable loadCustomBubble(boolean rtl) {
        // Same path saveBubbleStyle writes; getDir with mode 0 (MODE_PRIVATE) creates the
        // directory if it is absent.
        File customBubblePath = new File(context.getDir("stylize", 0), "bubble.9.png");
        Drawable b = BitmapUtils.createNinePatch(customBubblePath, rtl, true);

        if (b == null) {
            b = getDefaultBubble(rtl);
        }

        return b;
    }

    public Drawable getDefaultBubble(boolean right) {
        return right ? ThemeManager.getInstance().getBubbleIncomingDrawable() : ThemeManager.getInstance().getBubbleOutgoingDrawable();
    }

    /**
     * Only the custom flag and the primary color are cleared; the secondary color and image
     * entries stay, so after the reload secondaryBubbleColor still comes from a saved secondary
     * value.
     */
    public void resetBubbleStyle() {
        PrefStore prefs = PrefStore.getDefault();
        prefs.putBoolean(context.getString(R.string.a1d), false);
        prefs.remove(context.getString(R.string.a0g));
        reloadBubbleResources();
    }

    public Drawable getDefaultBubbleHeader() {
        return context.getResources().getDrawable(R.drawable.cg);
    }

    public int getBubblePadding() {
        return bubblePadding;
    }

    public Drawable getSelectedBubbleDrawable(boolean incoming) {
        return BitmapUtils.tintDrawable(context, selectedBubbleDrawable, resolveBubbleColor(incoming));
    }

    public void applyBubbleStyle(BubbleInfo bubble) {
        // A null bubble or one without an image resets right away on the calling thread; otherwise
        // the save runs later through TaskRunner.
        if (bubble == null || TextUtils.isEmpty(bubble.imageUri)) {
            resetBubbleStyle();
            return;
        }

        TaskRunner.execute(BubbleStyleTask.create(this, bubble));
    }

    void saveBubbleStyle(BubbleInfo bubble) {
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(bubble.imageUri))) {

            // Decoding through the content resolver only checks that the image can be read; a null
            // result ends the method silently with nothing saved.
            Drawable bubbleDrawable = BitmapUtils.decodeStream(in, false, true);

            if (bubbleDrawable != null) {
                File bubblePath = new File(context.getDir("stylize", 0), "bubble.9.png");
                // The copy reads the file named by the URI's path component, not the
                // content-resolver stream opened above.
                com.google.common.io.Files.copy(new File(Uri.parse(bubble.imageUri).getPath()), bubblePath);

                // Preferences are written before reloadBubbleResources because the reload reads
                // them back; if the file is missing, nothing is stored.
                if (bubblePath.exists()) {
                    PrefStore prefs = PrefStore.getDefault();
                    prefs.putString(context.getString(R.string.a0g), bubble.primaryColor);
                    prefs.putString(context.getString(R.string.a0f), bubble.secondaryColor);
                    prefs.putString(context.getString(R.string.a0h), bubble.imageUri);
                    prefs.putBoolean(context.getString(R.string.a1d), true);
                    reloadBubbleResources();
                } else {
                    timber.log.Timber.e("bubble file is not exists");
                }
            }
        } catch (Exception exception) {
            // Any failure to open, decode or copy is logged and swallowed; a failure before the
            // preference writes leaves the previous style in place.
            timber.log.Timber.e(exception, "setBubbleInfo failed");
        }
    }
}
