/*
 * Contact list adapter that can show one native ad as the first row, above the sectioned contacts.
 * loadAd subscribes to the AdLoader stream. On success, AdLoadedCallback calls onNativeAdLoaded,
 * which sets adPosition to 0 and reports an insert. While adPosition is 0, every position-based
 * override subtracts one before delegating to ContactSectionAdapter. Position 0 is then reported
 * as view type -1, which createAdAwareViewHolder renders with the registered MoPub renderer.
 * clearAd sets adPosition back to -1, which turns the offset off.
 */
package com.valvovex.mojisms.ui.contact;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.AdRendererRegistry;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.StaticNativeAd;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ad.AdLoader;
import com.valvovex.mojisms.datamodel.data.ConversationParticipant;
import com.valvovex.mojisms.ui.ItemActionListener;

public class AdRecyclerAdapter extends ContactSectionAdapter {
    /**
     * Only -1 (no ad row) and 0 (the ad is the first row) are ever assigned, and each offset
     * calculation tests for 0.
     */
    private int adPosition = -1;
    private ItemActionListener<ConversationParticipant> contactIndexer;
    private StaticNativeAd nativeAd;
    private MainContactListItemView.HostInterface hostListener;
    private AdRendererRegistry adRendererRegistry;
    private MoPubNativeAdLoadedListener adLoadedListener;

    /**
     * Hook that ContactSectionAdapter uses for contact rows, as opposed to the RecyclerView entry
     * point below.
     */
    @Override
    public ContactSectionAdapter.ContactViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return createContactViewHolder(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAdAwareViewHolder((ContactSectionAdapter.ContactViewHolder) holder, position);
    }

    /**
     * RecyclerView creation goes through createAdAwareViewHolder, so the ad view type -1 is caught
     * before ContactSectionAdapter sees it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAdAwareViewHolder(parent, viewType);
    }

    public AdRecyclerAdapter(Context context, Cursor cursor, ItemActionListener<ConversationParticipant> indexer) {
        super(context, cursor, null);
        this.contactIndexer = indexer;
        adRendererRegistry = new AdRendererRegistry();
    }

    public void setAdLoadedListener(MoPubNativeAdLoadedListener listener) {
        adLoadedListener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer adRenderer) {
        adRendererRegistry.registerAdRenderer(adRenderer);
    }

    public void loadAd(String adPlace) {
        AdLoader.getInstance().loadAd(mContext, adPlace, null)
                .subscribe(AdLoadedCallback.create(this), AdErrorCallback.create(adPlace));
    }

    /**
     * The ad is stored and the offset turned on even when there are no contacts. In that case the
     * insert notice and the listener call are skipped, because getItemCount does not count the ad
     * row without contacts.
     */
    void onNativeAdLoaded(StaticNativeAd ad) {
        nativeAd = ad;
        adPosition = 0;
        if (super.getItemCount() > 0) {
            notifyItemInserted(adPosition);
            if (adLoadedListener != null) {
                adLoadedListener.onAdLoaded(adPosition);
            }
        }
    }

    /**
     * Hides the ad row but keeps nativeAd, so destroyAd can still release it. A full refresh is
     * used because every row shifts back by one.
     */
    public void clearAd() {
        adPosition = -1;
        if (adLoadedListener != null) {
            adLoadedListener.onAdRemoved(-1);
        }
        notifyDataSetChanged();
    }

    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void bindContactViewHolder(ContactSectionAdapter.ContactViewHolder holder,
                                      Context context, Cursor cursor) {
        boolean showDivider;
        // The last row has no next row to compare with, so it never shows a divider. Any other row
        // shows one only when the next cursor row has the same section index. Cursor positions
        // exclude the ad, so the unshifted super lookup is used.
        if (cursor.isLast()) {
            showDivider = false;
        } else {
            int position = cursor.getPosition();
            showDivider = super.getSectionForPosition(position) == super.getSectionForPosition(position + 1);
        }
        ((MainContactListItemView) holder.itemView).bind(cursor, showDivider, contactIndexer);
    }

