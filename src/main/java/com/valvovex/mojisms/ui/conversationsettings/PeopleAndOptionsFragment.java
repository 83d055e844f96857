/*
 * Shows a conversation's avatar, name and per-conversation switches, and writes each change back
 * through a leased ConversationLoader. Loading starts when the host activity calls
 * loadConversation. An Rx callable fetches the Conversation, setConversation stores it, and
 * refreshViews fills the bound views. For group conversations a second callable loads a
 * participant, which sets the block button and is read later by the block and favorite handlers.
 * Clicks go through onClickView, and picker results come back through onActivityResult under
 * request codes 100, 101 and 1000.
 */
package com.valvovex.mojisms.ui.conversationsettings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.config.AppConfig;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.datamodel.data.ConversationLoader;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.contact.ContactConfirmDialog;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.List;

/**
 * Shows the people and options of a conversation.
 */
public class PeopleAndOptionsFragment extends MojiFragment implements ActivityResultStarter {

	private String conversationId;
	// Working conversation ;  may be null;
	private Conversation conversation;

	/**
	 * The sound URI string cached by refreshViews. When it is empty, the ringtone picker opens
	 * with no current selection.
	 */
	private String soundUri;
	// Working participant; may be null.
	private Participant participant;

	/**
	 * These fields are filled by ButterKnife.bind in onCreateView and stay null before it, so
	 * refreshViews must not run earlier.
	 */
	@BindView(R.id.hi)
	SwitchCompat mNotificationSwitch;

	@BindView(R.id.id)
	SwitchCompat mVibrateSwitch;

	@BindView(R.id.dl)
	SwitchCompat mSaveConversationSwitch;

	@BindView(R.id.az)
	SwitchCompat mStickOnTopSwitch;

	@BindView(R.id.m5)
	ContactIconView mContactAvatar;

	@BindView(R.id.g2)
	ImageView mContactAvatarColorBg;

	@BindView(R.id.mf)
	ImageView mFavoriteBtn;

	@BindView(R.id.c8)
	ImageView mShareBtn;

	@BindView(R.id.me)
	ImageView mBlockBtn;

	@BindView(R.id.m6)
	TextView mContactName;

	@BindView(R.id.cr)
	View mTopContainer;

	@BindView(R.id.de)
	View mMiddleLayout;

	@BindView(R.id.a7p)
	View mVibrateItem;

	@BindView(R.id.a7o)
	View mSoundItem;

	@BindView(R.id.md)
	View mMojiChatItem;

	@BindView(R.id.a7w)
	View mStickOnTopItem;

	@BindView(R.id.a27)
	View mSaveConversationItem;

	@BindView(R.id.a29)
	TextView mSoundFileName;

	@BindView(R.id.g5)
	View mAddContactItem;

