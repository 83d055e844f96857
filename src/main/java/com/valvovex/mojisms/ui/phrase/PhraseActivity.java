/*
 * Shows the phrases of one category, passed in the intent as "phrase_category", as a paged list
 * the user can pick from or save locally. onCreate requests the first page, and each load-more
 * pull requests the next page starting at offset. The phrases list is shared with PhraseAdapter,
 * which reads it on every bind. Each bound row looks up its saved copy to set a favorite icon and
 * click listener. Saving or deleting that copy broadcasts "update_phrase" and repeats the lookup,
 * and picking a row returns its text as the activity result.
 */
package com.valvovex.mojisms.ui.phrase;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.Phrase;
import com.valvovex.mojisms.backend.mojisms.model.PhraseCategory;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.Phrase2;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

public class PhraseActivity extends BackableActivity implements OnLoadMoreListener {

    SwipeToLoadLayout swipeLayout;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    PhraseAdapter adapter;

    /**
     * Backing list for PhraseAdapter: the first page replaces it and later pages are appended, so
     * adapter positions are indices into it.
     */
    List<Phrase> phrases = new ArrayList<>();
    PhraseCategory category;

    /**
     * Turns false once a later page comes back empty. It is then passed to setLoadMoreEnabled, and
     * nothing in this class sets it back to true.
     */
    boolean hasMore = true;
    /**
     * Start index of the next page to request: 0 before any page, then the number of phrases
     * fetched so far.
     */
    int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am);
        setTitle(getResources().getString(R.string.tn));

        this.recyclerView = (RecyclerView) findViewById(R.id.fd);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        this.adapter = new PhraseAdapter();
        recyclerView.setAdapter(this.adapter);

        progressBar = (ProgressBar) findViewById(R.id.fe);
        // SRC_ATOP keeps the spinner's shape and paints it in the theme's accent color.
        progressBar.getIndeterminateDrawable().setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);
        progressBar.setVisibility(View.VISIBLE);

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.fc);
        swipeLayout.setOnLoadMoreListener(this);

        if (getIntent().hasExtra("phrase_category")) {
            category = (PhraseCategory) getIntent().getExtras().get("phrase_category");
            setTitle(category.name);

            loadPhrases();
        }
    }

    private void loadPhrases() {
        // The error handler hides the spinner, so a failed first request does not leave it
        // spinning.
        MojismsApiClient.getInstance().getPhrases(category.id, 0, true)
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(PhraseLoadCallback.create(this), new ErrorLogger(){
                    @Override
                    public void logError(final Throwable throwable) {
                        super.logError(throwable);
                        timber.log.Timber.e(throwable, "get phrase data failed");
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    void onPhrasesLoaded(final ApiResult apiResult) {
        // A missing or empty first page leaves phrases empty, so the list shows no rows and offset
        // stays 0.
        if (apiResult == null || apiResult.data == null || ((List) apiResult.data).size() == 0) {
            // no data

        } else {
            // Replaces the reference instead of copying. The adapter reads
            // PhraseActivity.this.phrases, so notifyDataSetChanged redraws from this list.
            phrases = (List<Phrase>) apiResult.data;
            adapter.notifyDataSetChanged();
            // The first page can arrive twice (cached, then from the network), so it sets the
            // offset rather than adding to it.
            this.offset = ((List<Phrase>) apiResult.data).size();
        }

        // Runs on both branches, so an empty first page also ends the spinner.
        progressBar.setVisibility(View.GONE);
    }

    private void loadMorePhrases() {
        // Requests the page starting at offset; for example, after 20 phrases have been fetched
        // the request starts at 20.
        MojismsApiClient.getInstance().getPhrases(category.id, offset, false)
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(PhraseUpdateCallback.create(this), new ErrorLogger(){
                    @Override
                    public void logError(final Throwable throwable) {
                        super.logError(throwable);
                        timber.log.Timber.e(throwable, "get phrase data failed");
                        // Clears only the loading indicator and leaves hasMore alone, so the user
                        // can pull again after a failure.
                        swipeLayout.setLoadingMore(false);
                    }
                });
    }

    void onMorePhrasesLoaded(final ApiResult apiResult) {
        if (apiResult == null || apiResult.data == null || ((List) apiResult.data).size() == 0) {
            // no more data
            hasMore = false;
        } else {
            adapter.addPhrases((List<Phrase>) apiResult.data);
            // Example: an offset of 20 and a page of 10 phrases gives an offset of 30 for the next
            // request.
            offset += ((List<Phrase>) apiResult.data).size();
        }

        swipeLayout.setLoadingMore(false);
        // Once hasMore is false, further load-more pulls are disabled.
        swipeLayout.setLoadMoreEnabled(hasMore);
    }

    @Override
    public void onLoadMore() {
        loadMorePhrases();
    }

    private class PhraseAdapter extends RecyclerView.Adapter<PhraseViewHolder> {

        @Override
        public PhraseViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
            return new PhraseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fr, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final PhraseViewHolder holder, final int position) {
            holder.bind(phrases.get(position));
        }

        @Override
        public int getItemCount() {
            return phrases != null ? phrases.size() : 0;
        }

        public void addPhrases(final List<Phrase> phrases) {
            // The parameter shadows the field, so the outer list is named explicitly.
            PhraseActivity.this.phrases.addAll(phrases);
            // The insert start is the new size minus the added count. For example, 20 existing
            // plus 10 new gives size 30, so rows 20 to 29 are announced.
            notifyItemRangeInserted(PhraseActivity.this.phrases.size() - phrases.size(), phrases.size());
        }
    }

    private void loadPhraseImage(final Phrase phrase, final ImageView imageView) {
        // Runs PhraseFetchTask for this phrase and hands its result, with the row's icon view, to
        // PhraseImageResultAction, scheduled through SchedulerProvider for this activity.
        rx.Observable.fromCallable(PhraseFetchTask.create(phrase))
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(PhraseImageResultAction.create(this, imageView, phrase));
    }

    // Looks up the locally saved copy of the phrase
    static Phrase2 findSavedPhrase(Phrase phrase) throws Exception {
        // Looks up by the server phrase id. updateFavoriteIcon treats a null result as not saved.
        return DataRepository.getInstance().getPhraseById(phrase.id);
    }

    void updateFavoriteIcon(final ImageView imageView, final Phrase phrase, final Phrase2 phrase2) {
        // The icon and the click listener are chosen together, so a row's image always matches
        // what a tap on it does.
        if (phrase2 != null) {
            imageView.setImageResource(R.drawable.a3v);
            imageView.setOnClickListener(PhraseImageClickListener.create(this, phrase, imageView));
        } else {
            imageView.setImageResource(R.drawable.a3u);
            imageView.setOnClickListener(PhraseClickListener.create(this, phrase, imageView));
        }
    }

    void onAddClicked(final Phrase phrase, final ImageView imageView, final View view) {
        // The save is only started here, so the analytics event is recorded whether or not the
        // save later succeeds.
        addPhrase(phrase, imageView);
        Analytics.getInstance().trackPhraseAdded(String.valueOf(phrase.id));
    }

    void onRemoveClicked(final Phrase phrase, final ImageView imageView, final View view) {
        Analytics.getInstance().trackPhraseRemoved(String.valueOf(phrase.id));
        removePhrase(phrase, imageView);
    }

    private void addPhrase(final Phrase phrase, final ImageView imageView) {
        rx.Observable.fromCallable(PhraseLookupTask.create(this, phrase))
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(PhraseImageBooleanAction.create(this, imageView, phrase));
    }

    Boolean savePhrase(Phrase phrase) throws Exception{
        Phrase2 phrase2 = new Phrase2();
        phrase2.text = phrase.text;
        // category comes from the launching intent, so the saved copy records the category it was
        // added from.
        phrase2.categoryId = category.id;
        phrase2.categoryName = category.name;
        // Gives the new phrase a sort value one past the current highest; for example, after 4 it
        // gets 5.
        phrase2.sort = DataRepository.getInstance().maxPhraseSort() + 1;
        phrase2.addTime = System.currentTimeMillis();
        // Keeps the server id, which deleteSavedPhrase uses to find this row again.
        phrase2.phraseId = phrase.id;
        DataRepository.getInstance().savePhrase(phrase2);
        return true;
    }

    void onPhraseSaved(final ImageView imageView, final Phrase phrase, final Boolean aBoolean) {
        Intent intent = new Intent();
        intent.setAction("update_phrase");
        // Each save broadcasts the "update_phrase" action, and deletion sends the same action.
        sendBroadcast(intent);

        imageView.setImageResource(R.drawable.a3v);
        // Re-reads the saved state so the row's click listener switches along with the icon set
        // just above.
        loadPhraseImage(phrase, imageView);
    }

    private void removePhrase(final Phrase phrase, final ImageView imageView) {
        rx.Observable.fromCallable(PhraseSecondaryFetchTask.create(phrase))
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(PhraseImageFlagAction.create(this, imageView, phrase));
    }

    // Deletes the locally saved copy of the phrase
    static Boolean deleteSavedPhrase(Phrase phrase) throws Exception {
        // Deletes by the phraseId field that savePhrase writes.
        DataRepository.getInstance().deletePhraseByPhraseId(phrase.id);
        return true;
    }

    void onPhraseDeleted(final ImageView imageView, final Phrase phrase, final Boolean aBoolean) {
        Intent intent = new Intent();
        intent.setAction("update_phrase");
        sendBroadcast(intent);

        imageView.setImageResource(R.drawable.a3u);
        loadPhraseImage(phrase, imageView);
    }

    class PhraseViewHolder extends RecyclerView.ViewHolder {
        private ImageView favoriteView;
        private ImageView actionView;
        private TextView textView;

        public PhraseViewHolder(final View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.r8);
            actionView = (ImageView) itemView.findViewById(R.id.wf);
            favoriteView = (ImageView) itemView.findViewById(R.id.we);
        }

        public void bind(final Phrase phrase) {
            textView.setText(phrase.text);
            // Holders are recycled, so each bind sets the listener and the saved-state lookup
            // again for the new phrase.
            actionView.setOnClickListener(PhraseHandlerClickListener.create(this, phrase));
            loadPhraseImage(phrase, favoriteView);
        }

        void onPhraseSelected(final Phrase phrase, final View view) {
            Analytics.getInstance().trackPhraseSelected(String.valueOf(phrase.id));
            Intent intent = new Intent();
            intent.putExtra("phrase_msg", phrase.text);
            // The chosen text goes back to the caller under "phrase_msg" with RESULT_OK, and the
            // activity then finishes.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
