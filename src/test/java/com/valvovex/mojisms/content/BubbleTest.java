package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.action.MessageSender;
import com.valvovex.mojisms.server.ServerData;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;
import com.valvovex.mojisms.ui.main.explore.bubble.BubbleHelper;
import com.valvovex.mojisms.ui.main.explore.bubble.BubblePreviewActivity;
import com.valvovex.mojisms.util.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The Explore tab shows the server's bubbles; one is previewed and applied, and sent
 * messages show in it.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleTest extends ContentJobTest {

    @Test
    public void browsePreviewAndApplyBubble() throws Exception {
        final RecyclerView list = (RecyclerView) openExplorePage(1).getView().findViewById(R.id.s2);
        // A header strip, then per category its title and six bubbles.
        final int categories = onServer(data -> data.bubbleCategories.size());
        waitFor("front page", () -> list.getAdapter().getItemCount() == 1 + 7 * categories);
        waitFor("first bubble", () -> list.findViewHolderForAdapterPosition(2) != null);
        final View cell = list.findViewHolderForAdapterPosition(2).itemView;
        // The cell shows the bubble once its image is downloaded.
        waitFor("bubble image", () -> cell.findViewById(R.id.xi).getBackground() != null);
        cell.findViewById(R.id.xh).performClick();

        final ServerData.Bubble first = onServer(data -> data.bubblesByCategory.get(1).get(0));
        final BubblePreviewActivity preview = startNext(BubblePreviewActivity.class);
        waitFor("preview", () -> preview.findViewById(R.id.fi).getBackground() != null);
        preview.findViewById(R.id.fj).performClick();

        assertEquals(first.id, BubbleHelper.loadGlobalBubbleId());
        final File style = new File(app.getDir("stylize", 0), "bubble.9.png");
        waitFor("bubble style saved", style::exists);
        waitFor("bubble colours", () -> PrefStore.getDefault().getString(app.getString(R.string.a0g), null) != null);
        assertEquals(first.textColor.replace("0x", "#"), PrefStore.getDefault().getString(app.getString(R.string.a0g), null));
        waitFor("use reported", () -> onServer(data -> data.resourceClicks.get("bubble:" + first.id)) != null);

        // A message the user sends then shows in the applied bubble and its text colour.
        MessageSender.send(-1, "+15550004444", "In my new bubble", null);
        final String[] conversationId = new String[1];
        waitFor("message stored", () -> {
            final Cursor cursor = DataManager.getInstance().getDatabase().rawQuery(
                    "SELECT conversation_id FROM parts WHERE text=?", new String[]{"In my new bubble"});
            try {
                return cursor.moveToFirst() && (conversationId[0] = cursor.getString(0)) != null;
            } finally {
                cursor.close();
            }
        });
        final Activity conversation = Robolectric.buildActivity(ConversationActivity.class,
                Navigator.get().createConversationIntent(app, conversationId[0], null, false))
                .setup().get();
        waitFor("row", () -> conversation.findViewById(R.id.nk) != null);
        final TextView text = (TextView) conversation.findViewById(R.id.nk);
        assertEquals(Color.parseColor(first.textColor.replace("0x", "#")), text.getCurrentTextColor());
        assertTrue(((View) text.getParent()).getBackground() instanceof NinePatchDrawable);
    }
}
