/*
 * Main contact list that mixes native ads into the contact rows and turns a row action into
 * opening a conversation. createCursorAdapter builds an AdRecyclerAdapter with two ad renderers
 * and loads an ad unless ads are disabled; onResume and onDestroy later clear or destroy that ad.
 * A long press resolves the contact's display name to a conversation through a ConversationCreator
 * held in a managed reference. The item view's host callback opens the contact profile instead.
 */
package com.valvovex.mojisms.ui.contact;

import android.content.Context;
import android.view.View;

import com.mopub.nativeads.AdMobStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MojiStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;
import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ad.AdLoader;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.ConversationCreator;
import com.valvovex.mojisms.datamodel.data.ConversationParticipant;
import com.valvovex.mojisms.ui.ItemActionListener;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.util.ToastUtils;

public class MainContactListFragment extends ContactListFragment implements ActivityResultStarter, ItemActionListener,
        MainContactListItemView.HostInterface {
    /**
     * Empty until handleContactClick first sets it; the same creator is then reused for every
     * later click.
     */
    private final DataLoader<ConversationCreator> loader = Reference.managedOf(this);

    @Override
    public void onItemClick(Object itemObject, View view) {
        ConversationParticipant item = (ConversationParticipant) itemObject;
        // A plain tap is forwarded to onContactLongClick, whose body is empty. Only the long press
        // below reaches the conversation code.
        onContactLongClick(item, view);
    }

    @Override
    public void onItemLongClick(Object itemObject, View view) {
        ConversationParticipant contact = (ConversationParticipant) itemObject;
        // A long press goes to handleContactClick, which opens or creates the conversation.
        handleContactClick(contact, view);
    }

    /**
     * Assigned only in createCursorAdapter. onResume and onDestroy dereference it, so they rely on
     * that method having run first.
     */
    private AdRecyclerAdapter adapter2;

    @Override
    protected ContactSectionAdapter createCursorAdapter() {
        adapter2 = new AdRecyclerAdapter(getActivity(), null, this);
        adapter2.setHost(this);
        AdMobStaticNativeAdRenderer renderer = new AdMobStaticNativeAdRenderer();
        adapter2.registerAdRenderer(renderer);

        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.b5)
                .iconImageId(R.id.e2)
                .titleId(R.id.ce)
                .textId(R.id.jt)
                .callToActionId(R.id.ju)
                .build();

        adapter2.registerAdRenderer(new MojiStaticNativeAdRenderer(viewBinder));

        // Only an ad loaded at position 0 forces a full rebind; loads at other positions and
        // removals trigger nothing here.
        adapter2.setAdLoadedListener(new MoPubNativeAdLoadedListener() {
            @Override
            public void onAdLoaded(int i) {
                if (i == 0) {
                    adapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onAdRemoved(int position) { }
        });

        if (!AdLoader.getInstance().isAdDisabled()) {
            adapter2.loadAd("contactList");
        }

        return adapter2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads can be turned off after the adapter loaded one, so each resume clears the ad again
        // while they are disabled.
        if (AdLoader.getInstance().isAdDisabled()) {
            adapter2.clearAd();
        }
    }

    @Override
    public void onDestroy() {
        // The adapter's ad is destroyed before the fragment's own teardown runs.
        adapter2.destroyAd();
        super.onDestroy();
    }

    /**
     * Wraps the single display name in an array because startGetOrCreate takes a list of names,
     * then starts a lookup on the shared creator.
     */
    public void handleContactClick(ConversationParticipant contact, View v) {
        final String[] names = { contact.getDisplayName() };

        // The creator and its callback are made only once. Later calls reuse them, so the same
        // callback handles every contact.
        if (!loader.isSet()) {
            loader.set(DataManager.getInstance().createConversationCreator(
                    new ConversationCreator.ContactOperationCallback() {
                        @Override
                        public void onGetOrCreateSucceeded(String conversationId) {
                            // Opens the conversation with the application context from
                            // AppComponents rather than the fragment's activity, so the call does
                            // not depend on the fragment still being attached.
                            Context context = AppComponents.getInstance().getContext();
                            Navigator.getInstance().openConversation(context, conversationId,
                                    (CardResult) null);
                        }

                        @Override
                        public void onGetOrCreateFailed() {
                            ToastUtils.show(R.string.dy);
                        }
                    }));
        }

        loader.get().startGetOrCreate(loader, names);
    }

    public void onContactLongClick(ConversationParticipant contact, View v) {
        // NO OP
    }

    @Override
    public void onItemClicked(ConversationParticipant contact) {
        // Called by item views through HostInterface; opens the profile by contact id and display
        // name.
        Navigator.getInstance().openContactProfile(
                getActivity(), contact.getContactId(), contact.getDisplayName());
    }
}
