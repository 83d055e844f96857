package com.valvovex.mojisms.ui.attachmentchooser;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.util.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Lists the media attachments (message parts with a uri) of the conversation "conversation_id",
 * newest first, to tick some of them. "Done" returns RESULT_OK with the ticked uris, as the
 * result's ClipData and as extra "selected_attachments" (ArrayList of Uri), and their content
 * types as extra "selected_content_types"; Back cancels.
 */
public class AttachmentChooserActivity extends BackableActivity {
    private static final int MENU_DONE = 1;

    /**
     * One attachment: its uri and the line shown for it.
     */
    private static final class AttachmentEntry {
        final Uri uri;
        final String contentType;
        final String label;

        AttachmentEntry(final Uri uri, final String contentType, final String label) {
            this.uri = uri;
            this.contentType = contentType;
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    private ListView listView;
    private Subscription loadSubscription;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        setContentView(R.layout.attachment_chooser_activity);
        listView = (ListView) findViewById(R.id.attachment_chooser_list);
        final String conversationId = getIntent().getStringExtra("conversation_id");
        loadSubscription = Observable.fromCallable(() -> queryAttachments(conversationId))
                .compose(SchedulerProvider.<List<AttachmentEntry>>applySchedulers(this))
                .subscribe(this::showAttachments,
                        e -> timber.log.Timber.e(e, "loading attachments failed"));
    }

    @Override
    protected void setupActionBar(final ActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setTitle(R.string.choose_attachments);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SchedulerProvider.unsubscribe(loadSubscription);
    }

    private static List<AttachmentEntry> queryAttachments(final String conversationId) {
        final List<AttachmentEntry> entries = new ArrayList<>();
        if (conversationId == null) {
            return entries;
        }
        final Cursor cursor = DataManager.getInstance().getDatabase().query("parts",
                new String[]{"uri", "content_type"}, "conversation_id=? AND uri IS NOT NULL",
                new String[]{conversationId}, "_id DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    final Uri uri = Uri.parse(cursor.getString(0));
                    final String contentType = cursor.getString(1);
                    final String name = uri.getLastPathSegment();
                    entries.add(new AttachmentEntry(uri, contentType, (name != null ? name : uri.toString())
                            + (contentType != null ? "\n" + contentType : "")));
                }
            } finally {
                cursor.close();
            }
        }
        return entries;
    }

    private void showAttachments(final List<AttachmentEntry> entries) {
        listView.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_multiple_choice, entries));
        final boolean empty = entries.isEmpty();
        findViewById(R.id.attachment_chooser_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.jv)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == MENU_DONE) {
            confirmSelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void confirmSelection() {
        final ArrayList<Uri> selected = new ArrayList<>();
        final ArrayList<String> contentTypes = new ArrayList<>();
        final SparseBooleanArray checked = listView.getCheckedItemPositions();
        if (checked != null && listView.getAdapter() != null) {
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    final AttachmentEntry entry =
                            (AttachmentEntry) listView.getItemAtPosition(checked.keyAt(i));
                    selected.add(entry.uri);
                    contentTypes.add(entry.contentType);
                }
            }
        }
        final Intent result = new Intent();
        result.putParcelableArrayListExtra("selected_attachments", selected);
        result.putStringArrayListExtra("selected_content_types", contentTypes);
        if (!selected.isEmpty()) {
            final ClipData clipData = ClipData.newRawUri(null, selected.get(0));
            for (int i = 1; i < selected.size(); i++) {
                clipData.addItem(new ClipData.Item(selected.get(i)));
            }
            result.setClipData(clipData);
            result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
