/*
 * Lets the user pick a saved short phrase and return it to the caller, and also add, edit, delete
 * and drag-reorder those phrases. The phrases live in DataRepository, and each database step runs
 * through Observable.fromCallable with SchedulerProvider's schedulers before handing its result to
 * a small action object. onPhraseAdded, onPhraseDeleted, onDefaultsCreated and the update
 * broadcast each reload the whole list. The adapter's mode is shared state: the menu and the back
 * button change it, and each row reads it when its icon is tapped. While the seed flag in
 * PrefStore is unset, onCreate seeds default phrases instead of loading.
 */
package com.valvovex.mojisms.ui.phrase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.Phrase2;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.ItemActionListener;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.RecyclerItemHolder;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick text activity to pick a phrase to send.
 */
public class QuickTextActivity extends BackableActivity {

    RecyclerView recyclerView;

    ProgressBar progressBar;

    QuickTextAdapter phraseAdapter;

    /**
     * Set by loadPhrases to the list read from DataRepository. The adapter's list is set
     * separately, through onPhrasesLoaded.
     */
    List<Phrase2> phrases;

    /**
     * Registered in onCreate for the update_phrase action and unregistered in onDestroy.
     */
    PhraseUpdateReceiver updateReceiver;

    /**
     * The three menu items are looked up in onCreateOptionsMenu and toggled together with the
     * adapter mode. They stay null until the menu is created.
     */
    MenuItem cancelMenuItem;

    MenuItem sendMenuItem;

    MenuItem editMenuItem;

    ItemTouchHelper dragHelper;

    /**
     * Built from the adapter's list on a drag whenever the adapter holds another list (the first
     * drag, or a drag after a reload), then handed to the adapter. Later drags edit the adapter's
     * list through it directly.
     */
    private List<Phrase2> reorderedPhrases;

    PrefStore preferences;

