package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.server.ServerData;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.emoji.StickerShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sticker shop lists what the server holds, and a package is installed from it. */
@RunWith(RobolectricTestRunner.class)
public class StickerShopTest extends ContentJobTest {

    @Test
    public void shopListsServerPackagesAndInstallsOne() throws Exception {
        Navigator.getInstance().openStickerShop(app);
        final StickerShopActivity shop = startNext(StickerShopActivity.class);
        final RecyclerView list = (RecyclerView) shop.findViewById(R.id.fd);
        final int held = onServer(data -> data.stickerPackages.size());
        // Rows 2-4 are the index's top three, the ranked list follows the title at row 5.
        waitFor("ranked packages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6 + held);
        list.scrollToPosition(6);
        waitFor("first ranked row", () -> list.findViewHolderForAdapterPosition(6) != null);
        final View row = list.findViewHolderForAdapterPosition(6).itemView;
        final String name = ((TextView) row.findViewById(R.id.ko)).getText().toString();
        final ServerData.StickerPackage first = onServer(data ->
                data.stickerPackages.stream().filter(p -> p.name.equals(name)).findFirst().get());
        final TextView install = (TextView) row.findViewById(R.id.wn);
        waitFor("install button", install::hasOnClickListeners);
        install.performClick();

        waitFor("package installed", () -> shop.getString(R.string.po).contentEquals(install.getText()));
        assertTrue(DataRepository.getInstance().getStickerPackageById(first.id).isDownload);
        assertEquals(first.stickers.size(), DataRepository.getInstance().getStickersByPackage(first.id).size());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "update_sticker".equals(i.getAction())));
        waitFor("click reported", () -> onServer(data -> data.resourceClicks.get("sticker:" + first.id)) != null);
    }
}
