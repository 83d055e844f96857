/*
 * Shows the entries of one vCard URI in an expandable list and offers a menu action that opens the
 * card in another activity. setVCardUri must run before onCreateView, which binds the loader to
 * vCard data from DataManager and registers this fragment as its listener. Results arrive through
 * onItemChanged, which builds the adapter and refreshes the menu, or through onItemError, which
 * closes the host activity. The menu item is shown only once the data has a selection. Choosing it
 * copies the selected URI to a scratch file on a thread pool, names the file after the card title,
 * and opens it through Navigator.
 */
package com.valvovex.mojisms.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.MediaScratchFileProvider;
import com.valvovex.mojisms.datamodel.data.DataItem;
import com.valvovex.mojisms.datamodel.data.ImageSource;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.util.AssetUris;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.TaskRunner;
import com.valvovex.mojisms.util.ToastUtils;

public class VCardDetailFragment extends MojiFragment implements DataItem.Listener {
    private ExpandableListView listView;
    private VCardAdapter adapter;
    private Uri vcardUri;
    /**
     * Scratch copy from the first successful open; later opens reuse it instead of copying again.
     */
    private Uri cachedUri;
    
    /**
     * Bound in onCreateView and unbound in onDestroy; the callbacks call ensureBound before
     * touching the data.
     */
    private final DataLoader<ImageSource> loader = Reference.fromValue(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNull(vcardUri);
        
        final View view = inflater.inflate(R.layout.kf, container, false);
        listView = (ExpandableListView) view.findViewById(R.id.vp);
        // Recomputed on every layout so the group indicator always ends at the list's current
        // right edge.
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                listView.setIndicatorBounds(
                        listView.getWidth() - getResources().getDimensionPixelSize(R.dimen.ll),
                        listView.getWidth());
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The click is consumed only when a PersonItemView yields an intent that some
                // activity can start; otherwise false lets default handling proceed.
                if ((v instanceof PersonItemView)) {
                    final Intent clickIntent = ((PersonItemView) v).getClickIntent();
                    if (clickIntent != null) {
                        try {
                            startActivity(clickIntent);
                            return true;
                        } catch (final ActivityNotFoundException e) {
                            // No activity handles this intent; the click is not consumed.
                        }
                    }
                }
                return false;
            }
        });
        
        // Binding precedes setListener, so getData refers to the newly bound item.
        loader.bind(DataManager.getInstance().createVCardData(getActivity(), vcardUri));
        loader.getData().setListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader.isBound()) {
            loader.unbind();
        }
        listView.setAdapter((ExpandableListAdapter) null);
    }

    private boolean isVCardReady() {
        return loader.isBound() && loader.getData().hasSelection();
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.v, menu);
        // Hidden until the data has a selection; onItemChanged calls invalidateOptionsMenu so this
        // runs again after loading.
        menu.findItem(R.id.a7n).setVisible(isVCardReady());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.a7n:
            loader.ensureBound();
            // The selected URI is read before the background task starts, so the task never reads
            // the loader.
            final Uri selectedUri =
                    loader.getData().getSelectedUri();
            new TaskRunner<Void, Void, Uri>() {
                @Override
                protected Uri runInBackground(Void ... args) {
                    return (cachedUri != null) ? cachedUri : 
                        AssetUris.copyToScratch(selectedUri);
                }
                
                @Override
                protected void onPostExecute(Uri result) {
                    if (result != null) {
                        cachedUri = result;
                        // If the fragment has lost its activity by the time the copy finishes,
                        // nothing is opened, but the copy stays cached.
                        if (getActivity() != null) {
                            MediaScratchFileProvider.setDisplayName(
                                    result, loader.getData().getTitle());
                            Navigator.getInstance().viewVCard(getActivity(), result);
                        }
                    }
                }
            }.executeOnThreadPool();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    public void setVCardUri(Uri vcardUri) {
        // The URI cannot change once the loader is bound, that is, after onCreateView.
        Preconditions.checkState(!loader.isBound());
        this.vcardUri = vcardUri;
    }

    @Override
    public void onItemChanged(DataItem item) {
        // Each change must come from the bound ImageSource with a selection, and it replaces the
        // adapter with one built from the selected item's entries.
        Preconditions.checkState(item instanceof ImageSource);
        loader.ensureBound();
        ImageSource imageSource = (ImageSource) item;
        Preconditions.checkState(imageSource.hasSelection());
        adapter = new VCardAdapter(
                getActivity(), imageSource.getSelectedItem().getEntries());
        listView.setAdapter(adapter);
        // A card with a single group is shown expanded.
        if (adapter.getGroupCount() == 1) {
            listView.expandGroup(0);
        }
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onItemError(DataItem item, Throwable exception) {
        // Any load error shows a toast and finishes the host activity.
        loader.ensureBound();
        ToastUtils.show(R.string.fn);
        getActivity().finish();
    }
}
