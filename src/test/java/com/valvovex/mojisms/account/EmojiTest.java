package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.ViewGroup;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.ui.MainHubTest;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;
import com.valvovex.mojisms.ui.emoji.EmojiTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The built-in sticker packages are seeded at start, and sticker characters render. */
@RunWith(RobolectricTestRunner.class)
public class EmojiTest {

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    @Test
    public void builtInPackagesAreSeededAndStickerTextRendersAsImage() throws Exception {
        final BugleApplication app = AppTestSupport.grantedApp();
        final File sticker = new File(app.getDir("sticker", Context.MODE_PRIVATE), "e000/1f3a8.png");
        LoginTest.waitFor(sticker::exists);
        LoginTest.waitFor(() -> DataRepository.getInstance().getDownloadedStickerPackages().size() == 10);
        assertEquals(30, DataRepository.getInstance().getDownloadedStickerPackages().get(0).id);

        // U+E000 names the package, U+1F3A8 the sticker in it: one image over both, text stays text.
        final EmojiTextView text = new EmojiTextView(app);
        text.setText("\uE000\uD83C\uDFA8 hi");
        final Spanned shown = (Spanned) text.getText();
        final DynamicDrawableSpan[] images = shown.getSpans(0, shown.length(), DynamicDrawableSpan.class);
        assertEquals(1, images.length);
        assertEquals(0, shown.getSpanStart(images[0]));
        assertEquals(3, shown.getSpanEnd(images[0]));
        assertTrue(images[0].getDrawable().getBounds().width() > 0);
    }

    @Test
    public void recentEmojisSavedEarlierShowOnTheRecentPage() throws Exception {
        final BugleApplication app = AppTestSupport.grantedApp();
        app.getSharedPreferences("emoji-recent-manager", Context.MODE_PRIVATE).edit()
                .putString("recent-emojis", "\uD83D\uDE00;1000~\uE000\uD83C\uDFA8;2000").commit();
        final ConversationActivity conversation = MediaChooserPluginTest.openMediaPanel(app, 1);
        // With recent emojis, the emoji page opens on them rather than on the first group.
        final ViewPager pages = (ViewPager) conversation.findViewById(R.id.qj);
        assertEquals(0, pages.getCurrentItem());
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getClass().getSimpleName().equals("RecentEmojiLayout")) {
                assertEquals(2, ((ViewGroup) pages.getChildAt(i).findViewById(R.id.q8)).getChildCount());
                return;
            }
        }
        throw new AssertionError("no recent page");
    }
}
