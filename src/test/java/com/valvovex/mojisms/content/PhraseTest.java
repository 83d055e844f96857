package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.server.ServerData;
import com.valvovex.mojisms.ui.MainHubTest;
import com.valvovex.mojisms.ui.phrase.PhraseActivity;
import com.valvovex.mojisms.ui.phrase.PhraseCategoryActivity;
import com.valvovex.mojisms.ui.phrase.QuickTextActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Quick text keeps local phrases; a phrase from the server's store joins them. */
@RunWith(RobolectricTestRunner.class)
public class PhraseTest extends ContentJobTest {

    @After
    public void resetApp() throws Exception {
        MainHubTest.resetApp();
    }

    @Test
    public void storePhraseJoinsQuickTextAndIsPicked() throws Exception {
        final QuickTextActivity quickText = Robolectric.buildActivity(QuickTextActivity.class).setup().get();
        final RecyclerView local = (RecyclerView) quickText.findViewById(R.id.fd);
        // The add row, then the eleven phrases seeded at first use.
        waitFor("seeded phrases", () -> local.getAdapter().getItemCount() == 12);

        shadowOf(quickText).clickMenuItem(R.id.a81);
        final PhraseCategoryActivity categories = startNext(PhraseCategoryActivity.class);
        final RecyclerView categoryList = (RecyclerView) categories.findViewById(R.id.fd);
        final int held = onServer(data -> data.phraseCategories.size());
        waitFor("categories", () -> categoryList.getAdapter().getItemCount() == held);
        waitFor("first category", () -> categoryList.findViewHolderForAdapterPosition(0) != null);
        categoryList.findViewHolderForAdapterPosition(0).itemView.performClick();

        final PhraseActivity store = startNext(PhraseActivity.class);
        final ServerData.PhraseCategory category = onServer(data -> data.phraseCategories.get(0));
        final ServerData.Phrase phrase = onServer(data -> data.phrasesByCategory.get(category.id).get(0));
        final RecyclerView phrases = (RecyclerView) store.findViewById(R.id.fd);
        waitFor("phrases", () -> phrases.findViewHolderForAdapterPosition(0) != null);
        final View row = phrases.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(phrase.text, ((TextView) row.findViewById(R.id.r8)).getText().toString());
        waitFor("favourite button", () -> row.findViewById(R.id.we).hasOnClickListeners());
        row.findViewById(R.id.we).performClick();

        // Kept locally, and the quick text list shows it too.
        waitFor("phrase kept", () -> DataRepository.getInstance().getPhraseById(phrase.id) != null);
        waitFor("quick text updated", () -> local.getAdapter().getItemCount() == 13);
        row.findViewById(R.id.wf).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        assertEquals(phrase.text, shadowOf(store).getResultIntent().getStringExtra("phrase_msg"));
        assertNotNull(DataRepository.getInstance().getPhraseById(phrase.id).categoryName);
    }

    @Test
    public void morePhrasesJoinTheList() throws Exception {
        final List<ServerData.Phrase> held = onServer(data -> data.phrasesByCategory.get(1));
        onServer(data -> held.addAll(new ArrayList<>(held)) && held.addAll(new ArrayList<>(held.subList(0, 3))));
        clickFirstCategory();
        final PhraseActivity store = startNext(PhraseActivity.class);
        final RecyclerView phrases = (RecyclerView) store.findViewById(R.id.fd);
        rowAt(phrases, 0);

        store.onLoadMore();
        showsLast(phrases, held.size(), R.id.r8, onServer(data -> held.get(held.size() - 1).text));
    }

    @Test
    public void phrasesFollowAFailedFirstPage() throws Exception {
        clickFirstCategory();
        final int port = java.net.URI.create(server.getBaseUrl()).getPort();
        server.stop();
        final PhraseActivity store = startNext(PhraseActivity.class);
        waitFor("failed first page", () -> store.findViewById(R.id.fe).getVisibility() == View.GONE);

        server.start(port);
        store.onLoadMore();
        final List<ServerData.Phrase> held = onServer(data -> data.phrasesByCategory.get(1));
        showsLast((RecyclerView) store.findViewById(R.id.fd), held.size(), R.id.r8, held.get(held.size() - 1).text);
    }

    @Test
    public void moreCategoriesJoinTheList() throws Exception {
        final List<ServerData.PhraseCategory> held = onServer(data -> data.phraseCategories);
        onServer(data -> held.addAll(new ArrayList<>(held)) && held.addAll(new ArrayList<>(held)) && held.addAll(new ArrayList<>(held.subList(0, 2))));
        final PhraseCategoryActivity categories = Robolectric.buildActivity(PhraseCategoryActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) categories.findViewById(R.id.fd);
        rowAt(list, 0);

        categories.onLoadMore();
        showsLast(list, held.size(), R.id.ko, onServer(data -> held.get(held.size() - 1).name));
    }

    @Test
    public void categoriesFollowAFailedFirstPage() throws Exception {
        final int port = java.net.URI.create(server.getBaseUrl()).getPort();
        server.stop();
        final PhraseCategoryActivity categories = Robolectric.buildActivity(PhraseCategoryActivity.class).setup().get();
        waitFor("failed first page", () -> categories.findViewById(R.id.fe).getVisibility() == View.GONE);

        server.start(port);
        categories.onLoadMore();
        final List<ServerData.PhraseCategory> held = onServer(data -> data.phraseCategories);
        showsLast((RecyclerView) categories.findViewById(R.id.fd), held.size(), R.id.ko, held.get(held.size() - 1).name);
    }

    @Test
    public void dragAfterADeleteKeepsTheDeletionOut() throws Exception {
        final QuickTextActivity quickText = Robolectric.buildActivity(QuickTextActivity.class).setup().get();
        final RecyclerView local = (RecyclerView) quickText.findViewById(R.id.fd);
        waitFor("seeded phrases", () -> local.getAdapter().getItemCount() == 12);
        dragDown(local, 1);

        shadowOf(quickText).clickMenuItem(R.id.a80);
        rowAt(local, 1).findViewById(R.id.wf).performClick();
        waitFor("phrase deleted", () -> local.getAdapter().getItemCount() == 11);
        dragDown(local, 1);
        assertEquals(11, local.getAdapter().getItemCount());
    }

    /** Long-presses the row at position and drags it past the next row down, as a finger would. */
    private static void dragDown(final RecyclerView list, final int position) throws Exception {
        final View row = rowAt(list, position);
        final float x = row.getWidth() / 2f;
        final float y = row.getTop() + row.getHeight() / 2f;
        final long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2, TimeUnit.MILLISECONDS);
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + row.getHeight() * 1.5f * step / 10, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x, y + row.getHeight() * 1.5f, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The row at position, once the list has laid it out. */
    private static View rowAt(final RecyclerView list, final int position) throws Exception {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the store's first category in the category list. */
    private void clickFirstCategory() throws Exception {
        final PhraseCategoryActivity categories = Robolectric.buildActivity(PhraseCategoryActivity.class).setup().get();
        rowAt((RecyclerView) categories.findViewById(R.id.fd), 0).performClick();
    }

    /** Scrolls the list as a finger would, until its last of count rows shows the text in view id. */
    private static void showsLast(final RecyclerView list, final int count, final int id, final String text)
            throws Exception {
        waitFor("row " + count, () -> {
            list.scrollBy(0, 200);
            final RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(count - 1);
            return last != null && text.equals(((TextView) last.itemView.findViewById(id)).getText().toString());
        });
    }
}
