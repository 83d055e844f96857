package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.server.ServerData;
import com.valvovex.mojisms.ui.MainHubTest;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.emoji.StickerManagerActivity;
import com.valvovex.mojisms.ui.emoji.StickerShopActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The sticker shop lists what the server holds, and a package is installed from it; the
 * manager it opens reorders and deletes installed packages.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerShopTest extends ContentJobTest {

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    @Test
    public void shopListsServerPackagesAndInstallsOne() throws Exception {
        final StickerShopActivity shop = openShop();
        final View row = shownRow(shop, 6);
        final ServerData.StickerPackage first = packageOf(row);
        final TextView install = installButton(row);
        install.performClick();

        waitFor("package installed", () -> shop.getString(R.string.po).contentEquals(install.getText()));
        assertTrue(DataRepository.getInstance().getStickerPackageById(first.id).isDownload);
        assertEquals(first.stickers.size(), DataRepository.getInstance().getStickersByPackage(first.id).size());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "update_sticker".equals(i.getAction())));
        waitFor("click reported", () -> onServer(data -> data.resourceClicks.get("sticker:" + first.id)) != null);
    }

    @Test
    public void twoPackagesInstalledOneAfterTheOtherAreBothInstalled() throws Exception {
        final StickerShopActivity shop = openShop();
        final View firstRow = shownRow(shop, 9);
        final View secondRow = shownRow(shop, 10);
        final TextView first = installButton(firstRow);
        final TextView second = installButton(secondRow);
        first.performClick();
        second.performClick();

        waitFor("both installed", () -> shop.getString(R.string.po).contentEquals(first.getText())
                && shop.getString(R.string.po).contentEquals(second.getText()));
        assertTrue(DataRepository.getInstance().getStickerPackageById(packageOf(firstRow).id).isDownload);
        assertTrue(DataRepository.getInstance().getStickerPackageById(packageOf(secondRow).id).isDownload);
    }

    @Test
    public void packageWhoseZipFailsToExtractCanBeInstalledAgain() throws Exception {
        final StickerShopActivity shop = openShop();
        final View row = shownRow(shop, 8);
        final String path = "/sticker/zip/" + packageOf(row).id + ".zip";
        final ServerData.StoredFile zip = onServer(data -> data.files.get(path));
        final byte[] cut = Arrays.copyOf(zip.bytes(), zip.bytes().length / 2);
        onServer(data -> data.files.put(path, new ServerData.StoredFile("application/zip", cut)));
        final TextView install = installButton(row);
        install.performClick();
        waitFor("install given up", () -> shop.getString(R.string.pl).contentEquals(install.getText()));

        onServer(data -> data.files.put(path, zip));
        install.performClick();
        waitFor("package installed", () -> shop.getString(R.string.po).contentEquals(install.getText()));
    }

    @Test
    public void rankedListThatFailedLoadsWhenPulledAgain() throws Exception {
        // The ranked list fails while its least downloaded package cannot be encoded; the index
        // leaves that package out and still loads.
        final List<Object> stickers = onServer(data -> (List) data.stickerPackage(1005).stickers);
        onServer(data -> stickers.add(Double.NaN));
        Navigator.getInstance().openStickerShop(app);
        final StickerShopActivity shop = startNext(StickerShopActivity.class);
        waitFor("ranked list failed", () -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("web fail")));

        onServer(data -> stickers.remove(Double.NaN));
        ((SwipeToLoadLayout) shop.findViewById(R.id.fc)).setLoadingMore(true);
        waitForRankedList(shop);
    }

    @Test
    public void bannersAreNotAddedAgainWhenTheListIsRebound() throws Exception {
        final StickerShopActivity shop = openShop();
        final ViewFlipper banners = (ViewFlipper) shownRow(shop, 0).findViewById(R.id.a66);
        ((RecyclerView) shop.findViewById(R.id.fd)).getAdapter().notifyDataSetChanged();
        shownRow(shop, 0);
        // The index offers the posters of the three newest packages.
        assertEquals(3, banners.getChildCount());
    }

    @Test
    public void packageDeletedBetweenTwoReordersDoesNotComeBack() throws Exception {
        waitFor("built-in packages", () -> DataRepository.getInstance().getDownloadedStickerPackages().size() >= 10);
        final int installed = DataRepository.getInstance().getDownloadedStickerPackages().size();
        Navigator.getInstance().openStickerManager(app);
        final StickerManagerActivity manager = startNext(StickerManagerActivity.class);
        final RecyclerView list = (RecyclerView) manager.findViewById(R.id.fd);
        waitFor("packages listed", () -> list.getAdapter().getItemCount() == installed);
        shadowOf(manager).clickMenuItem(R.id.a83);
        dragDown(manager, 0);
        shadowOf(manager).clickMenuItem(R.id.a83);

        int deletable = 0;
        while (shownRow(manager, deletable).findViewById(R.id.wp).getVisibility() != View.VISIBLE) {
            deletable++;
        }
        shownRow(manager, deletable).findViewById(R.id.wp).performClick();
        shadowOf(manager).clickMenuItem(R.id.a83);
        dragDown(manager, 0);
        assertEquals(installed - 1, list.getAdapter().getItemCount());
    }

    /** Long-presses the row and drags it down past the next one. */
    private static void dragDown(final Activity screen, final int position) throws InterruptedException {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.fd);
        waitFor("layout", () -> !list.isLayoutRequested());
        final View row = shownRow(screen, position);
        final float x = row.getWidth() / 2f;
        final float y = row.getTop() + row.getHeight() / 2f;
        final long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        for (int step = 1; step <= 6; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + row.getHeight() * step / 4f, 0));
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x, y + row.getHeight() * 1.5f, 0));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Opens the shop and waits for its list. Rows 2-4 are the index's top three, the ranked list
     * follows the title at row 5.
     */
    private StickerShopActivity openShop() throws InterruptedException {
        Navigator.getInstance().openStickerShop(app);
        final StickerShopActivity shop = startNext(StickerShopActivity.class);
        waitForRankedList(shop);
        return shop;
    }

    private void waitForRankedList(final StickerShopActivity shop) throws InterruptedException {
        final int held = onServer(data -> data.stickerPackages.size());
        // The list shows once the index has loaded, and fills once the first page has.
        waitFor("ranked packages", () -> {
            final RecyclerView list = (RecyclerView) shop.findViewById(R.id.fd);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 6 + held;
        });
    }

    /** Scrolls the screen's list to the row and returns it once it shows. */
    private static View shownRow(final Activity screen, final int position) throws InterruptedException {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.fd);
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private ServerData.StickerPackage packageOf(final View row) {
        final String name = ((TextView) row.findViewById(R.id.ko)).getText().toString();
        return onServer(data -> data.stickerPackages.stream().filter(p -> p.name.equals(name)).findFirst().get());
    }

    private static TextView installButton(final View row) throws InterruptedException {
        final TextView install = (TextView) row.findViewById(R.id.wn);
        waitFor("install button", install::hasOnClickListeners);
        return install;
    }
}
