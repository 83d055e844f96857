package com.valvovex.mojisms.ui.conversationsettings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.ContactIconView;

/**
 * Binds the fragment's views and sends every clickable item to onClickView. unbind clears the
 * fields and listeners and may be called only once.
 */
public class PeopleAndOptionsFragmentUnbinder<T extends PeopleAndOptionsFragment> implements Unbinder {
  protected T target;
  private View backView;
  private View vibrateView;
  private View soundView;
  private View contactView;
  private View blockView;
  private View favoriteView;
  private View mojiChatView;
  private View notificationView;
  private View saveConversationView;
  private View stickOnTopView;
  private View addContactView;
  private View pickerView;

  public PeopleAndOptionsFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mNotificationSwitch = finder.findRequiredViewAsType(source, R.id.hi, "field 'mNotificationSwitch'", SwitchCompat.class);
    target.mVibrateSwitch = finder.findRequiredViewAsType(source, R.id.id, "field 'mVibrateSwitch'", SwitchCompat.class);
    target.mSaveConversationSwitch = finder.findRequiredViewAsType(source, R.id.dl, "field 'mSaveConversationSwitch'", SwitchCompat.class);
    target.mStickOnTopSwitch = finder.findRequiredViewAsType(source, R.id.az, "field 'mStickOnTopSwitch'", SwitchCompat.class);
    target.mContactAvatar = finder.findRequiredViewAsType(source, R.id.m5, "field 'mContactAvatar'", ContactIconView.class);
    target.mContactAvatarColorBg = finder.findRequiredViewAsType(source, R.id.g2, "field 'mContactAvatarColorBg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.mf, "field 'mFavoriteBtn' and method 'onClickView'");
    target.mFavoriteBtn = finder.castView(view, R.id.mf, "field 'mFavoriteBtn'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mShareBtn = finder.findRequiredViewAsType(source, R.id.c8, "field 'mShareBtn'", ImageView.class);
    view = finder.findRequiredView(source, R.id.me, "field 'mBlockBtn' and method 'onClickView'");
    target.mBlockBtn = finder.castView(view, R.id.me, "field 'mBlockBtn'", ImageView.class);
    blockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mContactName = finder.findRequiredViewAsType(source, R.id.m6, "field 'mContactName'", TextView.class);
    target.mTopContainer = finder.findRequiredView(source, R.id.cr, "field 'mTopContainer'");
    target.mMiddleLayout = finder.findRequiredView(source, R.id.de, "field 'mMiddleLayout'");
    target.mVibrateItem = finder.findRequiredView(source, R.id.a7p, "field 'mVibrateItem'");
    target.mSoundItem = finder.findRequiredView(source, R.id.a7o, "field 'mSoundItem'");
    view = finder.findRequiredView(source, R.id.md, "field 'mMojiChatItem' and method 'onClickView'");
    target.mMojiChatItem = view;
    mojiChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mStickOnTopItem = finder.findRequiredView(source, R.id.a7w, "field 'mStickOnTopItem'");
    target.mSaveConversationItem = finder.findRequiredView(source, R.id.a27, "field 'mSaveConversationItem'");
    target.mSoundFileName = finder.findRequiredViewAsType(source, R.id.a29, "field 'mSoundFileName'", TextView.class);
    view = finder.findRequiredView(source, R.id.g5, "field 'mAddContactItem' and method 'onClickView'");
    target.mAddContactItem = view;
    addContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fk, "method 'onClickView'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a2_, "method 'onClickView'");
    vibrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a28, "method 'onClickView'");
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a25, "method 'onClickView'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a26, "method 'onClickView'");
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a2c, "method 'onClickView'");
    saveConversationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a2a, "method 'onClickView'");
    stickOnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a24, "method 'onClickView'");
    pickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNotificationSwitch = null;
    target.mVibrateSwitch = null;
    target.mSaveConversationSwitch = null;
    target.mStickOnTopSwitch = null;
    target.mContactAvatar = null;
    target.mContactAvatarColorBg = null;
    target.mFavoriteBtn = null;
    target.mShareBtn = null;
    target.mBlockBtn = null;
    target.mContactName = null;
    target.mTopContainer = null;
    target.mMiddleLayout = null;
    target.mVibrateItem = null;
    target.mSoundItem = null;
    target.mMojiChatItem = null;
    target.mStickOnTopItem = null;
    target.mSaveConversationItem = null;
    target.mSoundFileName = null;
    target.mAddContactItem = null;

    backView.setOnClickListener(null);
    backView = null;
    vibrateView.setOnClickListener(null);
    vibrateView = null;
    soundView.setOnClickListener(null);
    soundView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    blockView.setOnClickListener(null);
    blockView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    mojiChatView.setOnClickListener(null);
    mojiChatView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
    saveConversationView.setOnClickListener(null);
    saveConversationView = null;
    stickOnTopView.setOnClickListener(null);
    stickOnTopView = null;
    addContactView.setOnClickListener(null);
    addContactView = null;
    pickerView.setOnClickListener(null);
    pickerView = null;

    this.target = null;
  }
}
