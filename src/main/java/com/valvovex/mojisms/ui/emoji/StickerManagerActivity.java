/*
 * Lists the packages the repository reports as downloaded, and lets the user reorder them by
 * dragging or remove them. The edit menu item toggles edit mode. Entering edit mode attaches the
 * drag helper and hides every delete button. Leaving it detaches the helper, writes sort values
 * from the on-screen order back to the repository, and broadcasts "update_sticker". Deleting
 * clears isDownload on the record in the background and finishes the activity once the list is
 * empty.
 */
package com.valvovex.mojisms.ui.emoji;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.StickerPackage2;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public class StickerManagerActivity extends BackableActivity {
    RecyclerView recyclerView;

    /**
     * stickerList holds the repository result as loaded. reorderedList holds the drag copy and is
     * null between edit sessions.
     */
    List<StickerPackage2> stickerList;
    List<StickerPackage2> reorderedList;

    ItemTouchHelper touchHelper;
    StickerManagerActivity.StickerManagerAdapter adapter;

    /**
     * Read by bindItem to hide delete buttons while dragging is allowed.
     */
    boolean editMode = false;

    MenuItem editMenuItem;
    TextView statusText;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ay);
        setTitle(getResources().getString(R.string.sh));

        progressBar = (ProgressBar)findViewById(R.id.fe);
        int color = ThemeManager.getInstance().getAccentColor();

        statusText = (TextView) findViewById(R.id.jg);

        progressBar.getIndeterminateDrawable()
                .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        recyclerView = (RecyclerView) findViewById(R.id.fd);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (adapter == null) {
            adapter = new StickerManagerActivity.StickerManagerAdapter();
        }

        recyclerView.setAdapter(adapter);

        // The helper is built here but only attached when edit mode is entered.
        setupTouchHelper();
        loadStickerPackages();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.s, menu);
        editMenuItem = menu.findItem(R.id.a83);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.a83:
                // editMenuItem must already be set by onCreateOptionsMenu. notifyDataSetChanged
                // rebinds every row, so delete buttons follow the new mode and click listeners
                // receive current positions after any drags.
                editMode = !editMode;
                adapter.notifyDataSetChanged();

                if (editMode) {
                    Analytics.getInstance().trackStickerEditStart();
                    statusText.setText(getResources().getString(R.string.xx));
                    editMenuItem.setTitle(getResources().getString(R.string.jv));
                    touchHelper.attachToRecyclerView(recyclerView);
                } else {
                    Analytics.getInstance().trackStickerEditEnd();
                    statusText.setText(getResources().getString(R.string.xw));
                    editMenuItem.setTitle(getResources().getString(R.string.xj));
                    syncStickersToServer();
                }
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupTouchHelper() {
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only vertical drags are allowed; swipe flags of 0 disable swiping, so onSwiped
                // has nothing to do.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                // The copy is made on the first move of each edit session; later moves edit the
                // same list, which also becomes the adapter's list.
                if (reorderedList == null) {
                    reorderedList = new ArrayList<>();
                    reorderedList.addAll(adapter.getItems());
                }

                // A move is a remove followed by an insert: moving from 0 to 2 in [A,B,C,D] gives
                // [B,C,D] and then [B,C,A,D]. notifyItemMoved animates the row without rebinding
                // the others.
                StickerPackage2 stickerPackage = reorderedList.get(fromPosition);
                reorderedList.remove(fromPosition);
                reorderedList.add(toPosition, stickerPackage);

                adapter.setItems(reorderedList);
                adapter.notifyItemMoved(fromPosition, toPosition);

                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) { }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Any drag state highlights the picked-up row; clearView restores the normal color
                // when it is released.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.fb));
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.ib));
            }
        });
    }

    /**
     * The repository read runs through TaskRunner; refreshList hands the result to the adapter
     * with runOnUiThread.
     */
    private void loadStickerPackages() {
        TaskRunner.execute(this::refreshList);
    }

    void refreshList() {
        stickerList = DataRepository.getInstance().getDownloadedStickerPackages();
        // A null result leaves the adapter empty, and getItemCount then reports 0.
        if (stickerList != null) {
            runOnUiThread(() -> {
                adapter.setItems(stickerList);
                adapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * The adapter's current list goes through applySchedulers to saveOrder, which writes it to the
     * repository. An error only hides the spinner. The helper is detached straight away, without
     * waiting for the save.
     */
    private void syncStickersToServer() {
        progressBar.setVisibility(View.VISIBLE);

        rx.Observable.fromCallable(this::getAdapterList)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(
                        this::saveOrder,
                        new ErrorLogger() {
                            @Override
                            public void logError(Throwable e) {
                                super.logError(e);
                                progressBar.setVisibility(View.GONE);
                            }
                        });

        touchHelper.attachToRecyclerView(null);
        // The next edit session copies the list as shown then, with any deletes made meanwhile.
        reorderedList = null;
    }

    List getAdapterList() throws Exception {
        return adapter.getItems();
    }

    /**
     * Sort values count down from the list size: three packages get 3, 2 and 1, so the first row
     * on screen gets the highest value. Each record is saved one by one before the spinner hides
     * and the broadcast goes out.
     */
    void saveOrder(List list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ((StickerPackage2)list.get(i)).sort = list.size() - i;
                DataRepository.getInstance().saveStickerPackage(((StickerPackage2) list.get(i)));
            }

            progressBar.setVisibility(View.GONE);

            notifyStickerUpdated();
        }
    }

    /**
     * items is null until the first load finishes, which getItemCount allows for.
     */
    class StickerManagerAdapter extends RecyclerView.Adapter {
        private List<StickerPackage2> items;

        private StickerManagerAdapter() {}

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItem(((StickerManagerViewHolder)viewHolder), position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public void setItems(List<StickerPackage2> stickers) {
            items = stickers;
        }

        public List<StickerPackage2> getItems() {
            return items;
        }

        public StickerManagerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            final View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.fz, parent, false);
            StickerManagerActivity.StickerManagerViewHolder viewHolder = new StickerManagerActivity.StickerManagerViewHolder(viewItem);
            return viewHolder;
        }

        /**
         * The delete button is hidden for packages with canDelete false and for every row in edit
         * mode. The listener captures the bound position, which stays valid because deletes and
         * mode toggles both rebind all rows.
         */
        public void bindItem(StickerManagerViewHolder holder, int position) {
            holder.nameText.setText(items.get(position).name);
            holder.iconImage.loadUriString(items.get(position).icon);

            if (!items.get(position).canDelete) {
                holder.deleteButton.setVisibility(View.GONE);
            } else if(editMode) {
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            holder.deleteButton.setOnClickListener(view -> onDeleteClicked(position, view));
        }

        /**
         * A copy without the deleted package replaces items, rather than removing from the current
         * list in place. The record update runs in the background from the original items, so the
         * package is flagged even as its row disappears.
         */
        void onDeleteClicked(int position, View v) {
            List<StickerPackage2> list = new ArrayList<>();
            list.addAll(items);

            deleteStickerPackage(items.get(position));

            Analytics.getInstance().trackStickerDelete(items.get(position).name);

            list.remove(position);
            setItems(list);

            notifyDataSetChanged();

            // Removing the last package closes the screen instead of showing an empty list.
            if (list.size() == 0) {
                finish();
            }
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }
    }

    private class StickerManagerViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private AsyncImageView iconImage;
        private View deleteButton;

        public StickerManagerViewHolder(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.ko);
            iconImage = (AsyncImageView) view.findViewById(R.id.e2);
            deleteButton = view.findViewById(R.id.wp);
        }
    }

    /**
     * Runs markPackageVisible through TaskRunner, so the repository write happens off the click
     * handler.
     */
    private void deleteStickerPackage(StickerPackage2 stickerPackage2) {
        TaskRunner.execute(() -> markPackageVisible(stickerPackage2));
    }

    /**
     * The record is kept and only its isDownload flag is cleared, so the package's other stored
     * fields remain. The broadcast is sent after the save.
     */
    void markPackageVisible(StickerPackage2 stickerPackage2) {
        stickerPackage2.isDownload = false;
        DataRepository.getInstance().saveStickerPackage(stickerPackage2);

        notifyStickerUpdated();
    }

    /**
     * Same "update_sticker" action as StickerDetailsActivity, with no extras.
     */
    private void notifyStickerUpdated() {
        Intent intent = new Intent();
        intent.setAction("update_sticker");
        sendBroadcast(intent);
    }
}
