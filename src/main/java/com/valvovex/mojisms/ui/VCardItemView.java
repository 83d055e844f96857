/*
 * Shows one contact card: a name, an avatar and a column of link or phone rows, built from an
 * ImageSource held through a managed reference. setVCard swaps the held item and registers this
 * view as its listener, so later change notifications rebuild the rows through the same
 * updateViews path. The reference is released on detach and re-acquired on attach only if an item
 * is still held, which ties the data lease to the view's window lifetime.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.lease.ManagedReference;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.datamodel.data.DataItem;
import com.valvovex.mojisms.datamodel.data.ImageSource;
import com.valvovex.mojisms.datamodel.image.InfoGroup;
import com.valvovex.mojisms.datamodel.image.InfoItem;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.LinkUtils;

import java.util.List;

public class VCardItemView extends FrameLayout implements DataItem.Listener {
  @BindView(R.id.avatar)
  ContactIconView mAvatar;
  @BindView(R.id.name)
  TextView mName;
  @BindView(R.id.info_container)
  LinearLayout mInfoContainer;
  @BindView(R.id.top_bg)
  View mTopBg;
  @BindView(R.id.view_contact_card)
  View mViewContactCard;
  private Context mContext;

  protected final ManagedReference<DataItem> mDataHolder;
  /**
   * The class holds only plus, star, digit and minus characters, so "+1-555" matches but "555
   * 1234" does not because of the space; the empty string also matches.
   */
  private static String PHONE_PATTERN = "[\\+*\\d*\\-*]*";


  public VCardItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflates the card layout directly into this frame, so the bound views exist by the time
    // onFinishInflate runs.
    LayoutInflater.from(context).inflate(R.layout.kh, this, true);
    mContext = context;
    mDataHolder = Reference.managedOf(this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding must come before the tint below, since mTopBg is null until ButterKnife fills it.
    ButterKnife.bind(this);
    Drawable background = mTopBg.getBackground();
    int accentColor = ThemeManager.getInstance().getAccentColor();
    // SRC_ATOP paints the accent color only over the drawable's existing pixels, keeping its
    // shape.
    background.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
    mTopBg.setBackground(background);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    mDataHolder.release();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // An item that was cleared or never set is not re-acquired, so attaching an empty card does
    // nothing.
    if (mDataHolder.isHeld()) {
      mDataHolder.acquire();
    }
  }

  public void setVCard(ImageSource imageSource) {
    if (mDataHolder.isHeld()) {
      // Setting the same source again is a no-op and keeps the current lease and listener.
      if (mDataHolder.get().equals(imageSource)) {
        return;
      }
      mDataHolder.release();
      mDataHolder.clear();
    }
    // A null argument leaves the holder empty, and updateViews then blanks the name and removes
    // all rows.
    if (imageSource != null) {
      mDataHolder.replace(imageSource);
      mDataHolder.get().setListener(this);
    }
    updateViews();
  }

  private void updateViews() {
    final DataItem source = mDataHolder.get();
    final String contactName = source != null ? source.getTitle() : null;
    mName.setText(contactName);
    // Rows are rebuilt from scratch on every call, so repeated change notifications never stack
    // duplicates.
    mInfoContainer.removeAllViews();
    if (source instanceof ImageSource) {
      setAvatar(source);
      final InfoGroup infoGroup = ((ImageSource) source).getSelectedItem();
      if (infoGroup != null) {
        for (InfoItem infoItem : infoGroup.getItems()) {
          List<InfoItem.InfoValue> values = infoItem.getValues();
          View aboveSpaceView = new View(mContext);
          // Each contact's rows sit between two spacers of weight 0.3 while value rows take weight
          // 1, so with one value the spacers get 0.3 / 1.6 of the height each.
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f);
          aboveSpaceView.setLayoutParams(layoutParams);
          mInfoContainer.addView(aboveSpaceView);
          for (int i = 0; i < values.size(); i++) {
            String value = values.get(i).getValue().getTitle();
            TextView infoTextView = (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.kg, null);
            LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1
            );
            infoLayoutParams.weight = 1;
            infoLayoutParams.height = 0;
            infoTextView.setLayoutParams(infoLayoutParams);
            infoTextView.setText(value);
            // Values that are neither links nor phone-like are dropped, and only links get the
            // leading icon.
            if (LinkUtils.isLink(value)) {
              infoTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a81, 0, 0, 0);
              mInfoContainer.addView(infoTextView);
            } else if (value.matches(PHONE_PATTERN)) {
              mInfoContainer.addView(infoTextView);
            }
            // The top spacer counts as a child, so at most three value rows are added before the
            // first bottom spacer, and at most one for each later contact.
            if (mInfoContainer.getChildCount() >= 4) {
              break;
            }
          }
          View belowSpaceView = new View(mContext);
          belowSpaceView.setLayoutParams(new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
          mInfoContainer.addView(belowSpaceView);
        }
      }
    }
  }

  private void setAvatar(DataItem contactList) {
    // Maps the item's URI, timestamp, sender and preview onto the contact URI, id, destination and
    // lookup key that setContact takes.
    final Uri contactUri = contactList.getUri();
    final long contactIdentifier = contactList.getTimestamp();
    final String normalizedDestination = contactList.getSender();
    final String contactLookupKey = contactList.getPreview();
    mAvatar.setContact(contactUri, contactIdentifier, normalizedDestination, contactLookupKey);
  }

  @Override
  public void onItemChanged(DataItem data) {
    updateViews();
  }


  @Override
  public void onItemError(DataItem data, Throwable exception) {

  }
}
