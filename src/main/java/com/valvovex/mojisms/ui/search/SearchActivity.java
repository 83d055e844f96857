package com.valvovex.mojisms.ui.search;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.Navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the conversations (by name or number) and the text of the messages as the user types.
 * Extras, all optional: "query" the text to start with, "content_mode" what to search
 * ({@link #MODE_ALL}, {@link #MODE_CONVERSATIONS} or {@link #MODE_MESSAGES}) and
 * "conversation_id" a conversation to search the messages of. A result opens its conversation,
 * at the found message for a message.
 */
public class SearchActivity extends BackableActivity {
    public static final int MODE_ALL = 0;
    public static final int MODE_CONVERSATIONS = 1;
    public static final int MODE_MESSAGES = 2;

    private int contentMode;
    private Long conversationId;
    private final List<SearchResult> results = new ArrayList<>();
    private ResultAdapter adapter;
    private TextView emptyView;
    private rx.Subscription searchSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);

        final Integer mode = (Integer) getIntent().getSerializableExtra("content_mode");
        contentMode = mode == null ? MODE_ALL : mode;
        conversationId = (Long) getIntent().getSerializableExtra("conversation_id");

        emptyView = (TextView) findViewById(R.id.search_empty);
        final RecyclerView resultList = (RecyclerView) findViewById(R.id.search_results);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResultAdapter();
        resultList.setAdapter(adapter);

        final EditText queryView = (EditText) findViewById(R.id.search_query);
        queryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        final String query = getIntent().getStringExtra("query");
        if (!TextUtils.isEmpty(query)) {
            queryView.setText(query);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
    }

    /**
     * Runs the query off the main thread; a newer query replaces the results of an older one.
     */
    void search(final String query) {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        if (TextUtils.isEmpty(query)) {
            showResults(new ArrayList<SearchResult>());
            return;
        }
        searchSubscription = rx.Observable.fromCallable(() -> query(query))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showResults,
                        error -> timber.log.Timber.e((Throwable) error, "search failed"));
    }

    List<SearchResult> query(final String query) {
        final DataModel db = DataManager.getInstance().getDatabase();
        final String pattern = "%" + query + "%";
        final List<SearchResult> found = new ArrayList<>();
        if (contentMode != MODE_MESSAGES && conversationId == null) {
            final Cursor cursor = db.rawQuery("SELECT _id, name, snippet_text FROM conversations"
                    + " WHERE name LIKE ? OR participant_normalized_destination LIKE ?"
                    + " ORDER BY sort_timestamp DESC", new String[]{pattern, pattern});
            try {
                while (cursor.moveToNext()) {
                    found.add(new SearchResult(cursor.getString(1), cursor.getString(2),
                            cursor.getString(0), null));
                }
            } finally {
                cursor.close();
            }
        }
        if (contentMode != MODE_CONVERSATIONS) {
            String sql = "SELECT parts.message_id, parts.conversation_id, conversations.name,"
                    + " parts.text FROM parts JOIN conversations"
                    + " ON parts.conversation_id = conversations._id WHERE parts.text LIKE ?";
            final String[] args;
            if (conversationId != null) {
                sql += " AND parts.conversation_id = ?";
                args = new String[]{pattern, String.valueOf(conversationId)};
            } else {
                args = new String[]{pattern};
            }
            final Cursor cursor = db.rawQuery(sql + " ORDER BY parts.message_id DESC", args);
            try {
                while (cursor.moveToNext()) {
                    found.add(new SearchResult(cursor.getString(2), cursor.getString(3),
                            cursor.getString(1), cursor.getString(0)));
                }
            } finally {
                cursor.close();
            }
        }
        return found;
    }

    void showResults(final List<SearchResult> found) {
        results.clear();
        results.addAll(found);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void openResult(final SearchResult result) {
        if (result.messageId != null) {
            Navigator.getInstance().openConversationWithMessage(this, result.conversationId,
                    null, null, false, result.messageId);
        } else {
            Navigator.getInstance().openConversation(this, result.conversationId,
                    (CardResult) null);
        }
    }

    /**
     * A found conversation (messageId null) or message.
     */
    static class SearchResult {
        final String title;
        final String text;
        final String conversationId;
        final String messageId;

        SearchResult(String title, String text, String conversationId, String messageId) {
            this.title = title;
            this.text = text;
            this.conversationId = conversationId;
            this.messageId = messageId;
        }
    }

    class ResultAdapter extends RecyclerView.Adapter<ResultViewHolder> {
        @Override
        public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ResultViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(ResultViewHolder holder, int position) {
            holder.bind(results.get(position));
        }

        @Override
        public int getItemCount() {
            return results.size();
        }
    }

    class ResultViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView textView;
        private SearchResult result;

        ResultViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(android.R.id.text1);
            textView = (TextView) itemView.findViewById(android.R.id.text2);
            itemView.setOnClickListener(v -> openResult(result));
        }

        void bind(SearchResult result) {
            this.result = result;
            titleView.setText(result.title);
            textView.setText(result.text);
        }
    }
}