    @Override
    public ContactSectionAdapter.ContactViewHolder createContactViewHolder(Context context, ViewGroup parent,
                                                                    int viewType) {
        // Each row gets the current host listener when it is created, so setHost must be called
        // before rows are created for them to see it.
        MainContactListItemView itemView = (MainContactListItemView) LayoutInflater.from(context)
                .inflate(R.layout.cf, parent, false);
        itemView.setHost(hostListener);
        return new ContactSectionAdapter.ContactViewHolder(itemView);
    }

    public void setHost(MainContactListItemView.HostInterface listener) {
        hostListener = listener;
    }

    @Override
    public int getItemCount() {
        // The ad adds a row only when there is at least one contact: 5 contacts with an ad give 6
        // rows, and 0 contacts give 0 even with an ad loaded.
        int count = super.getItemCount();
        if (count > 0) {
            if (adPosition == 0) {
                count++;
            }
            return count;
        }
        return count;
    }

    public ContactSectionAdapter.ContactViewHolder createAdAwareViewHolder(ViewGroup parent, int viewType) {
        // view type -1 marks the native ad row
        if (viewType == -1) {
            // View type -1 appears only while adPosition is 0, which onNativeAdLoaded sets
            // together with nativeAd. If no renderer matches the ad, a null holder is returned.
            MoPubAdRenderer adRenderer = adRendererRegistry.getRendererForAd(nativeAd);
            if (adRenderer == null) {
                timber.log.Timber.w("No view binder was registered for ads in MojiAdRecyclerAdapter.");
                return null;
            }
            View adView = adRenderer.createAdView(parent.getContext(), parent);
            adRenderer.renderAdView(adView, nativeAd);
            nativeAd.prepare(adView);
            return new ContactSectionAdapter.ContactViewHolder(adView);
        } else {
            return (ContactSectionAdapter.ContactViewHolder) super.onCreateViewHolder(parent, viewType);
        }
    }

    public void bindAdAwareViewHolder(ContactSectionAdapter.ContactViewHolder holder, int position) {
        // With the ad showing, adapter position 3 maps to contact 2, and position 0 maps to -1.
        // That row is not bound here, because the ad view was rendered when its holder was
        // created.
        int offset = adPosition == 0 ? 1 : 0;
        position -= offset;
        if (position >= 0) {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With an ad, position 0 becomes -1 and is reported as the view type that
        // createAdAwareViewHolder checks for.
        int offset = adPosition == 0 ? 1 : 0;
        position -= offset;
        if (position >= 0) {
            return super.getItemViewType(position);
        } else {
            return -1;
        }
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        int result = super.getPositionForSection(sectionIndex);
        // Section starts come from the contact data alone, so the ad row shifts each one down by
        // one: a section starting at contact 0 starts at row 1.
        return result + (adPosition == 0 ? 1 : 0);
    }

    @Override
    public int getSectionForPosition(int position) {
        int offset = adPosition == 0 ? 1 : 0;
        position -= offset;
        // The ad row has no section of its own and is reported as section 0.
        return position >= 0 ? super.getSectionForPosition(position) : 0;
    }

    @Override
    public void bindSectionViewHolder(ContactSectionAdapter.SectionViewHolder holder, int position) {
        int offset = adPosition == 0 ? 1 : 0;
        // The shifted position goes straight to sectionHelper, and the resulting index picks the
        // title from its sections array, cast to String.
        int sectionIndex = sectionHelper.getSectionForPosition(position - offset);
        Object result = sectionHelper.getSections()[sectionIndex];
        holder.titleView.setText((String) result);
    }

    @Override
    public long getItemId(int position) {
        int offset = adPosition == 0 ? 1 : 0;
        position -= offset;
        // The ad row always gets Long.MAX_VALUE as its id; contact rows use the super class ids at
        // the shifted position.
        return position >= 0 ? super.getItemId(position) : Long.MAX_VALUE;
    }
}
