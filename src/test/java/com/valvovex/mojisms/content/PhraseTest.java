package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.server.ServerData;
import com.valvovex.mojisms.ui.phrase.PhraseActivity;
import com.valvovex.mojisms.ui.phrase.PhraseCategoryActivity;
import com.valvovex.mojisms.ui.phrase.QuickTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Quick text keeps local phrases; a phrase from the server's store joins them. */
@RunWith(RobolectricTestRunner.class)
public class PhraseTest extends ContentJobTest {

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
}
