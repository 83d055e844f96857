/*
 * Screen for creating an event. The user types a title, picks a date, a place and invitees, and
 * may add detail text. Each picker reports back through a listener or onActivityResult, which sets
 * a flag and calls updateCreateButton. Submitting first checks the default SMS app and the
 * organiser number. It then posts a PartyActivity through an Rx chain, where SaveEventCallback
 * saves the event and ResultCallback shows the outcome, while a progress dialog covers the
 * request.
 */
package com.valvovex.mojisms.ui.event;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.CreateActivityData;
import com.valvovex.mojisms.backend.mojisms.model.PartyActivity;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.datamodel.data.EventEntity;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.IconTextItemView;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.DrawableUtils;
import com.valvovex.mojisms.util.KeyboardHelper;
import com.valvovex.mojisms.util.LocationUtils;
import com.valvovex.mojisms.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CreateEventActivity extends BackableActivity implements View.OnClickListener, ActivityResultStarter {

    EditText titleInput;
    IconTextItemView dateView;
    IconTextItemView placeView;
    IconTextItemView inviteesView;
    IconTextItemView detailView;
    TextView createButton;
    private String title;
    private String detail;
    /**
     * Starts as the time the screen was created and gives the date picker its initial value until
     * the user sets one.
     */
    private long eventTime = System.currentTimeMillis();
    private String placeName;
    private String placeAddress;
    private LatLng latLng;
    /**
     * Raw numbers from the latest invitee pick; getInviteeNumbers formats them at submit time.
     */
    private ArrayList<String> inviteeNumbers = new ArrayList<>();
    /**
     * The participants picked last, passed back to the contact picker as its preselection.
     */
    private ArrayList<Participant> invitees;
    private String organiserNumber;
    /**
     * The four flags below gate the create button; detail has no flag and is optional.
     */
    private boolean titleFilled;
    private boolean dateSelected;
    private boolean placeSelected;
    private boolean inviteesSelected;

    private com.github.jjobes.slidedatetimepicker.SlideDateTimeListener dateListener = new com.github.jjobes.slidedatetimepicker.SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            // Saving the time here makes the next pickDate open at this date. The label uses a
            // 12-hour clock with an AM/PM marker in the default locale.
            eventTime = date.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.getDefault());
            String stringDate = formatter.format(date);
            dateView.setText(stringDate);
            dateSelected = true;
            updateCreateButton();
        }

        @Override
        public void onDateTimeCancel() {

        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d6);

        titleInput = (EditText) findViewById(R.id.oe);
        dateView = (IconTextItemView) findViewById(R.id.og);
        placeView = (IconTextItemView) findViewById(R.id.oh);
        inviteesView = (IconTextItemView) findViewById(R.id.oi);
        detailView = (IconTextItemView) findViewById(R.id.oj);
        createButton = (TextView) findViewById(R.id.hb);

        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the title disables the create button again.
                title = titleInput.getText().toString();
                titleFilled = !TextUtils.isEmpty(title);
                updateCreateButton();
            }
        });

        dateView.setOnClickListener(this);
        placeView.setOnClickListener(this);
        inviteesView.setOnClickListener(this);
        detailView.setOnClickListener(this);

        createButton.setBackground(DrawableUtils.createBackground(ThemeManager.getInstance().getAccentColor()));
        createButton.setTextColor(ThemeManager.getInstance().getPrimaryTextColor());
        createButton.setOnClickListener(this);
    }

    @Override protected void onResume() {
        super.onResume();
        Analytics.getInstance().trackPageStart(getClass().getName());
    }

    @Override protected void onPause() {
        super.onPause();
        Analytics.getInstance().trackPageEnd(getClass().getName());
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.og: {
                pickDate();
                break;
            }
            case R.id.oh: {
                pickPlace();
                break;
            }
            case R.id.oi: {
                // Request 102 passes the current invitees along; the result is read under the same
                // "selected_participants" key that ContactPickerActivity writes.
                Navigator.getInstance().pickContactsPreselected(this, 102, invitees);
                break;
            }
            case R.id.oj: {
                Intent intent = new Intent(this, EditEventDetailActivity.class);
                // Any existing detail is sent to the editor, and the edited text comes back as
                // result_data under request 101.
                if (!TextUtils.isEmpty(detail)) {
                    intent.putExtra("detail", detail);
                }
                startActivityForResult(intent, 101);
                break;
            }
            case R.id.hb: {
                submitEvent();
                break;
            }
        }
    }

    private void pickPlace() {
       // Falls back to typing a place name in three cases: location is off, Play Services is
       // unavailable (checkPlayServices shows the dialog itself), or opening the picker throws.
       if (!LocationUtils.isLocationEnabled(this)) {
            showPlaceNameDialog();
        } else if (checkPlayServices()) {
            try {
                Navigator.getInstance().openPlacePicker(this, 100);
            } catch (Exception e) {
                timber.log.Timber.d(e, "pick place exception");
                showPlaceNameDialog();
            }
        }
    }

    private void pickDate() {
        new com.github.jjobes.slidedatetimepicker.SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(dateListener).setInitialDate(new Date(eventTime)).setTheme(getPickerTheme()).setIndicatorColor(
                ThemeManager.getInstance().getAccentColor()).build().show();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are 100 for the place picker, 101 for the detail editor, 102 for invitees
        // and 200 for the default SMS app change; 103 shows the manual place dialog when
        // cancelled.
        timber.log.Timber.d("requestCode=%d, resultCode=%d, data=%s", requestCode, resultCode, data);
        switch (requestCode) {
            case 100: {
                onPlaceResult(resultCode, data);
                break;
            }
            case 101: {
                // A cancelled detail or invitee pick leaves the earlier values in place.
                if (resultCode == RESULT_OK) {
                    onDetailResult(data);
                }
                break;
            }
            case 102: {
                if (resultCode == RESULT_OK) {
                    onInviteesResult(data);
                }
                break;
            }
            case 103: {
                if (resultCode == RESULT_CANCELED) {
                    showPlaceNameDialog();
                }
                break;
            }
            case 200: {
                // The result code is ignored here. What matters is whether the app is now the
                // default SMS app, and if it is, the submission the user started goes ahead.
                if (AppSettings.getInstance().isDefaultSmsApp()) {
                    submitEvent();
                    Analytics.getInstance().logEvent("event_change_default_sms_app_from_create_event_success");
                } else {
                    Analytics.getInstance().logEvent("event_change_default_sms_app_from_create_event_failed");
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    private void onDetailResult(Intent data) {
        // detail is overwritten even when the result is empty, and buildPartyActivity then sends
        // it as a single space.
        detail = data.getStringExtra("result_data");
        if (!TextUtils.isEmpty(detail)) {
            detailView.setText(detail);
            updateCreateButton();
        }
    }

    private void onInviteesResult(Intent data) {
        invitees = data.getParcelableArrayListExtra("selected_participants");
        // An empty or missing pick keeps the previous invitees and flags.
        if (invitees == null || invitees.size() == 0) return;
        inviteeNumbers.clear();
        for (Participant p : invitees) {
            inviteeNumbers.add(p.getNumber());
        }
        if (inviteeNumbers.size() == 0) {
            inviteesView.setText(getString(R.string.mw));
            inviteesSelected = false;
        } else {
            // Shows a count followed by a label; for example, 3 picked participants give "3 "
            // followed by the R.string.rj text.
            String showText = String.format(Locale.getDefault(), "%d %s", inviteeNumbers.size(), getString(R.string.rj));
            inviteesView.setText(showText);
            inviteesSelected = true;
        }
        updateCreateButton();
    }

    private void onPlaceResult(int resultCode, Intent data) {
        // Any non-OK result, including a cancelled picker, falls back to manual place entry.
        if (resultCode != RESULT_OK) {
            showPlaceNameDialog();
            return;
        }
        com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlacePicker.getPlace(this, data);
        placeName = place.getName().toString();
        placeAddress = place.getAddress().toString();
        latLng = place.getLatLng();
        // A place with no address is treated as unusable, and the user types a name instead.
        // Otherwise the label shows the name and address on two lines.
        if (TextUtils.isEmpty(placeAddress)) {
            showPlaceNameDialog();
        } else {
            setPlaceLabel(placeName + "\n" + placeAddress);
        }
    }

    private void setPlaceLabel(String label) {
        placeView.setText(label);
        placeSelected = true;
        updateCreateButton();
    }

    private void showPlaceNameDialog() {
        // The confirm button hands the input to onPlaceNameConfirmed; the other button has no
        // listener.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dt, null);
        EditText placeInput = (EditText) dialogView.findViewById(R.id.pj);
        new MojiDialog()
                .withContext(this)
                .setContent(dialogView)
                .setFirstButton(R.string.t4, CreatePlaceClickListener.create(this, placeInput))
                .setThirdButton(R.string.ne, null)
                .showDialog();
    }

    /**
     * Ignores an empty entry and keeps any earlier place. A typed place gets the address " " and
     * coordinates 0,0, so buildPartyActivity sends its name, a newline and a space, with latitude
     * and longitude both "0.0".
     */
    void onPlaceNameConfirmed(EditText placeInput, View view) {
        String placeNameInput = placeInput.getText().toString();
        if (!TextUtils.isEmpty(placeNameInput)) {
            placeName = placeNameInput;
            placeAddress = " ";
            latLng = new LatLng(0, 0);
            setPlaceLabel(placeNameInput);
        }
    }

    public void updateCreateButton() {
        // Title, date, place and invitees must all be set; detail is not required.
        boolean enable = titleFilled && dateSelected && placeSelected && inviteesSelected;
        createButton.setEnabled(enable);
        if (enable) {
            createButton.setOnClickListener(this);
        }
    }

    /**
     * Hides the keyboard before closing.
     */
    @Override public void finish() {
        KeyboardHelper.hideKeyboardNow(this, titleInput);
        super.finish();
    }

    final void submitEvent() {
        KeyboardHelper.hideKeyboardNow(this, titleInput);
        // Without default SMS app status, the submit stops here and restarts from onActivityResult
        // request 200 once the status is granted.
        if (!AppSettings.getInstance().isDefaultSmsApp()) {
            startActivityForResult(Navigator.getInstance().createDefaultSmsAppIntent(this), 200);
            Analytics.getInstance().logEvent("event_change_default_sms_app_from_create_event");
            return;
        }
        timber.log.Timber.d("send activity");
        // An empty number ends the submit; SmsDefaultCallback calls submitEvent again when its
        // callback fires.
        organiserNumber = AppSettings.getUserNumber(this, SmsDefaultCallback.create(this));
        if (TextUtils.isEmpty(organiserNumber)) return;

        // This one PartyActivity is shared with the map step, which writes the server id into it
        // and turns it into the saved EventEntity.
        final PartyActivity partyActivity = buildPartyActivity();
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.oy));
        dialog.show();
        // createActivity is subscribed on the io scheduler. map comes before observeOn, so only
        // the subscriber moves to the main thread, where it shows the toast. doAfterTerminate
        // dismisses the dialog after success or error, and errors go to ErrorLogAction rather than
        // showCreateResult.
        MojismsApiClient.getInstance()
                .createActivity(partyActivity)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(SaveEventCallback.create(this, partyActivity))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doAfterTerminate(DismissDialogCallback.create(dialog))
                .subscribe(ResultCallback.create(this), ErrorLogAction.getInstance());

    }

    /**
     * Returns FALSE when the response or its data is null. Otherwise it copies the server id into
     * partyActivity, builds an EventEntity with the returned URL, hands it to EventInviteSender,
     * logs the invitee count and returns TRUE.
     */
    Boolean onCreateResult(PartyActivity partyActivity, ApiResult<CreateActivityData> apiResult) {
        if (apiResult == null || apiResult.data == null) {
            return Boolean.FALSE;
        } else {
            partyActivity.id = apiResult.data.id;
            EventEntity eventEntity = toEventRecord(partyActivity, apiResult.data.url);
            saveEvent(eventEntity);
            Analytics.getInstance().logInviteeCount(partyActivity.invitees.length);
            return Boolean.TRUE;
        }
    }

    void showCreateResult(Boolean success) {
        // On success the screen closes through onBackPressed; on failure only a toast is shown and
        // the entered values stay.
        if (success) {
            timber.log.Timber.d("create activity result success");
            ToastUtils.show(R.string.oz);
            onBackPressed();
        } else {
            ToastUtils.show(R.string.ox);
        }
    }

    static void onCreateFailed(Throwable e) {
        timber.log.Timber.d("create activity failed: %s", e.getMessage());
        ToastUtils.show(R.string.ox);
    }

    private void saveEvent(EventEntity eventEntity) {
        new EventInviteSender().send(this, eventEntity);
    }

    private PartyActivity buildPartyActivity() {
        PartyActivity party = new PartyActivity();
        party.title = title;
        // An empty detail is sent as a single space.
        party.content = TextUtils.isEmpty(detail) ? " " : detail;
        party.time = eventTime;
        party.location = String.format(Locale.getDefault(), "%s\n%s", placeName, placeAddress);
        timber.log.Timber.d("place name:%s, place address:%s", placeName, placeAddress);
        // Both place paths set latLng before placeSelected becomes true, and the create button
        // needs that flag.
        party.latitude = String.valueOf(latLng.latitude);
        party.longitude = String.valueOf(latLng.longitude);
        party.invitees = getInviteeNumbers();
        party.organiserNumber = organiserNumber;
        return party;
    }

    private EventEntity toEventRecord(PartyActivity partyActivity, String url) {
        EventEntity eventEntity = new EventEntity();
        // The record marks this user as the organiser who has joined, and it sets every invitee as
        // not yet replied.
        eventEntity.activityId = partyActivity.id;
        eventEntity.title = partyActivity.title;
        eventEntity.time = partyActivity.time;
        eventEntity.addressName = partyActivity.location;
        eventEntity.addressLatitude = partyActivity.latitude;
        eventEntity.addressLongitude = partyActivity.longitude;
        eventEntity.setInviteesNotReplied(partyActivity.invitees);
        eventEntity.url = url;
        eventEntity.detail = partyActivity.content;
        eventEntity.isOrganizer = true;
        eventEntity.isJoin = 1;
        eventEntity.organizerNumber = partyActivity.organiserNumber;
        eventEntity.updateTime = System.currentTimeMillis();
        return eventEntity;
    }

    private String[] getInviteeNumbers() {
        // Spaces are removed before formatting; for example, "12 34 56" becomes "123456" and is
        // then passed to formatNumber.
        String numbers[] = new String[inviteeNumbers.size()];
        for (int i = 0; i < inviteeNumbers.size(); i++) {
            String notFormat = inviteeNumbers.get(i);
            String number = AppSettings.getInstance().formatNumber(notFormat.replace(" ", ""));
            timber.log.Timber.d("number:%s", number);
            numbers[i] = number;
        }
        return numbers;
    }

    /**
     * Confirm Google Play Services available.
     */
    private boolean checkPlayServices() {
        com.google.android.gms.common.GoogleApiAvailability googleAPI = com.google.android.gms.common.GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        // 0 is ConnectionResult.SUCCESS. Any other status shows the manual place dialog here, so
        // the caller doesn't need to show it.
        if (result != 0) {
            showPlaceNameDialog();
            return false;
        }
        return true;
    }

}