	/**
	 * Lease on the ConversationLoader. onCreate attaches it to this fragment's LoaderManager,
	 * loadConversation gives it a new loader whose callbacks call set, and onDestroy releases it.
	 * Every settings write passes the lease back to the loader.
	 */
	private final DataLoader<ConversationLoader> settingsLoader = Reference.fromValue(this);

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settingsLoader.get().attach(getLoaderManager(), settingsLoader);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.in, container, false);
		ButterKnife.bind(this, view);

		// The header and the avatar backdrop both take the theme accent color, once per view
		// creation.
		mTopContainer.setBackgroundColor(ThemeManager.getInstance().getAccentColor());
		mContactAvatarColorBg.setColorFilter(ThemeManager.getInstance().getAccentColor());

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Hide the moji chat item when it is switched off
		if (AppConfig.isMojiChatHidden()) {
			mMojiChatItem.setVisibility(View.GONE);
		} else {
			mMojiChatItem.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers fall through, so settings stay as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// Result of the add-contact picker: the picked URI is stored and the whole
				// settings activity closes.
				case 100:
					final Uri uri = data.getData();
					settingsLoader.get().setPickedUri(settingsLoader, uri.toString());
					getActivity().finish();
					break;

				case 101:
					// The result_data extra goes to the loader unchanged; if the extra is missing,
					// null is passed.
					final String id = data.getStringExtra("result_data");
					settingsLoader.get().setResultData(settingsLoader, id);
					break;

				// Ringtone picker result. A null picked URI means silence was chosen, and it is
				// stored as an empty string. refreshViews later shows that empty string, and the
				// picker treats it as no selection.
				case 1000:
					final Parcelable parcelable = data
							.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
					final String ringtoneUri = parcelable == null ? "" : parcelable.toString();
					settingsLoader.get().setSoundUri(settingsLoader, ringtoneUri);
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		settingsLoader.release();
		super.onDestroy();
	}

	/**
	 * Must be called before the view exists and with a non-null id. Starts two loads: a one-shot
	 * Rx fetch whose result drives setConversation and refreshViews, and a ConversationLoader
	 * whose callbacks keep the lease pointing at the loader used for settings writes.
	 */
	public void loadConversation(final String conversationId) {
		this.conversationId = conversationId;

		Preconditions.checkArgument(getView() == null);
		Preconditions.checkNotNull(conversationId);

		rx.Observable.fromCallable(ConversationFetcher.create(conversationId))
				.compose(SchedulerProvider.applySchedulers(this))
				.subscribe(ConversationConsumer.create(this));
		settingsLoader.load(DataManager.getInstance().loadConversation(conversationId, getActivity(),
				new ConversationLoader.ConversationLoaderCallback() {
					@Override
					public void onCursorLoaded(final ConversationLoader loader, final Cursor cursor) {
						// The query is for one conversation, so a cursor holds at most one row;
						// null is allowed.
						Preconditions.checkArgument(cursor == null || cursor.getCount() <= 1);
						settingsLoader.set(loader);
					}

					@Override
					public void onParticipantsLoaded(final ConversationLoader loader,
													 final List<Participant> participants) {
						// The participant list itself is not used here; the callback only
						// refreshes the lease.
						settingsLoader.set(loader);
					}
				}));
	}

	/**
	 * Needs a non-null conversation, because refreshViews dereferences it right away.
	 */
	void setConversation(final Conversation conversation) {
		this.conversation = conversation;
		refreshViews();
	}

	/**
	 * Needs both the conversation and the bound views. Type 1 is treated as a group: it shows the
	 * middle layout, hides the stick-on-top and save items, and starts the participant fetch.
	 * Every other type does the reverse and skips the fetch.
	 */
	public void refreshViews() {
		mContactAvatar.setImageResourceUri(Uri.parse(conversation.getIconUri()));

		mContactName.setText(conversation.getDisplayName());

		boolean isGroupConversation = (conversation.getType() == 1);

		mMiddleLayout.setVisibility(isGroupConversation ? View.VISIBLE : View.GONE);
		mStickOnTopItem.setVisibility(isGroupConversation ? View.GONE : View.VISIBLE);
		mSaveConversationItem.setVisibility(isGroupConversation ? View.GONE : View.VISIBLE);

		mFavoriteBtn.setSelected(conversation.favorite);
		tintIcon(mFavoriteBtn);

		// Add-contact shows only when the conversation is neither in contacts nor has a phone
		// number. For example, a conversation not in contacts but with a number still hides it.
		boolean hasNumber = !TextUtils.isEmpty(conversation.getPhoneNumber());
		if (!conversation.isInContacts() && !hasNumber) {
			mAddContactItem.setVisibility(View.VISIBLE);
		} else {
			mAddContactItem.setVisibility(View.GONE);
		}

		mNotificationSwitch.setChecked(conversation.isNotificationsEnabled());

		mVibrateSwitch.setChecked(conversation.isVibrateEnabled());

		mSaveConversationSwitch.setChecked(conversation.saveConversation);

		// Stick-on-top reflects the same favorite flag as the favorite button, and both click
		// handlers save it through setFavorite.
		mStickOnTopSwitch.setChecked(conversation.favorite);

		// Cached so that a later ringtone pick opens on the current sound.
		soundUri = conversation.getSoundUriString();

		mSoundFileName.setText(soundUri);


		if (isGroupConversation) {
			rx.Observable.fromCallable(ParticipantFetcher.create(this))
					.compose(SchedulerProvider.applySchedulers(this))
					.subscribe(ParticipantConsumer.create(this), ErrorConsumer.getInstance());
		}

		// Runs last, so the sound and vibrate items follow the notification switch set just above.
		updateItemsEnabled();
	}

	/**
	 * Runs in the Rx callable. It clears participant first, so a lookup that finds nothing drops
	 * any earlier one. Otherwise it keeps the first entry of findAllByConversation for the
	 * conversation's participant row id.
	 */
	Participant loadParticipant() throws Exception {
		final long participantId = conversation.getParticipantRowId();

		participant = null;
		List<Participant> list = Participant.findAllByConversation(DataManager.getInstance().getDatabase(),
				participantId);

		if (list != null && list.size() > 0) {
			participant = list.get(0);
		}

		return participant;
	}

	void refreshBlockState(final Participant participant) {
		if (participant != null) {
			mBlockBtn.setSelected(participant.isBlocked());
		}

		tintIcon(mBlockBtn);
	}

	@OnClick
	public void onClickView(View v) {
		// Every click, back included, is ignored while the lease holds no loader.
		if (settingsLoader.get() == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.fk:
				getActivity().onBackPressed();
				break;
			case R.id.a2_:
				// Each switch row flips its switch first and then saves the new state, so the view
				// and the stored setting agree after the click.
				mVibrateSwitch.setChecked(!mVibrateSwitch.isChecked());
				settingsLoader.get().setVibrate(settingsLoader, mVibrateSwitch.isChecked());
				break;
			case R.id.a28:
				// An empty cached URI becomes null so the picker starts with nothing selected. The
				// result returns under request code 1000.
				Uri soundUri = TextUtils.isEmpty(this.soundUri) ? null : Uri.parse(this.soundUri);
				Uri defaultUri = Settings.System.DEFAULT_NOTIFICATION_URI;
				startActivityForResult(
						Navigator.getInstance().createRingtonePickerIntent(getString(R.string.im), soundUri,
								defaultUri, RingtoneManager.TYPE_NOTIFICATION),
						1000);
				break;

			case R.id.a25:
				// Looks up the conversation's participant by id; if none is found, checkNotNull
				// fails.
				Participant participant = Participant.findById(conversation.getParticipantId());
				Preconditions.checkNotNull(participant);
				final String name = participant.getDisplayName();
				final Uri avatarUri = AvatarUris.forParticipant(participant);
				new ContactConfirmDialog(getActivity(), avatarUri, name).show();
				break;

			case R.id.me:

				// Nothing happens until loadParticipant has set a participant, and it only runs
				// for group conversations. A blocked participant is unblocked at once with no
				// dialog. Otherwise a selected button is just deselected, and an unselected one
				// opens a confirmation whose OK runs onBlockConfirmed.
				if (this.participant == null) {
					break;
				}
				if (this.participant.isBlocked()) {
					settingsLoader.get().setBlocked(settingsLoader, false);
					break;
				}

				final Resources res = getResources();
				final Activity activity = getActivity();
				if (mBlockBtn.isSelected()) {
					mBlockBtn.setSelected(!mBlockBtn.isSelected());
					tintIcon(mBlockBtn);
				} else {
					new MojiDialog()
							.withContext(activity)
							.setTitle(res.getString(
									R.string.bp, this.participant.getNameForPrompt()))
							.setMessage(res.getString(R.string.bo))
							.setThirdButton(android.R.string.cancel, null)
							.setFirstButton(android.R.string.ok, BlockConfirmListener.create(this, activity))
							.showDialog();
				}
				break;

			case R.id.mf: {
				mFavoriteBtn.setSelected(!mFavoriteBtn.isSelected());
				// When a participant is loaded, its in-memory copy is updated too, so later reads
				// of it see the new flag.
				if (this.participant != null) {
					this.participant.setFavorite(mFavoriteBtn.isSelected());
				}
				settingsLoader.get().setFavorite(settingsLoader, mFavoriteBtn.isSelected());
				tintIcon(mFavoriteBtn);
				break;
			}

			case R.id.md: {
				ToastUtils.show(R.string.o0);
				break;
			}

			case R.id.a26: {
				mNotificationSwitch.setChecked(!mNotificationSwitch.isChecked());
				settingsLoader.get().setNotification(settingsLoader, mNotificationSwitch.isChecked());
				// Sound and vibrate lock or unlock together with the notification switch.
				updateItemsEnabled();
				break;
			}

			case R.id.a2c: {
				mSaveConversationSwitch.setChecked(!mSaveConversationSwitch.isChecked());
				settingsLoader.get().setSaveConversation(settingsLoader, mSaveConversationSwitch.isChecked());
				break;
			}
			case R.id.a2a: {
				mStickOnTopSwitch.setChecked(!mStickOnTopSwitch.isChecked());
				settingsLoader.get().setFavorite(settingsLoader, mStickOnTopSwitch.isChecked());
				break;
			}

			case R.id.g5: {
				// The picked contact returns as request code 100.
				startActivityForResult(Navigator.getInstance().createContactPickerIntent(getActivity(), conversation.conversationId),
						100);
				break;
			}

			case R.id.a24:
				// The first button of this dialog runs launchPicker through PickerClickListener.
				new MojiDialog()
						.withContext(getActivity())
						.setMessage(R.string.zg)
						.setFirstButton(R.string.mj, PickerClickListener.create(this))
						.setThirdButton(R.string.ne, null)
						.showDialog();
				break;
		}
	}

	/**
	 * Saves the block, then sets RESULT_FIRST_USER and finishes the host activity. The button flip
	 * afterwards only shows until the screen closes.
	 */
	void onBlockConfirmed(final Activity activity, final View view) {
		settingsLoader.get().setBlocked(settingsLoader, true);
		activity.setResult(Activity.RESULT_FIRST_USER);
		activity.finish();
		mBlockBtn.setSelected(!mBlockBtn.isSelected());
		tintIcon(mBlockBtn);
	}

	void launchPicker(View v) {
		// Starts the default recipient picker with this fragment as the result starter and request
		// code 1.
		Navigator.getInstance().pickRecipientsDefault(getActivity(), this, 1);
	}


	/**
	 * Sound and vibrate are clickable, and the vibrate switch is enabled, only while notifications
	 * are on.
	 */
	private void updateItemsEnabled() {
		mSoundItem.setClickable(mNotificationSwitch.isChecked());
		mVibrateItem.setClickable(mNotificationSwitch.isChecked());
		mVibrateSwitch.setEnabled(mNotificationSwitch.isChecked());
	}

	/**
	 * A selected icon gets the accent color drawn over its pixels with SRC_ATOP; an unselected one
	 * loses any filter. This must run after every selection change.
	 */
	private void tintIcon(final ImageView v) {
		if (v.isSelected()) {
			v.setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);
		} else {
			v.clearColorFilter();
		}
	}

}
