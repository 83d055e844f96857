/*
 * RecyclerView adapter that shows a flat list of Participant contacts, each row with a display
 * name and a contact icon. setContacts swaps the backing list without notifying the RecyclerView,
 * so callers must trigger a refresh themselves. A null list counts as empty.
 */
package com.valvovex.mojisms.ui.contact;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.util.AvatarUris;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter {
    private List<Participant> contacts;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ContactViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactViewHolder(parent, viewType);
    }

    public void setContacts(List<Participant> contacts) {
        this.contacts = contacts;
    }

    public ContactViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fo, parent, false);
        return new ContactViewHolder(view);
    }

    public void bindViewHolder(ContactViewHolder holder, int position) {
        Participant participant = contacts.get(position);
        holder.nameView.setText(participant.getDisplayName());
        String iconUriStr = participant.getProfilePhotoUri();
        // A null or empty photo string becomes a null Uri rather than being parsed.
        // AvatarUris.resolve also receives the avatar name, normalized destination and lookup key.
        Uri iconUri = TextUtils.isEmpty(iconUriStr) ? null : Uri.parse(iconUriStr);
        Uri uri = AvatarUris.resolve(iconUri, participant.getAvatarName(true), participant.getNormalizedDestination(),
                participant.getLookupKey());
        // The icon view gets the contact id, lookup key and destination alongside the resolved
        // Uri.
        holder.iconView.setContact(uri, participant.getContactId(), participant.getLookupKey(),
                participant.getNormalizedDestination());
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so bindViewHolder is never asked for an item
        // before setContacts supplies one.
        return (contacts == null || contacts.size() <= 0) ? 0 : contacts.size();
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ContactIconView iconView;

        ContactViewHolder(View itemView) {
            super(itemView);
            // Both child views are looked up once per holder, so each bind only sets their
            // contents.
            this.nameView = (TextView) itemView.findViewById(R.id.jj);
            this.iconView = (ContactIconView) itemView.findViewById(R.id.kl);
        }
    }
}
