/*
 * Collects a nickname and an avatar after phone verification, then finishes the host activity with
 * the self participant as its result. The avatar grid holds a resource placeholder at index 0
 * followed by one URI per file under the "avatars" asset folder. Tapping a non-asset cell launches
 * an image picker, and a picked image is cropped into avatarFile, which then replaces slot 0.
 * Submitting sends the name and either that file or a built-in asset id to MojismsApiClient,
 * updates the local participant and the HuanxinManager nickname, and finishes. The menu item and
 * isOn take a skip path that sets the display name to the phone number without a server call.
 */
package com.valvovex.mojisms.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.UserProfile;
import com.valvovex.mojisms.huanxin.HuanxinManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.action.ParticipantActions;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.GridSpacingItemDecoration;
import com.valvovex.mojisms.ui.ItemActionListener;
import com.valvovex.mojisms.ui.MojiActivity;
import com.valvovex.mojisms.ui.MojiEditText;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.MojiTextView;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.RecyclerItemHolder;
import com.valvovex.mojisms.ui.Toggleable;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.AssetUris;
import com.valvovex.mojisms.util.DrawableUtils;
import com.valvovex.mojisms.util.FileUtils;
import com.valvovex.mojisms.util.KeyboardHelper;
import com.valvovex.mojisms.util.ToastUtils;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ProfileInfoInputFragment extends MojiFragment implements ActivityResultStarter, Toggleable {
	/**
	 * Upper bound for the nickname. afterNameChanged trims input beyond it, and mNameLengthCounter
	 * shows how many characters are left.
	 */
	private static final int MAX_NICKNAME_LENGTH        = 25;
	/**
	 * The two request codes chain: a picker result under this code starts a crop, and the crop
	 * reports back under REQUEST_CODE_CROP_AVATAR.
	 */
	private static final int REQUEST_CODE_SELECT_AVATAR = 101;
	private static final int REQUEST_CODE_CROP_AVATAR   = 102;

	@BindView(R.id.ky) TextView             mNextBtn;
	@BindView(R.id.kw) RecyclerView         mRecyclerView;
	@BindView(R.id.kt) MojiTextView         mNameLengthCounter;
	@BindView(R.id.ks) MojiEditText         mInputNameView;
	/**
	 * Destination of the current crop. It is sent to the server only when the selected avatar is
	 * not an asset, and submit clears it otherwise.
	 */
	private File                            avatarFile;
	/**
	 * Index 0 starts as a drawable resource URI and is replaced by the cropped file's URI after a
	 * successful crop. The rest are asset URIs. The list is saved in instance state so a crop
	 * survives recreation.
	 */
	private ArrayList<Uri>                  avatarUris;
	private Unbinder                        unbinder;
	private rx.Subscription                             subscription;
	/**
	 * Kept together with updateDialog so onDestroyView can cancel an update that is still running
	 * and close its dialog.
	 */
	private rx.Subscription                 updateSubscription;
	private ProgressDialog                  updateDialog;
	private AvatarAdapter                   avatarAdapter;
	/**
	 * Filled asynchronously from onViewCreated and null until that load delivers. saveAndFinish
	 * loads it synchronously if it is still missing.
	 */
	private Participant                     participant;

	/**
	 * The phone number is stored under "phone_number", where updateAvatar and saveAndFinish read
	 * it back.
	 */
	public static ProfileInfoInputFragment newInstance(String phoneNumber) {
		Bundle args = new Bundle();
		args.putString("phone_number", phoneNumber);
		ProfileInfoInputFragment fragment = new ProfileInfoInputFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Activity activity = getActivity();
		activity.setTitle(activity.getString(R.string.vh));
		if (activity instanceof MojiActivity) {
			ActionBar actionBar = ((MojiActivity) activity).getSupportActionBar();
			// Home and up are hidden, so the action bar offers no way back from this step.
			if (actionBar != null) {
				actionBar.setDisplayShowHomeEnabled(false);
				actionBar.setDisplayHomeAsUpEnabled(false);
			}
		}

		setHasOptionsMenu(true);

		// Restoring before loadAvatars matters: loadAvatars builds the list only when it is null,
		// so a restored list keeps a cropped file in slot 0.
		if (savedInstanceState != null) {
			avatarFile = (File) savedInstanceState.getSerializable("avatar_file");
			avatarUris = savedInstanceState.getParcelableArrayList("avatar_uris");
		}

		// The adapter is created here rather than in onCreateView, so its selectedIndex outlives a
		// view rebuilt for the same fragment instance.
		avatarAdapter = new AvatarAdapter();
		loadAvatars(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ji, container, false);
		unbinder = ButterKnife.bind(this, view);
		mNextBtn.setBackground(DrawableUtils.createRoundRectDrawable(ThemeManager.getInstance().getThemeColor(),
				getResources().getDimensionPixelOffset(R.dimen.id)));
		mNextBtn.setTextColor(ThemeManager.getInstance().getPrimaryTextColor());
		// The counter starts at the full 25 because the field is empty.
		mNameLengthCounter.setText(String.valueOf(MAX_NICKNAME_LENGTH));

		Activity activity = getActivity();
		Resources res = getResources();
		int spacing = res.getDimensionPixelOffset(R.dimen.c3);
		int edgeSpacing = res.getDimensionPixelOffset(R.dimen.c4);
		// The decoration's column count must match the GridLayoutManager span of 3, or spacing is
		// computed for the wrong columns.
		mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, edgeSpacing, false));
		mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
		mRecyclerView.setAdapter(avatarAdapter);
		return view;
	}


	/**
	 * With eight asset files, the list gets capacity 9: index 0 is the resource placeholder and
	 * indexes 1 to 8 are "avatars/<name>" asset URIs. If listing throws, avatarUris stays null and
	 * the grid shows no items.
	 */
	private void loadAvatars(Context context) {
		if (avatarUris == null) {
			try {
				String[] avatars = context.getAssets().list("avatars");
				avatarUris = new ArrayList<>(avatars.length + 1);
				avatarUris.add(AssetUris.getResourceUri(context, R.drawable.yc));
				for (String avatar : avatars) {
					avatarUris.add(AssetUris.fromPath("avatars/" + avatar));
				}
			} catch (IOException e) {
				timber.log.Timber.e(e, "list default avatars failed");
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Reads or creates the self participant on the IO scheduler and hands it to setParticipant
		// on the main thread. A failure is only logged, so participant stays null.
		subscription = rx.Observable.fromCallable(() -> ConversationDao.getOrCreateSelf(DataManager.getInstance().getDatabase(), -1))
		                    .subscribeOn(rx.schedulers.Schedulers.io())
		                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
		                    .subscribe(this::setParticipant, e -> timber.log.Timber.e(e, "getParticipant failed"));
	}

	void setParticipant(Participant participant) {
		this.participant = participant;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("avatar_file", avatarFile);
		outState.putParcelableArrayList("avatar_uris", avatarUris);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroyView() {
		if (unbinder != null) {
			unbinder.unbind();
		}

		// Stops delivery to setParticipant once the view is gone.
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		// A profile update still running is cancelled with its progress dialog; the recreated
		// screen lets the user submit again.
		if (updateSubscription != null && !updateSubscription.isUnsubscribed()) {
			updateSubscription.unsubscribe();
			updateDialog.dismiss();
		}
		super.onDestroyView();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.p, menu);
		MenuItem finishMenu = menu.findItem(R.id.a7x);
		View actionView = finishMenu.getActionView();
		// A custom action view consumes its own clicks, so the click is forwarded through
		// performIdentifierAction. That routes it to onOptionsItemSelected and then saveAndFinish.
		actionView.setOnClickListener(v -> menu.performIdentifierAction(R.id.a7x, 0));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.a7x) {
			saveAndFinish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@OnTextChanged(value = R.id.ks, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void afterNameChanged(Editable editable) {
		// The name is trimmed before the checks. The counter shows 25 minus the editable's length,
		// so 10 typed characters show "15". Deleting the excess changes the editable and runs this
		// callback again with the shortened text.
		String name = mInputNameView.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			mNextBtn.setClickable(false);
		} else {
			if (name.length() > MAX_NICKNAME_LENGTH) {
				editable.delete(MAX_NICKNAME_LENGTH, name.length());
			}
			mNextBtn.setEnabled(true);
			// Clicking next goes through onNextClicked to submit.
			mNextBtn.setOnClickListener(this::onNextClicked);
		}
		mNameLengthCounter.setText(String.valueOf(MAX_NICKNAME_LENGTH - editable.length()));
	}

	void onNextClicked(View v) {
		submit();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CODE_SELECT_AVATAR:
				if (resultCode == Activity.RESULT_OK) {
					// The picked image's URI becomes the crop source.
					Uri uri = data.getData();
					startCrop(uri);
				}
				break;
			case REQUEST_CODE_CROP_AVATAR:
				if (resultCode == Activity.RESULT_OK) {
					// After a successful crop, the file replaces slot 0, becomes the selection and
					// is redrawn. A cancelled or failed crop drops avatarFile and shows a toast.
					Uri fileUri = Uri.fromFile(avatarFile);
					avatarUris.set(0, fileUri);
					avatarAdapter.selectedIndex = 0;
					avatarAdapter.notifyItemChanged(0);
				} else {
					avatarFile = null;
					ToastUtils.show(R.string.q4);
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	private void startCrop(Uri uri) {
		try {
			// A fresh image file is the crop target for a 512 by 512 crop. If the file cannot be
			// created, a toast is shown and no crop starts.
			avatarFile = FileUtils.createImageFile(getActivity());
			Uri destUri = Uri.fromFile(avatarFile);
			Navigator.getInstance().cropImageTo(uri, destUri, 512, 512, this, REQUEST_CODE_CROP_AVATAR);
		} catch (IOException e) {
			ToastUtils.show(R.string.q4);
		}
	}

	/**
	 * Hides the keyboard and returns without a dialog for an empty trimmed name.
	 */
	private void submit() {
		KeyboardHelper.getInstance().hideKeyboard(getActivity(), mInputNameView);
		String name = mInputNameView.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			return;
		}

		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.ys));
		progressDialog.show();

		// This picks what to upload. With no selection, neither a file nor an id is sent. An asset
		// sends its last path segment as the built-in id and no file. Any other URI leaves
		// avatarFile to be uploaded.
		final Uri avatar = avatarAdapter.getSelectedUri();
		final String builtInAvatarId;
		if (avatar == null) {
			builtInAvatarId = null;
			avatarFile = null;
		} else {
			if (AssetUris.isAssetUri(avatar)) {
				builtInAvatarId = avatar.getLastPathSegment();
				avatarFile = null;
			} else {
				builtInAvatarId = null;
			}
		}

		// Because subscribeOn comes first, updateAvatar in map runs on the IO scheduler, so the
		// participant update happens off the main thread. Only the Boolean outcome or the error
		// reaches the main thread.
		rx.Subscription subscription = MojismsApiClient.getInstance()
		                       .updateUser(avatarFile, name, builtInAvatarId)
		                       .subscribeOn(rx.schedulers.Schedulers.io())
		                       .map(result -> updateAvatar(avatar, name, result))
		                       .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
		                       .subscribe(success -> onUpdateComplete(progressDialog, success),
		                          e -> onUpdateError(progressDialog, e));

		// Closing the dialog, including by the back key, unsubscribes the request, so its
		// callbacks no longer run.
		progressDialog.setOnDismissListener(dialog -> {
			if (!subscription.isUnsubscribed()) {
				subscription.unsubscribe();
			}
		});
		updateSubscription = subscription;
		updateDialog = progressDialog;
	}

	/**
	 * A non-zero result code returns false with no local change. Otherwise a chosen asset keeps
	 * its own URI string as the local avatar, and any other choice uses the avatarUrl returned by
	 * the server. The participant is updated only if it has loaded, but the nickname is always
	 * pushed to HuanxinManager, and the method returns true.
	 */
	Boolean updateAvatar(Uri avatar, String name, ApiResult result) {
		if (result.code != 0) {
			timber.log.Timber.d("update avatar failed: %s", result.msg);
			return false;
		}

		UserProfile userProfile = (UserProfile) result.data;
		String avatarUrl;
		if (avatar != null && AssetUris.isAssetUri(avatar)) {
			// use default avatar
			avatarUrl = avatar.toString();
		} else {
			avatarUrl = userProfile.avatarUrl;
		}
		if (participant != null) {
			participant.setDisplayName(name);
			Bundle arguments = getArguments();
			String phoneNumber = arguments.getString("phone_number");
			participant.setPhoneNumber(phoneNumber);
			participant.setAvatarUri(avatarUrl);
			ParticipantActions.updateParticipant(participant);
		}
		HuanxinManager.updateNickname(name);
		return true;
	}

	/**
	 * A false outcome only adds a toast: success and failure both dismiss and finish.
	 */
	void onUpdateComplete(ProgressDialog progressDialog, Boolean success) {
		if (!success) {
			ToastUtils.show(R.string.x3);
		}
		progressDialog.dismiss();
		finishWithResult();
	}

	/**
	 * An error also finishes the activity, after the dialog is dismissed.
	 */
	void onUpdateError(ProgressDialog progressDialog, Throwable e) {
		progressDialog.dismiss();
		finishWithResult();
		timber.log.Timber.d(e, "update avatar failed");
	}

	private void finishWithResult() {
		Intent data = new Intent();
		// The participant may be null here if its load never delivered before a submit.
		data.putExtra("participant_data", participant);
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}

	@Override
	public boolean isOn() {
		saveAndFinish();
		return true;
	}

	/**
	 * Skip path with no server call: the display name falls back to the phone number. The
	 * participant is read here if the asynchronous load has not completed yet.
	 */
	private void saveAndFinish() {
		Bundle arguments = getArguments();
		String phoneNumber = arguments.getString("phone_number");
		if (participant == null) {
			participant = ConversationDao.getOrCreateSelf(DataManager.getInstance().getDatabase(), -1);
		}
		// Only the in-memory participant is changed here; nothing is passed to ParticipantActions.
		participant.setDisplayName(phoneNumber);
		finishWithResult();
	}

	class AvatarAdapter extends RecyclerView.Adapter implements ItemActionListener {
		/**
		 * -1 means nothing is selected, and getSelectedUri then returns null.
		 */
		int selectedIndex = -1;

		Uri getSelectedUri() {
			return selectedIndex == -1 ? null : avatarUris.get(selectedIndex);
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 marks the resource placeholder, so only that cell gets the rounded theme
			// background in createHolder.
			return AssetUris.isResourceUri(avatarUris.get(position)) ? 0 : 1;
		}

		public AvatarViewHolder createHolder(ViewGroup parent, int viewType) {
			Context context = parent.getContext();
			LayoutInflater inflater = LayoutInflater.from(context);
			View itemView = inflater.inflate(R.layout.bw, parent, false);
			AvatarViewHolder holder = new AvatarViewHolder(itemView);
			holder.setCallback(this);

			if (viewType == 0) {
				int overlayRadius = context.getResources().getDimensionPixelOffset(R.dimen.id);
				itemView.setBackground(DrawableUtils.createRoundRectDrawable(ThemeManager.getInstance().getThemeColor(), overlayRadius));
			}
			return holder;
		}

		public void bindHolder(AvatarViewHolder holder, int position) {
			Uri uri = avatarUris.get(position);
			// Non-asset cells (the placeholder or a cropped file) get the theme colour behind the
			// image. Their selection mask shows only once slot 0 holds a file rather than the
			// resource. Asset cells show the mask whenever selected.
			if (!AssetUris.isAssetUri(uri)) {
				holder.avatarView.setBackgroundColor(ThemeManager.getInstance().getThemeColor());
				if (selectedIndex == position && !AssetUris.isResourceUri(uri)) {
					holder.selectedMask.setVisibility(View.VISIBLE);
				} else {
					holder.selectedMask.setVisibility(View.GONE);
				}
			} else {
				holder.selectedMask.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
			}
			holder.avatarView.loadUriString(uri.toString());
			// The holder keeps its position so the click callbacks receive it as an Integer.
			holder.setData(position);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindHolder((AvatarViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		@Override
		public int getItemCount() {
			// The list is null only if listing assets failed, and the grid is then empty.
			return avatarUris == null ? 0 : avatarUris.size();
		}

		/**
		 * Tapping the selected cell clears the selection, so with 2 selected, tapping 2 gives -1
		 * and redraws cell 2. Tapping a non-asset cell also launches the picker. The selection
		 * moves at once, and the old and new cells are redrawn.
		 */
		public void selectItem(Integer position, View v) {
			int oldIndex = selectedIndex;
			if (position == selectedIndex) {
				selectedIndex = -1; // unselect
				notifyItemChanged(oldIndex);
			} else {
				if (!AssetUris.isAssetUri(avatarUris.get(position))) {
					// select others, start select action
					Navigator.getInstance().startCropFragment(ProfileInfoInputFragment.this, REQUEST_CODE_SELECT_AVATAR);
					selectedIndex = position;
				}
				selectedIndex = position;
				notifyItemChanged(oldIndex);
				notifyItemChanged(selectedIndex);
			}
		}

		public void longPressItem(Integer position, View v) {

		}

		@Override
		public void onItemClick(Object data, View v) {
			longPressItem((Integer) data, v);
		}

		@Override
		public void onItemLongClick(Object data, View v) {
			selectItem((Integer) data, v);
		}
	}

	static class AvatarViewHolder extends RecyclerItemHolder<Integer> {
		AsyncImageView avatarView;
		View           selectedMask;

		public AvatarViewHolder(View itemView) {
			super(itemView);
			avatarView = (AsyncImageView) itemView.findViewById(R.id.kl);
			selectedMask = itemView.findViewById(R.id.km);
		}
	}
}