    /**
     * Boolean preference key, read from a string resource, that records whether the default
     * phrases have been seeded.
     */
    String seedFlagKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.as);
        setTitle(getResources().getString(R.string.vm));

        recyclerView = (RecyclerView) findViewById(R.id.fd);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        phraseAdapter = new QuickTextAdapter();
        recyclerView.setAdapter(phraseAdapter);

        progressBar = (ProgressBar) findViewById(R.id.fe);
        progressBar.getIndeterminateDrawable().setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);

        setupDragSorting();

        IntentFilter filter = new IntentFilter();
        filter.addAction("update_phrase");
        updateReceiver = new PhraseUpdateReceiver();
        registerReceiver(updateReceiver, filter);

        preferences = PrefStore.getDefault();

        seedFlagKey = getResources().getString(R.string.a2h);
        boolean createDefaults = preferences.getBoolean(seedFlagKey, false);

        // The spinner stays up until a load or its error hides it.
        progressBar.setVisibility(View.VISIBLE);

        // The flag is only set in onDefaultsCreated, so if seeding fails the defaults are tried
        // again on the next launch.
        if (!createDefaults) {
            initDefaultPhrases();
        } else {
            reloadPhrases();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.q, menu);

        cancelMenuItem = menu.findItem(R.id.a7z);
        sendMenuItem = menu.findItem(R.id.a80);
        editMenuItem = menu.findItem(R.id.a7y);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu state machine: edit (a7y) enters mode 2 and hides itself, a80 enters mode 3 and
        // hides itself, and cancel (a7z) returns to mode 1. Cancel is shown in modes 2 and 3. From
        // either mode it shows again whichever of edit or send was hidden; for example, leaving
        // mode 3 shows sendMenuItem again.
        switch (item.getItemId()) {
            case R.id.a7y:
                phraseAdapter.setMode(2);
                item.setVisible(false);
                cancelMenuItem.setVisible(true);
                sendMenuItem.setVisible(true);
                Analytics.getInstance().logQuickTextEvent("quick_text_edit_menu");
                break;

            case R.id.a7z:
                phraseAdapter.setMode(1);
                item.setVisible(false);
                if (editMenuItem.isVisible()) {
                    sendMenuItem.setVisible(true);
                } else {
                    editMenuItem.setVisible(true);
                }
                Analytics.getInstance().logQuickTextEvent("quick_text_send_menu");
                break;

            case R.id.a80:
                phraseAdapter.setMode(3);
                item.setVisible(false);
                editMenuItem.setVisible(true);
                cancelMenuItem.setVisible(true);
                Analytics.getInstance().logQuickTextEvent("quick_text_delete_menu");
                break;

            case R.id.a81:
                // Opens the phrase categories screen without changing the mode or the menu items.
                Navigator.getInstance().openPhraseCategories(this);
                Analytics.getInstance().logQuickTextEvent("quick_text_shop_menu");
                break;
        }

        // Rebinds every row so each icon matches the new mode. This also runs for items not
        // handled above.
        phraseAdapter.notifyDataSetChanged();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Row 0 is the add row, and row p shows phrases[p-1]. mode is read both when a row is bound,
     * for the icon's look, and when its icon is tapped, for the action.
     */
    private class QuickTextAdapter extends RecyclerView.Adapter {

        // 1 = send, 2 = edit, 3 = delete
        private int mode = 1;

        private List<Phrase2> phrases = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((QuickTextViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Adds one extra row for the add entry: 3 phrases give 4 rows, and a null list still
            // gives the add row.
            return phrases != null ? phrases.size() + 1 : 1;
        }

        public void setPhrases(List<Phrase2> items) {
            // Stores the list object itself without notifying; callers refresh the view. The drag
            // code relies on this reference to tell whether its own copy is the current list.
            this.phrases = items;
        }

        public List<Phrase2> getPhrases() {
            return phrases;
        }

        // the first row is the "add" row, the view type is the layout to inflate
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? R.layout.fv : R.layout.ft;
        }

        public void setMode(int mode) {
            // Does not rebind rows; callers call notifyDataSetChanged afterwards.
            this.mode = mode;
        }

        public QuickTextViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            QuickTextViewHolder holder = new QuickTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));

            return holder;
        }

        public void bindViewHolder(final QuickTextViewHolder holder, int position) {
            if (position == 0) {
                // For the add row, onItemLongClick routes to onAddClick, which logs the event and
                // shows the add dialog. onItemClick routes to the empty onAddLongClick.
                holder.setCallback(new ItemActionListener() {
                    @Override
                    public void onItemClick(Object data, View view) {
                        onAddLongClick((Phrase2) data, view);
                    }

                    @Override
                    public void onItemLongClick(Object data, View view) {
                        onAddClick((Phrase2) data, view);
                    }

                    public void onAddClick(Phrase2 item, View view) {
                        Analytics.getInstance().logQuickTextEvent("quick_text_add");
                        showAddDialog();
                    }

                    public void onAddLongClick(Phrase2 item, View view) {

                    }
                });
            } else {
                // Subtracts one for the add row, so position 1 shows the first phrase.
                final Phrase2 phrase = phrases.get(position - 1);

                holder.bind(phrase, mode);

                // The phrase is fixed when the row is bound, but mode is read when the icon is
                // tapped, so the tap follows the current mode.
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode 3 deletes by database id, and mode 2 opens the edit dialog with the
                        // id and the current text. Mode 1 returns the text to the caller in the
                        // phrase_msg extra with RESULT_OK and closes the screen.
                        if (mode == 3) {
                            deletePhrase(phrase.id.intValue());
                        } else if (mode == 2) {
                            showEditDialog(phrase.id.intValue(), phrase.text);
                        } else if (mode == 1) {
                            Analytics.getInstance().logPhraseSent(phrase.text);
                            Intent data = new Intent();
                            data.putExtra("phrase_msg", phrase.text);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                });
            }
        }
    }

    private void showAddDialog() {
        // Builds a MojiDialog around an inflated text field. The first button gets a listener
        // built from this activity and the field, and the third gets a shared dismiss listener.
        MojiDialog dialog = new MojiDialog();
        dialog.withContext(this);
        dialog.setTitle(getResources().getString(R.string.sm));

        View contentView = LayoutInflater.from(this).inflate(R.layout.ds, null);
        dialog.setContent(contentView);

        EditText phraseInput = (EditText) contentView.findViewById(R.id.ph);

        dialog.setFirstButton(R.string.o9, QuickTextAddClickListener.create(this, phraseInput));
        dialog.setThirdButton(R.string.ne, QuickTextDismissClickListener.getInstance());

        dialog.showDialog();
    }

    void addPhraseFromInput(EditText phraseInput, View view) {
        // TextUtils.isEmpty covers both null and empty text, so an empty entry saves nothing. A
        // non-empty entry becomes a new Phrase2 with the current time and no id set here.
        String text = phraseInput.getText().toString();
        // save
        if (!TextUtils.isEmpty(text)) {
            Phrase2 phrase = new Phrase2();
            phrase.text = text;
            phrase.addTime = System.currentTimeMillis();
            addPhrase(phrase);
        }
    }

    private void showEditDialog(final int index, String content) {
        // index is the database id of the tapped phrase, and it is passed with the input field to
        // the first button's listener. The field starts out holding the phrase's current text.
        MojiDialog dialog = new MojiDialog();
        dialog.withContext(this);
        dialog.setTitle(getResources().getString(R.string.ps));

        View contentView = LayoutInflater.from(this).inflate(R.layout.ds, null);
        dialog.setContent(contentView);

        EditText phraseInput = (EditText) contentView.findViewById(R.id.ph);
        phraseInput.setText(content);

        dialog.setFirstButton(R.string.o9, QuickTextIndexedClickListener.create(this, phraseInput, index));
        dialog.setThirdButton(R.string.ne, QuickTextResetClickListener.getInstance());

        dialog.showDialog();
    }

    void editPhraseFromInput(EditText phraseInput, int index, View view) {
        // Builds a new Phrase2 that reuses the edited phrase's id, with the field's text and the
        // current time, then sends it through the same addPhrase path as a new phrase. Empty text
        // is passed on as is.
        Phrase2 phrase = new Phrase2();
        phrase.text = phraseInput.getText().toString();
        phrase.addTime = System.currentTimeMillis();
        phrase.id = index;
        addPhrase(phrase);
    }

    private void reloadPhrases() {
        // Reads the whole list again. On error only the spinner is hidden, and the rows already
        // shown stay as they were.
        rx.Observable.fromCallable(QuickTextSupplier.create(this))
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(QuickTextListAction.create(this), new ErrorLogger() {
                    @Override
                    public void call(Object o) {
                        logError((Throwable) o);
                    }

                    @Override
                    public void logError(Throwable throwable) {
                        super.logError(throwable);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    List loadPhrases() throws Exception {
        // Also keeps the result in the activity's phrases field.
        phrases = DataRepository.getInstance().getAllPhrases();

        return phrases;
    }

    void onPhrasesLoaded(List phrases) {
        // A null list leaves the current rows in place, and the spinner is hidden either way.
        if (phrases != null) {
            phraseAdapter.setPhrases(phrases);
            phraseAdapter.notifyDataSetChanged();
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Any update_phrase broadcast makes the screen reload its whole list from the database.
     */
    private class PhraseUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("update_phrase".equals(action)) {
                reloadPhrases();
            }
        }
    }

    private void addPhrase(Phrase2 phrase) {
        // Runs the save through a callable built from the phrase, then passes the result and the
        // phrase to an action built with this activity.
        rx.Observable.fromCallable(QuickTextItemCallable.create(phrase))
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(QuickTextItemAction.create(this, phrase));
    }

    // puts the phrase above all others and saves it
    static Phrase2 savePhraseOnTop(Phrase2 phrase) throws Exception {
        // Example: if the largest stored sort is 7, the phrase gets 8.
        phrase.sort = DataRepository.getInstance().maxPhraseSort() + 1;
        DataRepository.getInstance().savePhrase(phrase);
        return phrase;
    }

    void onPhraseAdded(Phrase2 phrase, Phrase2 oldPhrase) {
        // A null phrase leaves the list as it is.
        if (phrase != null) {
            reloadPhrases();
        }
    }

    private void deletePhrase(int id) {
        rx.Observable.fromCallable(PhraseLookupCallable.create(id))
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(QuickTextCountAction.create(this));
    }

    void onPhraseDeleted(Integer item) {
        // A count of 0 means nothing was removed, so the list is not reloaded.
        if (item.intValue() > 0) {
            reloadPhrases();
        }
    }

    private void persistOrder() {
        // Saves the adapter's current order through a supplier built from this activity, on
        // SchedulerProvider's schedulers, and passes the result to a shared save action.
        rx.Observable.fromCallable(QuickTextOrderSupplier.create(this))
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(QuickTextListSaveAction.getInstance());
    }

    static void onPhraseOrderSaved(List phrases) {
        // Logs how many phrases had their order saved.
        timber.log.Timber.d("saved the order of %d phrases", phrases.size());
    }

    List updatePhraseOrder() throws Exception {
        // Numbers rows from the top down, so the first row gets the largest sort. With 3 phrases
        // the sorts become 3, 2, 1, in line with savePhraseOnTop giving a new phrase the largest
        // value. Every phrase is saved, even ones that did not move.
        List<Phrase2> cards = phraseAdapter.getPhrases();

        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).sort = cards.size() - i;
            DataRepository.getInstance().savePhrase(cards.get(i));
        }
        return cards;
    }

    private void setupDragSorting() {
        // Drag and drop
        dragHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // drag up and down only, no swiping
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewholder, RecyclerView.ViewHolder target) {
                // Adapter positions include the add row, so list indexes are one less. Dragging
                // row 3 onto row 1 moves phrases[2] to phrases[0].
                final int fromPos = viewholder.getAdapterPosition();
                final int toPos = target.getAdapterPosition();
                boolean sorted = false;
                // the "add" row at position 0 is never moved
                if (fromPos != 0 && toPos != 0) {
                    if (reorderedPhrases != phraseAdapter.getPhrases()) {
                        reorderedPhrases = new ArrayList<Phrase2>();
                        reorderedPhrases.addAll(phraseAdapter.getPhrases());
                    }
                    Phrase2 card = reorderedPhrases.get(fromPos-1);
                    reorderedPhrases.remove(fromPos-1);
                    reorderedPhrases.add(toPos-1, card);
                    phraseAdapter.setPhrases(reorderedPhrases);
                    // notifyItemMoved animates only the moved row. Returning true tells
                    // ItemTouchHelper the move was applied, while false keeps any drag off row 0.
                    phraseAdapter.notifyItemMoved(fromPos, toPos);
                    sorted = true;
                }
                return sorted;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // clearView runs when a drag interaction ends, so the whole order is written once
                // per drag rather than once per step.
                super.clearView(recyclerView, viewHolder);
                persistOrder();
            }
        });

        dragHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy that happens before onCreate created the receiver.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request code 109 is passed back unchanged to the caller, and
        // this screen closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 109:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    private class QuickTextViewHolder extends RecyclerItemHolder<Phrase2> {

        private ImageView icon;

        private TextView text;

        public QuickTextViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.wf);
            text = (TextView) itemView.findViewById(R.id.r8);
        }

        /**
         * Sets the icon's image and background for modes 3, 2 and 1. Any other mode leaves the
         * icon as the recycled row last had it.
         */
        public void bind(Phrase2 phrase, int mode) {
            text.setText(phrase.text);

            switch (mode) {
                case 3:
                    icon.setImageResource(R.drawable.a4p);
                    icon.setBackgroundColor(getResources().getColor(R.color.e1));
                    break;

                case 2:
                    icon.setImageResource(R.drawable.a4r);
                    icon.setBackgroundColor(ThemeManager.getInstance().getAccentColor());
                    break;

                case 1:
                    icon.setImageResource(R.drawable.a4s);
                    icon.setBackgroundColor(getResources().getColor(R.color.em));
                    break;
            }
        }
    }

    /**
     * Seeds eleven phrases with ids 1 to 11 and each sort equal to its id, with texts from string
     * resources and the current time, and saves each through DataRepository. It returns true after
     * all of them are saved, and any exception escapes to the caller.
     */
    Boolean createDefaultPhrases() throws Exception {
        Phrase2 p1 = new Phrase2();
        p1.id = 1;
        p1.sort = 1;
        p1.text = getResources().getString(R.string.vo);
        p1.addTime = System.currentTimeMillis();
        DataRepository.getInstance().savePhrase(p1);

        Phrase2 p2 = new Phrase2();
        p2.id = 2;
        p2.sort = 2;
        p2.text = getResources().getString(R.string.vr);
        p2.addTime = System.currentTimeMillis();
        DataRepository.getInstance().savePhrase(p2);

        Phrase2 p3 = new Phrase2();
        p3.id = 3;
        p3.sort = 3;
        p3.text = getResources().getString(R.string.vs);
        p3.addTime = System.currentTimeMillis();
        DataRepository.getInstance().savePhrase(p3);

        Phrase2 p4 = new Phrase2();
        p4.id = 4;
        p4.sort = 4;
        p4.text = getResources().getString(R.string.vt);
        p4.addTime = System.currentTimeMillis();
        DataRepository.getInstance().savePhrase(p4);

        Phrase2 p5 = new Phrase2();
        p5.id = 5;
        p5.sort = 5;
        p5.text = getResources().getString(R.string.vu);
        p5.addTime = System.currentTimeMillis();
        DataRepository.getInstance().savePhrase(p5);

        Phrase2 p6 = new Phrase2();
        p6.id = 6;
        p6.sort = 6;
        p6.text = getResources().getString(R.string.vv);
        p6.addTime = System.currentTimeMillis();
        DataRepository.getInstance().savePhrase(p6);

        Phrase2 p7 = new Phrase2();
        p7.id = 7;
        p7.sort = 7;
        p7.text = getResources().getString(R.string.vw);
        p7.addTime = System.currentTimeMillis();
        DataRepository.getInstance().savePhrase(p7);

        Phrase2 p8 = new Phrase2();
        p8.id = 8;
        p8.sort = 8;
        p8.text = getResources().getString(R.string.vx);
        p8.addTime = System.currentTimeMillis();
        addPhrase(p8);
        DataRepository.getInstance().savePhrase(p8);

        Phrase2 p9 = new Phrase2();
        p9.id = 9;
        p9.sort = 9;
        p9.text = getResources().getString(R.string.vy);
        p9.addTime = System.currentTimeMillis();
        addPhrase(p9);
        DataRepository.getInstance().savePhrase(p9);

        Phrase2 p10 = new Phrase2();
        p10.id = 10;
        p10.sort = 10;
        p10.text = getResources().getString(R.string.vp);
        p10.addTime = System.currentTimeMillis();
        DataRepository.getInstance().savePhrase(p10);

        Phrase2 p11 = new Phrase2();
        p11.id = 11;
        p11.sort = 11;
        p11.text = getResources().getString(R.string.vq);
        p11.addTime = System.currentTimeMillis();
        DataRepository.getInstance().savePhrase(p11);

        return true;
    }

    private void initDefaultPhrases() {
        // Runs the seeding through a supplier built from this activity. On error the spinner is
        // hidden and the seed flag stays unset.
        rx.Observable.fromCallable(QuickTextDefaultsSupplier.create(this))
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(QuickTextFlagAction.create(this), new ErrorLogger() {
                    @Override
                    public void call(Object o) {
                        logError((Throwable) o);
                    }

                    @Override
                    public void logError(Throwable throwable) {
                        super.logError(throwable);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    void onDefaultsCreated(Boolean flag) {
        // The flag is saved before the reload, so a later launch goes straight to reloadPhrases.
        preferences.putBoolean(seedFlagKey, true);
        reloadPhrases();
    }

    @Override
    public void onBackPressed() {
        // While cancel is shown, back does what the cancel item does: mode returns to 1, cancel
        // hides, and the hidden edit or send item comes back. Otherwise back behaves normally.
        if (cancelMenuItem.isVisible()) {
            phraseAdapter.setMode(1);
            cancelMenuItem.setVisible(false);
            if (editMenuItem.isVisible()) {
                sendMenuItem.setVisible(true);
            } else {
                editMenuItem.setVisible(true);
            }
            phraseAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }
}
