package com.valvovex.mojisms.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.DataItem;
import com.valvovex.mojisms.datamodel.image.InfoItem;

import java.util.List;

/**
 * The contacts of a vCard as an expandable list: one group per contact (photo and name), its
 * phone numbers, mail addresses, links and addresses as the children.
 */
public class VCardAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<InfoItem> entries;

    public VCardAdapter(final Context context, final List<InfoItem> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getGroupCount() {
        return entries.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        return entries.get(groupPosition).getValues().size();
    }

    @Override
    public InfoItem getGroup(final int groupPosition) {
        return entries.get(groupPosition);
    }

    @Override
    public DataItem getChild(final int groupPosition, final int childPosition) {
        return entries.get(groupPosition).getValues().get(childPosition).getValue();
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
            final View convertView, final ViewGroup parent) {
        final PersonItemView view = obtainView(convertView, parent);
        final InfoItem entry = getGroup(groupPosition);
        view.setDataItem(new DataItem() {
            @Override
            public Uri getUri() {
                return entry.getUri();
            }

            @Override
            public String getTitle() {
                return entry.getName();
            }

            @Override
            public String getSubtitle() {
                return null;
            }

            @Override
            public Intent getIntent() {
                return null;
            }

            @Override
            public long getTimestamp() {
                return -1;
            }

            @Override
            public String getSender() {
                return null;
            }

            @Override
            public String getPreview() {
                return null;
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
            final boolean isLastChild, final View convertView, final ViewGroup parent) {
        final PersonItemView view = obtainView(convertView, parent);
        view.setDataItem(getChild(groupPosition, childPosition));
        return view;
    }

    private PersonItemView obtainView(final View convertView, final ViewGroup parent) {
        if (convertView instanceof PersonItemView) {
            return (PersonItemView) convertView;
        }
        return (PersonItemView) LayoutInflater.from(context).inflate(R.layout.ip, parent, false);
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }
}
