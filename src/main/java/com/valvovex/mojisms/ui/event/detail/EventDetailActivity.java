/*
 * Shows one event, found by the URL in the starting intent. loadEvent reads any local copy from
 * DataRepository and also asks the server. onEventLoaded copies the server's fields onto the same
 * EventEntity, saves it and redraws through refreshViews, while a failed request redraws only when
 * a local copy existed. The organizer can add invitees: picked contacts who are not yet invited
 * are sent to the server, and on result code 0 EventInviteSender texts them. A map is attached
 * only when the event has a non-zero latitude, and deletion asks for confirmation before closing
 * the screen.
 */
package com.valvovex.mojisms.ui.event.detail;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.ActivityInfo;
import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.SimpleApiResult;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.EventEntity;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.event.EventInviteSender;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.DateTimeUtils;
import com.valvovex.mojisms.util.DrawableUtils;
import com.valvovex.mojisms.util.TaskRunner;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EventDetailActivity extends BackableActivity implements View.OnClickListener, OnMapReadyCallback {
    public static String ACTIVITY_URL_EXTRA = "activity_url";
    public static String ACTIVITY_ID_EXTRA = "activity_id";

    /**
     * The event on screen; loadEvent sets it before anything else reads it, using a placeholder
     * when there is no local copy, so it is non-null afterwards.
     */
    private EventEntity event;

    /**
     * Set only in onMapReady, which runs after initMap has requested the map.
     */
    private GoogleMap googleMap;

    /**
     * Kept so onDestroy can cancel the server request if it is still in flight.
     */
    private Subscription mLoadSubscription;

    @BindView(R.id.qk)
    ViewGroup mRootView;
    @BindView(R.id.ql)
    ScrollView mScrollView;
    @BindView(R.id.qm)
    TextView mTitle;
    @BindView(R.id.qn)
    TextView mTime;
    @BindView(R.id.qo)
    TextView mAddress;
    @BindView(R.id.qy)
    TextView mNotes;
    @BindView(R.id.qt)
    ImageView mNotReplayedArrow;
    @BindView(R.id.qr)
    View mNotReplyContainer;
    @BindView(R.id.qs)
    TextView mNotRelpyNames;
    @BindView(R.id.qu)
    View mAcceptedContainer;
    @BindView(R.id.qv)
    ImageView mAcceptedInviteesArrow;

    @BindView(R.id.qw)
    View mRefusedInviteesContainer;
    @BindView(R.id.qx)
    ImageView mRefusedInviteesArrow;

    @BindView(R.id.r0)
    Button mDeleteBtn;
    @BindView(R.id.qz)
    Button mAddInviteeBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e6);
        ButterKnife.bind(this);

        loadEvent();
        setClickListeners();

        applyTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired: it starts in onResume and ends in onPause, both keyed by the
        // class name.
        Analytics.getInstance().trackPageStart(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().trackPageEnd(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a late result from updating the views of a destroyed activity;
        // unsubscribing also runs the dialog action attached in loadEvent.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initMap() {
        // The cast requires the layout's qq fragment to be a TouchableSupportMapFragment;
        // getMapAsync later calls onMapReady on this activity.
        TouchableSupportMapFragment mapFragment = (TouchableSupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.qq);
        mapFragment.getMapAsync(this);
        mapFragment.setListener(MapTouchCallback.create(this));
    }

    void requestScrollDisallow() {
        // Stops mScrollView from intercepting the current touch stream, so drags keep reaching the
        // child that received them instead of scrolling the page.
        mScrollView.requestDisallowInterceptTouchEvent(true);
    }

    private void applyTheme() {
        // Both buttons and all three arrows take the current accent colour once, at creation.
        int accentColor = ThemeManager.getInstance().getAccentColor();
        mAddInviteeBtn.setBackground(DrawableUtils.createBackground(accentColor));
        mDeleteBtn.setBackground(DrawableUtils.createBackground(accentColor));
        mNotReplayedArrow.setColorFilter(accentColor);
        mAcceptedInviteesArrow.setColorFilter(accentColor);
        mRefusedInviteesArrow.setColorFilter(accentColor);
    }

    private void setClickListeners() {
        mNotReplyContainer.setOnClickListener(this);
        mAcceptedContainer.setOnClickListener(this);
        mRefusedInviteesContainer.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        mAddInviteeBtn.setOnClickListener(this);
    }

    private void loadEvent() {
        // The URL is the only key used, and start puts nothing else in the intent.
        String url = getIntent().getStringExtra(ACTIVITY_URL_EXTRA);
        DataRepository repo = DataRepository.getInstance();
        event = repo.getActivityByUrl(url);
        // Captured as a final local so the anonymous error handler below can still see whether the
        // lookup succeeded.
        final boolean hasLocalCopy = event != null;
        // An invitee who has not answered has no local copy yet; the server's result fills one.
        if (event == null) {
            event = new EventEntity();
            event.url = url;
            event.isJoin = 0;
        }

        // The dialog stays up until the request ends or is cancelled.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.rv));
        dialog.show();
        // The network call runs on the io scheduler and results arrive on the main thread, where
        // views may be touched. An action built from the dialog is attached to both terminate and
        // unsubscribe, so it also runs when onDestroy cancels the request.
        mLoadSubscription = MojismsApiClient.getInstance().getActivityByUrl(url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnTerminate(DismissProgressAction.create(dialog))
                .doOnUnsubscribe(DismissProgressAction.create(dialog))
                .subscribe(BindApiResultAction.create(this, repo), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        logLoadError(e);
                        // Without a local copy, the placeholder holds only a URL and isJoin 0, so
                        // it is not drawn.
                        if (hasLocalCopy) {
                            refreshViews();
                        }
                    }
                }, CompletionAction.getInstance());
    }

    /**
     * Overwrites the loaded or placeholder event with the server's data. isOrganizer compares the
     * organiser number with the user's own number, the three invitee lists are stored as joined
     * strings, and updateTime records when this copy was taken. The event is saved and drawn, and
     * then a runnable built from this activity is queued on TaskRunner.
     */
    void onEventLoaded(DataRepository dataRepository, ApiResult<ActivityInfo> result) {
        ActivityInfo ai = result.data;
        timber.log.Timber.d("activity info:%s", ai);
        event.activityId = ai.id;
        event.title = ai.title;
        event.time = ai.time;
        event.addressName = ai.location;
        event.detail = ai.content;
        event.addressLatitude = ai.latitude;
        event.addressLongitude = ai.longitude;
        event.isOrganizer = ai.organiserNumber.equals(AppSettings.getUserNumber(this));
        event.organizerNumber = ai.organiserNumber;
        event.inviteesAccepted = EventEntity.joinStringList(ai.accepted);
        event.inviteesRefused = EventEntity.joinStringList(ai.refused);
        event.inviteesNotReplied = EventEntity.joinStringList(ai.notReply);
        event.updateTime = System.currentTimeMillis();
        dataRepository.saveActivity(event);
        refreshViews();

        TaskRunner.execute(SaveEventRunnable.create(this));
    }

    /**
     * Writes the current event into the conversation store through ConversationDao.
     */
    void saveEvent() {
        ConversationDao.updateConversation(event);
    }

    /**
     * Static, so it uses nothing from the activity; the error handler calls it before any redraw
     * of the local copy.
     */
    static void logLoadError(Throwable e) {
        timber.log.Timber.d("Get activity info from internet failed. Get Activity info from local db.");
    }

    static void onLoadComplete() {
    }

    /**
     * A zero latitude is taken to mean there is no location, so the map divider qp is hidden and
     * no map is requested; any other value, say 48.85, calls initMap. The add-invitee button shows
     * only for the organizer and stays GONE otherwise.
     */
    private void refreshViews() {
        int visibility = View.GONE;
        if (event != null) {
            if (event.getAddressLatitude() != 0) {
                initMap();
            } else {
                View mapDivider = findViewById(R.id.qp);
                mapDivider.setVisibility(View.GONE);
            }
        }
        mTitle.setText(event.title);
        mTime.setText(DateTimeUtils.formatFullDateTime(event.time));
        mAddress.setText(event.addressName);
        mNotes.setText(event.detail);
        showNotRepliedNames();
        visibility = event.isOrganizer ? View.VISIBLE : visibility;
        mAddInviteeBtn.setVisibility(visibility);
    }

    private void showNotRepliedNames() {
        // getUnsetValue supplies the text; a null or empty value hides the view instead of showing
        // a blank line.
        String names = event.getUnsetValue();
        if (TextUtils.isEmpty(names)) {
            mNotRelpyNames.setVisibility(View.GONE);
        } else {
            mNotRelpyNames.setVisibility(View.VISIBLE);
            mNotRelpyNames.setText(names);
        }
    }

    @Override
    public void onClick(View v) {
        // The three containers open the invitee list for this event, each with the matching mode
        // constant of InviteeListActivity.
        switch (v.getId()) {
            case R.id.qr: {
                Navigator.getInstance().openInviteeList(this, event.activityId, InviteeListActivity.INVITEE_MODE_NOT_REPLIED);
                break;
            }
            case R.id.qu: {
                Navigator.getInstance().openInviteeList(this, event.activityId, InviteeListActivity.INVITEE_MODE_ACCPTED);
                break;
            }
            case R.id.qw: {
                Navigator.getInstance().openInviteeList(this, event.activityId, InviteeListActivity.INVITEE_MODE_REFUSED);
                break;
            }
            case R.id.qz: {
                // Contacts are picked only once the app is the default SMS app. Otherwise the
                // switch prompt is launched with request code 200, and picking needs a later tap.
                if (!AppSettings.getInstance().isDefaultSmsApp()) {
                    Intent intent = Navigator.getInstance().createDefaultSmsAppIntent(this);
                    startActivityForResult(intent, 200);
                    Analytics.getInstance().logEvent("event_change_default_sms_app_from_event_detail_add_invitee");
                } else {
                    // Request code 100 brings the picked participants back to onActivityResult.
                    Navigator.getInstance().pickContact(this, 100);
                }
                break;
            }
            case R.id.r0: {
                // Asks first, as the event list does, then deletes the local copy and closes.
                new MojiDialog().withContext(this)
                        .setMessage(R.string.delete_event_confirm)
                        .setFirstButton(R.string.o9, button -> {
                            // finish runs right after the delete is handed to TaskRunner, without
                            // waiting for it to complete.
                            TaskRunner.execute(() -> DataRepository.getInstance().deleteActivity(event));
                            finish();
                        })
                        .setThirdButton(R.string.ne, null)
                        .showDialog();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both request codes are handled only when the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                ArrayList<Participant> participants = intent.getParcelableArrayListExtra("selected_participants");
                if (participants == null || participants.size() == 0) {
                    return;
                }
                // Numbers already in any invitee list are skipped: picking A and B when A has
                // accepted leaves only B. If every pick is already invited, a toast is shown and
                // nothing is sent.
                List<String> allInvitees = event.getAllInvitees();
                final List<String> inviteesToAdd = new ArrayList<>();
                for (Participant p : participants) {
                    String number = p.getNumber();
                    if (!allInvitees.contains(number)) {
                        inviteesToAdd.add(number);
                    }
                }
                if (inviteesToAdd.size() == 0) {
                    ToastUtils.show(R.string.sx);
                    return;
                }
                // The server is told about the new numbers first. The mapping step, built from
                // this activity, the sender and the same list, runs on the io scheduler, and the
                // dialog is dismissed on the main thread when the stream ends, whether it succeeds
                // or fails.
                final ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage(getResources().getString(R.string.k8));
                dialog.show();
                final EventInviteSender inviteSender = new EventInviteSender();
                String[] array = new String[inviteesToAdd.size()];
                inviteesToAdd.toArray(array);
                MojismsApiClient.getInstance().addActivityInvitees(event.activityId, array).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()).map(InviteeListFunc.create(this, inviteSender, inviteesToAdd))
                        .observeOn(AndroidSchedulers.mainThread()).doOnTerminate(DismissDialogAction.create(dialog))
                        .subscribe(ApiSuccessAction.getInstance(), ApiErrorAction.getInstance());
            }
            if (requestCode == 200) {
                // The default-app state is read again here to log whether the switch actually took
                // effect.
                if (AppSettings.getInstance().isDefaultSmsApp()) {
                    Analytics.getInstance().logEvent("event_change_default_sms_app_from_event_detail_add_invitee_SUCCESS");
                } else {
                    Analytics.getInstance().logEvent("event_change_default_sms_app_from_event_detail_add_invitee_FAILED");
                }
            }
        }
    }

    /**
     * SMS invites go out only when the server answers code 0, and only to the newly added numbers.
     * The result is returned unchanged so the next step sees the same code.
     */
    SimpleApiResult onInviteesAdded(EventInviteSender inviteSender, List<String> inviteesToAdd, SimpleApiResult result) {
        if (result.code == 0) {
            inviteSender.sendToInvitees(this, event, inviteesToAdd);
        }
        return result;
    }

    static void showAddInviteesResult(SimpleApiResult result) {
        timber.log.Timber.d("add activity intivees result code:%d", Integer.valueOf(result.code));
        // Code 0 shows the success toast wx; any other code shows x0, the same toast that a thrown
        // error produces.
        if (result.code != 0) {
            ToastUtils.show(R.string.x0);
        } else {
            ToastUtils.show(R.string.wx);
        }
    }

    static void showAddInviteesError(Throwable e) {
        ToastUtils.show(R.string.x0);
        timber.log.Timber.d("add activity intivees result error msg:%s", e.getMessage());
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Keeps the map for updateMapMarker, then places the marker right away.
        this.googleMap = map;
        updateMapMarker();
    }

    private void updateMapMarker() {
        // Adds one marker, titled with the event's title, at its coordinates and moves the camera
        // there at zoom 15 without animation.
        if (event != null) {
            LatLng latLng = new LatLng(event.getAddressLatitude(), event.getAddressLongitude());
            MarkerOptions options = new MarkerOptions().position(latLng).title(event.title);
            googleMap.addMarker(options);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
    }

    /**
     * Only event.url travels in the intent; the screen loads everything else itself.
     */
    public static void start(Context context, EventEntity event) {
        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra(EventDetailActivity.ACTIVITY_URL_EXTRA, event.url);
        context.startActivity(intent);
    }

}
