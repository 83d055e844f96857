/*
 * Runs the Me tab: it shows the user's own participant (avatar, name, status line) and opens the
 * settings, help, privacy, backup, block-contact and VIP screens. The profile is loaded off the UI
 * thread from the conversation database and bound again when a child screen returns. Each child
 * screen is started with its own request code, and onActivityResult dispatches on that code. An
 * avatar change runs pick, crop, upload and a local file move, with avatarFile and
 * updateSubscription carrying state between those steps. The privacy and block-contact screens
 * first need the app to be the default SMS app, and pendingRequestCode remembers which screen to
 * resume.
 */
package com.valvovex.mojisms.ui.main.me;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.ImUser;
import com.valvovex.mojisms.backend.mojisms.model.SimpleApiResult;
import com.valvovex.mojisms.backend.mojisms.model.UserProfile;
import com.valvovex.mojisms.huanxin.HuanxinManager;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.datamodel.action.ParticipantActions;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.IconTextItemView;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.PreferenceObservers;
import com.valvovex.mojisms.ui.privacy.PrivacyMenuActivity;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.BadgePrefs;
import com.valvovex.mojisms.util.EventBus;
import com.valvovex.mojisms.util.FileUtils;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MeFragment extends MojiFragment implements View.OnClickListener, ActivityResultStarter {

    /**
     * These views are found in onCreateView, and the binding and click code assumes they are set,
     * so none of that code may run before the view exists.
     */
    AsyncImageView avatarView;
    TextView nameView;
    TextView whatIsUpView;
    View profileContainer;
    IconTextItemView blockContactItem;
    IconTextItemView blacklistItem;
    IconTextItemView settingsItem;
    IconTextItemView helpItem;
    IconTextItemView privacyItem;
    IconTextItemView backupItem;
    IconTextItemView vipItem;

    private View rootView;

    /**
     * Cached self participant. It is restored from saved state in onCreate, replaced by
     * loadParticipant, and changed in place by each profile edit before being stored through
     * ParticipantActions.
     */
    private Participant participantData;
    /**
     * True when the IM session was logged in at onCreate or after a successful login result (103);
     * it decides whether a tap edits the profile or opens login.
     */
    private boolean participantEnabled;
    /**
     * Target file for the cropped avatar, created in cropAvatar, uploaded in uploadAvatar and
     * moved away by saveAvatarFile. It is kept in the instance state so the crop result (102) can
     * still find it after the fragment is recreated.
     */
    private File avatarFile;
    private VisibilityListener visibilityListener;
    /**
     * The avatar upload in flight; it is cancelled when its progress dialog is dismissed or when
     * the fragment stops.
     */
    private Subscription updateSubscription;
    /**
     * Set together with pendingRequestCode when a menu item asks to become the default SMS app
     * (request 200), so the result can reopen that screen and log the matching success or failure
     * event.
     */
    private String pendingEventName;
    private int pendingRequestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        participantEnabled = HuanxinManager.isLoggedIn();
        // Saved values are restored only while avatarFile is still unset, so an instance that kept
        // its fields is not overwritten by the saved copies.
        if (avatarFile == null && savedInstanceState != null) {
            avatarFile = (File) savedInstanceState.getSerializable("avatar_file");
            participantData = savedInstanceState.getParcelable("participant_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.ev, container, false);
        avatarView = (AsyncImageView) rootView.findViewById(R.id.sq);
        nameView = (TextView) rootView.findViewById(R.id.ss);
        whatIsUpView = (TextView) rootView.findViewById(R.id.st);
        profileContainer = rootView.findViewById(R.id.sr);
        // Every clickable view shares this fragment as its listener, and onClick tells them apart
        // by view id.
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        whatIsUpView.setOnClickListener(this);
        blockContactItem = (IconTextItemView) rootView.findViewById(R.id.sy);
        blockContactItem.setOnClickListener(this);
        blacklistItem = (IconTextItemView) rootView.findViewById(R.id.su);
        blacklistItem.setOnClickListener(this);
        settingsItem = (IconTextItemView) rootView.findViewById(R.id.r9);
        settingsItem.setOnClickListener(this);
        helpItem = (IconTextItemView) rootView.findViewById(R.id.sz);
        helpItem.setOnClickListener(this);
        privacyItem = (IconTextItemView) rootView.findViewById(R.id.sw);
        privacyItem.setOnClickListener(this);
        backupItem = (IconTextItemView) rootView.findViewById(R.id.sx);
        backupItem.setOnClickListener(this);
        vipItem = (IconTextItemView) rootView.findViewById(R.id.sv);
        vipItem.setOnClickListener(this);

        // Binds whatever participant is already cached (restored or null) so the header shows
        // something before the async load finishes.
        bindParticipant(participantData);
        // Theme changes re-run applyThemeDrawables; the subscription is keyed by blockContactItem
        // and removed with the same key in onDestroyView.
        PreferenceObservers.subscribe(ThemeType.THEME, blockContactItem, MeThemeListener.create(this));
        loadProfile();
        return rootView;
    }

    /**
     * The theme name is not used; each icon is fetched again from ThemeManager and set on its
     * item.
     */
    void applyThemeDrawables(String newTheme) {
        blockContactItem.setDrawable(ThemeManager.getInstance().getMeBlockedDrawable());
        blacklistItem.setDrawable(ThemeManager.getInstance().getMeAboutDrawable());
        settingsItem.setDrawable(ThemeManager.getInstance().getMeSettingDrawable());
        helpItem.setDrawable(ThemeManager.getInstance().getMeFeedbackDrawable());
        privacyItem.setDrawable(ThemeManager.getInstance().getMePrivacyDrawable());
        backupItem.setDrawable(ThemeManager.getInstance().getMeBackupDrawable());
        vipItem.setDrawable(ThemeManager.getInstance().getMeVipDrawable());
    }

    @Override
    public void onStart() {
        super.onStart();

        final Activity activity = getActivity();
        // The host becomes the visibility listener only if it implements VisibilityListener;
        // otherwise any listener set earlier stays in place.
        if (activity instanceof VisibilityListener) {
            setVisibilityListener((VisibilityListener) activity);
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
        // Arrows act as badges: the blacklist item follows the theme badge flag, and the VIP item
        // follows the "me_vip" flag that openVipIntro clears.
        blacklistItem.setArrowVisible(BadgePrefs.isThemeEnabled(activity));
        vipItem.setArrowVisible(BadgePrefs.getBoolean(activity, "me_vip"));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // Stopping also cancels any avatar upload still running, through unsubscribeUpdate.
        unsubscribeUpdate();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        PreferenceObservers.unsubscribe(ThemeType.THEME, blockContactItem);
        super.onDestroyView();
    }

    private void loadProfile() {
        // Runs the callable built from this fragment through SchedulerProvider's schedulers; the
        // result goes to MeDataAction and any error goes to the shared MeSingletonErrorAction.
        rx.Observable.fromCallable(MeLoadCallable.create(this))
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(MeDataAction.create(this), MeSingletonErrorAction.get());
    }

    /**
     * Reads the self participant and creates one with -1 when none is found. The value from the
     * first read is what gets cached in participantData and returned.
     */
    Participant loadParticipant() throws Exception {
        final DataModel dataModel = DataManager.getInstance().getDatabase();
        Participant participant = ConversationDao.getSelfParticipant(dataModel);
        if (participant == null) {
            ConversationDao.createSelfParticipant(dataModel, -1);
        }
        participantData = participant;
        return participant;
    }

    static void logLoadParticipantError(Throwable e) {
        timber.log.Timber.e(e, "getParticipant failed");
    }

    /**
     * A logged-in user sees the name and the profile container; anyone else sees a fixed prompt in
     * the name view. The status line is hidden in both branches, and the avatar is bound in both.
     */
    private void bindParticipant(Participant data) {
        if (participantEnabled) {
            updateName(data);
            updateWhatIsUp(data);
            profileContainer.setVisibility(View.VISIBLE);
            whatIsUpView.setVisibility(View.GONE);
        } else {
            whatIsUpView.setVisibility(View.GONE);
            nameView.setText(R.string.sb);
        }
        updateAvatar(data);
    }

    private void updateAvatar(final Participant participant) {
        // A non-empty photo URI is loaded and any color filter is cleared; a null participant or
        // an empty URI falls back to the default avatar URI.
        if (participant != null && !TextUtils.isEmpty(participant.getProfilePhotoUri())) {
            timber.log.Timber.d("update avatar url:%s", participant.getProfilePhotoUri());
            avatarView.loadUriString(participant.getProfilePhotoUri());
            avatarView.clearColorFilter();
        } else {
            avatarView.loadUriString(AvatarUris.getDefaultAvatarUri(getActivity()));
        }
    }

    private void updateName(final Participant participant) {
        // Name fallback order is participant full name, then the IM user's phone number, then a
        // fixed string. For example, a participant with an empty name and an IM user with a phone
        // number shows that number.
        if (participant == null || TextUtils.isEmpty(participant.getFullName())) {
            final ImUser user = HuanxinManager.getImUser();
            if (user != null && !TextUtils.isEmpty(user.phoneNumber)) {
                nameView.setText(user.phoneNumber);
            } else {
                nameView.setText(R.string.t0);
            }
        } else {
            nameView.setText(participant.getFullName());
        }
    }

    private void updateWhatIsUp(Participant participant) {
        if (participant == null || TextUtils.isEmpty(participant.getWhatIsUp())) {
            whatIsUpView.setText(R.string.z9);
        } else {
            whatIsUpView.setText(participant.getWhatIsUp());
        }
    }

    @Override
    public void onClick(View v) {
        final Analytics analytics = Analytics.getInstance();
        switch (v.getId()) {
            case R.id.sq:
                // Avatar and name taps open login (request 103) when the user is not logged in;
                // updateParticipant then applies the returned participant.
                if (participantEnabled) {
                    // Request 101 returns the picked image URI, which cropAvatar turns into a crop
                    // request.
                    Navigator.getInstance().startCropFragment((Fragment) this, 101);
                } else {
                    Navigator.getInstance().openLogin(getActivity(), this, 103);
                }
                break;
            case R.id.ss:
                if (participantEnabled) {
                    // The current name is passed trimmed as the editor's starting value, and the
                    // edited text comes back under request 104.
                    Navigator.getInstance().editString(getActivity(), this, getString(R.string.sa), nameView.getText().toString().trim(), 104);
                } else {
                    Navigator.getInstance().openLogin(getActivity(), this, 103);
                }
                break;
            case R.id.st:
                // Reads participantData directly, so it relies on the participant having been
                // loaded or restored first.
                Navigator.getInstance().editString(getActivity(), this, getString(R.string.z9), participantData.getWhatIsUp(), 105);
                break;

            case R.id.sx:
                analytics.logBackupClick();
                startActivity(new Intent(getActivity(), BackupAndRestoreActivity.class));
                break;
            case R.id.sy:
                analytics.logBlockContactClick();
                // Block contacts needs the app to be the default SMS app. If it is not, request
                // 200 is started, the item is remembered, and the break skips opening the screen
                // now; the 200 result opens it instead.
                if (!AppSettings.getInstance().isDefaultSmsApp()) {
                    startActivityForResult(Navigator.getInstance().createDefaultSmsAppIntent(getActivity()), 200);
                    Analytics.getInstance().logEvent("event_change_default_sms_app_from_me_block_contact");
                    pendingEventName = "event_change_default_sms_app_from_me_block_contact";
                    pendingRequestCode = R.id.sy;
                    break;
                }
                Navigator.getInstance().openBlockContacts(getActivity());
                break;
            case R.id.su:
                Navigator.getInstance().openAbout((Context) getActivity());
                analytics.logBlacklistClick();
                break;
            case R.id.r9:
                Navigator.getInstance().openSettings(getActivity());
                analytics.logSettingsClick();
                break;
            case R.id.sz:
                Navigator.getInstance().openFeedback(getActivity());
                analytics.logHelpClick();
                break;
            case R.id.sw:
                analytics.logPrivacyClick();
                // Same default-SMS gate as block contacts; on a successful 200 result
                // openPrivacySettings runs.
                if (!AppSettings.getInstance().isDefaultSmsApp()) {
                    startActivityForResult(Navigator.getInstance().createDefaultSmsAppIntent(getActivity()), 200);
                    Analytics.getInstance().logEvent("event_change_default_sms_app_from_me_privacy");
                    pendingEventName = "event_change_default_sms_app_from_me_privacy";
                    pendingRequestCode = R.id.sw;
                    break;
                }
                openPrivacySettings();
                break;
            case R.id.sv:
                openVipIntro();
                break;

        }
    }

    /**
     * The "me_vip" badge is cleared both in storage and on the arrow right away, instead of
     * waiting for the next onStart.
     */
    private void openVipIntro() {
        final Context context = getActivity();
        startActivity(new Intent(context, VipIntroActivity.class));
        BadgePrefs.setBoolean(context, "me_vip", false);
        vipItem.setArrowVisible(false);
    }

    /**
     * A non-empty stored password sends the user through password verification (request 106),
     * whose positive result opens the menu. With no password the menu opens directly. The privacy
     * badge is cleared in both cases.
     */
    private void openPrivacySettings() {
        final PrefStore prefs = PrefStore.getDefault();
        final String password = prefs.getString(getString(R.string.a2g), "");
        if (!TextUtils.isEmpty(password)) {
            Navigator.getInstance().openPrivacyPasswordWithImage(getActivity(), this, 4, 106, null, null);
        } else {
            openPrivacyMenu();
        }
        BadgePrefs.setBoolean(getActivity(), "me_settings_privacy", false);
    }

    private void openPrivacyMenu() {
        startActivity(new Intent(getActivity(), PrivacyMenuActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code of each child screen; the base class is called afterwards
        // for every code, handled or not.
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    cropAvatar(data.getData());
                }
                break;
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    // A successful crop uploads avatarFile; a cancelled or failed crop drops the
                    // file reference and shows an error toast.
                    uploadAvatar();
                } else {
                    avatarFile = null;
                    ToastUtils.showLong(R.string.q4);
                }
                break;
            case 103:
                // Updating participant info.
                if (resultCode == Activity.RESULT_OK) {
                    Participant participant = data.getParcelableExtra("participant_data");
                    updateParticipant(participant);
                }
                break;
            case 104:
                // Updating nickname
                if (resultCode == Activity.RESULT_OK) {
                    final String result = data.getStringExtra("result_data");
                    // The server is called only when the returned text is non-null and differs
                    // from the shown name. doAfterTerminate closes the progress dialog whether the
                    // call succeeds or fails.
                    if (result != null && !nameView.getText().toString().equals(result)) {
                        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage(getString(R.string.yq));
                        progressDialog.show();
                        // The request runs on the io scheduler and is observed on the main thread,
                        // where the result actions change views.
                        MojismsApiClient.getInstance().setUserNickname(result)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doAfterTerminate(MeDismissDialogAction.create(this, progressDialog))
                                .subscribe(MeApiResultAction.create(this, result), MeErrorAction.get());
                    }
                }
                break;
            case 105:
                if (resultCode == Activity.RESULT_OK) {
                    final String result = data.getStringExtra("result_data");
                    // Same flow as the nickname, but for the status line under request 105.
                    if (result != null && !whatIsUpView.getText().toString().equals(result)) {
                        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage(getString(R.string.yr));
                        progressDialog.show();
                        MojismsApiClient.getInstance().setUserWhatsup(result)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doAfterTerminate(MeProgressAction.create(this, progressDialog))
                                .subscribe(MeSimpleResultAction.create(this, result), WhatIsUpErrorAction.getInstance());
                    }
                }
                break;
            case 106:
                // Only an OK result with a true verify flag opens the menu; a missing flag counts
                // as false.
                if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("password_verify_result", false)) {
                    openPrivacyMenu();
                }
                break;
            case 200:
                // Result of the request to become the default SMS app
                if (resultCode == Activity.RESULT_OK) {
                    // pendingRequestCode replays the item that was tapped before the default-SMS
                    // request.
                    if (pendingRequestCode == R.id.sy) {
                        Navigator.getInstance().openBlockContacts(getActivity());
                    } else if (pendingRequestCode == R.id.sw) {
                        openPrivacySettings();
                    }

                    // Any pending event name other than the privacy one, including null, logs the
                    // block-contact event; for example, RESULT_OK with pendingEventName null logs
                    // the block-contact success event.
                    if (pendingEventName != null && pendingEventName.equals("event_change_default_sms_app_from_me_privacy")) {
                        Analytics.getInstance().logEvent("event_change_default_sms_app_from_me_privacy_success");
                    } else {
                        Analytics.getInstance().logEvent("event_change_default_sms_app_from_me_block_contact_success");
                    }
                } else {
                    if (pendingEventName != null && pendingEventName.equals("event_change_default_sms_app_from_me_privacy")) {
                        Analytics.getInstance().logEvent("event_change_default_sms_app_from_me_privacy_failed");
                    } else {
                        Analytics.getInstance().logEvent("event_change_default_sms_app_from_me_block_contact_failed");
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both dismiss helpers delegate to dismissDialogDelayed, so the dialog closes 300 ms later.
     */
    void dismissProgress(ProgressDialog progressDialog) {
        dismissDialogDelayed(progressDialog);
    }

    /**
     * Applies a nickname the server returned: it updates the view, the cached participant and the
     * stored name. result.code is only logged, and participantData must be set.
     */
    void onNicknameUpdated(String text, ApiResult result) {
        timber.log.Timber.d("update whatIsUp result code:%s", result.code);
        nameView.setText(text);
        participantData.setFullName(text);
        ParticipantActions.updateParticipantName(participantData);
    }

    static void onNicknameUpdateError(Throwable e) {
        timber.log.Timber.d(e, "update whatIsUp failed");
        ToastUtils.show(R.string.yp);
    }

    void dismissProgressDialog(ProgressDialog progressDialog) {
        dismissDialogDelayed(progressDialog);
    }

    /**
     * Stores the new status line in the cached participant, refreshes the view and saves the whole
     * participant; apiResult.code is only logged.
     */
    void onWhatIsUpUpdated(String result, SimpleApiResult apiResult) {
        timber.log.Timber.d("update whatIsUp result code:%s", apiResult.code);
        participantData.setWhatIsUp(result);
        updateWhatIsUp(participantData);
        ParticipantActions.updateParticipant(participantData);
    }

    static void onWhatIsUpUpdateError(Throwable e) {
        timber.log.Timber.d(e, "update whatIsUp failed");
        ToastUtils.show(R.string.yp);
    }

    /**
     * Applies the login result (103). The name is always copied, the photo only when non-empty,
     * and all three timestamps get the same current time. participantData must be set. The user is
     * then marked logged in, a MeFragmentPlaceholder event is posted and the views are bound
     * again.
     */
    private void updateParticipant(Participant participant) {
        participantData.setFullName(participant.getFullName());
        if (!TextUtils.isEmpty(participant.getProfilePhotoUri())) {
            participantData.setProfilePhotoUri(participant.getProfilePhotoUri());
        }
        final long time = System.currentTimeMillis();
        participantData.setFullNameTimestamp(time);
        participantData.setUpdateTimestamp(time);
        participantData.setProfilePhotoTimestamp(time);
        ParticipantActions.updateParticipant(participantData);
        participantEnabled = true;
        EventBus.getInstance().post(new MeFragmentPlaceholder());
        bindParticipant(participantData);
    }

    private void dismissDialogDelayed(final Dialog dialog) {
        // Each call creates its own Timer, and the dismiss runs on that timer's thread after 300
        // ms.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 300L);
    }

    /**
     * Creates a fresh avatar file and asks for a 512 by 512 crop written to it, with the result
     * under 102. If the file cannot be created, the error is logged and shown and no crop starts.
     */
    private void cropAvatar(Uri uri) {
        try {
            avatarFile = FileUtils.createAvatarFile(getActivity());
            final Uri outputUri = Uri.fromFile(avatarFile);
            Navigator.getInstance().cropImageTo(uri, outputUri, 512, 512, this, 102);
        } catch (IOException e) {
            timber.log.Timber.e(e, "get avatar file from picker result failed");
            ToastUtils.showLong(R.string.q4);
        }
    }

    private void uploadAvatar() {
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.ys));
        dialog.show();
        // saveAvatarFile runs in map before observeOn, so the file move happens before the switch
        // to the main thread, where the success and error actions run.
        updateSubscription = MojismsApiClient.getInstance().setUserAvatar(avatarFile)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(SaveAvatarFunc.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpdateAvatarSuccessAction.create(this, dialog), UpdateAvatarErrorAction.create(dialog));
        // Any dismissal of the dialog cancels the upload subscription through onDialogDismissed.
        dialog.setOnDismissListener(MeDismissListener.create(this));

    }

    /**
     * On success (code 0) this moves the uploaded file into the private "profile" directory as
     * "self-avatar" plus the current milliseconds, and points the result's avatarUrl at the moved
     * file's URI. A failed move is only logged. The result is returned in every case.
     */
    ApiResult saveAvatarFile(ApiResult result) {
        if (result.code == 0) {
            final File parentDir = getActivity().getDir("profile", Context.MODE_PRIVATE);
            final File dst = new File(parentDir, "self-avatar" + System.currentTimeMillis());
            try {
                com.google.common.io.Files.move(avatarFile, dst);
                if (dst.exists()) {
                    UserProfile userProfile = (UserProfile) result.data;
                    userProfile.avatarUrl = Uri.fromFile(dst).toString();
                } else {
                    timber.log.Timber.d("move avatar file failed");
                }
            } catch (IOException e) {
                timber.log.Timber.e(e, "save self avatar failed");
            }
        }
        return result;
    }

    /**
     * A non-zero code shows a failure toast. On success with a cached participant, the old photo
     * file is deleted if it exists, and the new URI is stored, shown and saved. With no cached
     * participant the new avatar is not applied.
     */
    void onAvatarUpdated(ProgressDialog dialog, ApiResult result) {
        dialog.dismiss();
        if (result.code != 0) {
            timber.log.Timber.d("update avatar failed:%s", result.msg);
            ToastUtils.showLong(R.string.x3);
        } else {
            UserProfile userProfile = (UserProfile) result.data;
            timber.log.Timber.d("update avatar result data:%s", userProfile);
            final String newPath = userProfile.avatarUrl;
            timber.log.Timber.d("mParticipantData == null %s", participantData == null);
            if (participantData != null) {
                // delete old avatar file
                final String oldAvatarPath = participantData.getProfilePhotoUri();
                if (!TextUtils.isEmpty(oldAvatarPath)) {
                    final File oldAvatarFile = new File(oldAvatarPath);
                    if (oldAvatarFile.exists()) {
                        oldAvatarFile.delete();
                    }
                }
                participantData.setProfilePhotoUri(newPath);
                avatarView.loadUriString(newPath);
                ParticipantActions.updateParticipant(participantData);
            }
        }
    }

    /**
     * Errors only close the dialog and log; no toast is shown.
     */
    static void onAvatarUpdateError(ProgressDialog dialog, Throwable e) {
        dialog.dismiss();
        timber.log.Timber.d(e, "update avatar failed");
    }

    void onDialogDismissed(DialogInterface dialogInterface) {
        unsubscribeUpdate();
    }

    private void unsubscribeUpdate() {
        // Does nothing when no upload was started or it has already ended.
        if (updateSubscription != null && !updateSubscription.isUnsubscribed()) {
            updateSubscription.unsubscribe();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("avatar_file", avatarFile);
        outState.putParcelable("participant_data", participantData);
        super.onSaveInstanceState(outState);
    }

    private void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * Static entry point used by other classes in the package to bind a loaded participant.
     */
    static void onParticipantLoaded(MeFragment fragment, Participant participant) {
        fragment.bindParticipant(participant);
    }

    /**
     * Implemented by the host activity. It receives true on start or when the fragment becomes
     * user-visible, and false on stop or when it stops being visible.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);

    }
}
