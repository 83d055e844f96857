/*
 * Keeps a saved list of emergency contacts and sends them one typed message that is prefilled with
 * location text. The list is stored as Gson JSON in a private SharedPreferences file; it is read
 * at start and replaced by whatever the picker activity returns. At start an Rx chain fetches the
 * location on an io scheduler, geocodes it, and delivers the result on the main thread, and
 * showPanel builds its text from whatever location and address have arrived by then. Sending goes
 * to each saved contact through MessageSender, after starting the default-SMS prompt when needed,
 * without waiting for its answer.
 */
package com.valvovex.mojisms.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.datamodel.action.MessageSender;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class EmergencyContactActivity extends BackableActivity implements View.OnClickListener, ActivityResultStarter {
    private Toolbar toolbar;
    private ContactAdapter contactAdapter;
    private RecyclerView contactList;
    private FrameLayout dimOverlay;
    private View bottomPanel;
    private Button sendButton;
    private EditText messageInput;
    private View dismissArea;

    /**
     * Set by loadSavedContacts and reused by onActivityResult, so loadSavedContacts must have run
     * first.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String prefKey;
    /**
     * Stays null until a non-empty stored JSON string is parsed; sending and the picker extra are
     * skipped while it is null.
     */
    private ArrayList<Participant> contacts;
    /**
     * Set when resolveAddress runs, even if geocoding later fails.
     */
    private Location lastLocation;
    private Address lastAddress;

    /**
     * True while the close animation runs, so repeated taps cannot start a second close.
     */
    private boolean panelClosing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);

        contactList = (RecyclerView) findViewById(R.id.fd);

        // Contacts appear three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        contactList.setLayoutManager(layoutManager);

        contactList.setAdapter(contactAdapter = new ContactAdapter());

        dimOverlay = (FrameLayout) findViewById(R.id.gs);
        // Tapping the dim overlay opens the message panel.
        dimOverlay.setOnClickListener(this);

        toolbar = (Toolbar) findViewById(R.id.cf);

        setTitle(R.string.pt);
        toolbar.setBackgroundColor(getResources().getColor(R.color.dg));

        bottomPanel = findViewById(R.id.gu);
        sendButton = (Button) findViewById(R.id.gw);
        messageInput = (EditText) findViewById(R.id.gv);
        dismissArea = findViewById(R.id.gt);

        dismissArea.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Must follow adapter creation, because loadSavedContacts feeds contactAdapter.
        loadSavedContacts();
        fetchLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.getInstance().startScreen(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();

        Analytics.getInstance().endScreen(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gs:
                showPanel();
                break;
            case R.id.gt:
                hidePanel();
                break;
            case R.id.gw:
                // An empty message does nothing and leaves the panel open; the prefilled text
                // normally keeps it non-empty.
                if (!TextUtils.isEmpty(messageInput.getText())) {
                    // The prompt is only started here; the messages below are sent right away.
                    if (!AppSettings.getInstance().isDefaultSmsApp()) {
                        requestDefaultSmsApp();
                    }

                    sendToEmergencyContacts(messageInput.getText().toString());

                    hidePanel();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.j, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void applyStatusBarColor() {
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep the default
        // color.
        if (PermissionUtils.isAtLeastLollipop()) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.dg));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.a7q) {
            // The current list, if any, is passed under emergency_participates, and request 201
            // brings the picker's selection back to onActivityResult.
            Intent picker = new Intent(this, EmergencyContactPickerActivity.class);
            if (contacts != null) {
                picker.putParcelableArrayListExtra("emergency_participates", contacts);
            }
            startActivityForResult(picker, 201);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestDefaultSmsApp() {
        Analytics.getInstance().trackDefaultSmsPrompt();
        // Request 200 only lets onActivityResult log whether the app became the default SMS app.
        startActivityForResult(Navigator.getInstance().createDefaultSmsAppIntent(this), 200);
        Analytics.getInstance().logEvent("event_change_default_sms_app_from_emergency_contact");
    }

    /**
     * Caches the preferences, editor and key, then parses the stored JSON. A missing or empty
     * value leaves contacts and the adapter untouched.
     */
    private void loadSavedContacts() {
        prefs = getSharedPreferences(getResources().getString(R.string.xk), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefKey = getResources().getString(R.string.a0t);

        String json = prefs.getString(prefKey, "");

        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken keeps the generic List of Participant type, so Gson builds
            // Participant objects rather than maps.
            contacts = new com.google.gson.Gson().fromJson(json, new com.google.gson.reflect.TypeToken<List<Participant>>() {
            }.getType());

            // Any parsed list, even an empty one, is handed to the adapter.
            if (contacts != null) {
                contactAdapter.setContacts(contacts);
                contactAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked contacts replace the saved list.
        if (resultCode == Activity.RESULT_OK && requestCode == 201) {
            // apply updates the in-memory preferences at once, so the loadSavedContacts call right
            // after reads the new JSON.
            prefsEditor.putString(prefKey, new com.google.gson.Gson().toJson(
                    data.getParcelableArrayListExtra("selected_participants"))).apply();
            loadSavedContacts();
        }
        // This result only logs whether the switch took effect; nothing is resent.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            if (AppSettings.getInstance().isDefaultSmsApp()) {
                Analytics.getInstance().logEvent("event_change_default_sms_app_from_emergency_contact_success");
            } else {
                Analytics.getInstance().logEvent("event_change_default_sms_app_from_emergency_contact_failed");
            }
        }
    }

    private void showPanel() {
        // Each opening resets the text to three blank lines followed by the current location text,
        // with the cursor at the start above it.
        if (!bottomPanel.isShown()) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.a8);

            bottomPanel.setVisibility(View.VISIBLE);
            bottomPanel.startAnimation(anim);
            messageInput.setText("\n\n\n" + buildLocationText());
            messageInput.setSelection(0);
            dismissArea.setVisibility(View.VISIBLE);
            messageInput.setVisibility(View.VISIBLE);
        }
    }

    private void hidePanel() {
        // The views are hidden only when the close animation ends, and panelClosing is cleared
        // there.
        if (bottomPanel.isShown() && !panelClosing) {
            panelClosing = true;

            Animation anim = AnimationUtils.loadAnimation(this, R.anim.a9);
            bottomPanel.startAnimation(anim);

            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomPanel.setVisibility(View.GONE);
                    dismissArea.setVisibility(View.GONE);
                    messageInput.setVisibility(View.GONE);

                    panelClosing = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    // Fetches the current location, then resolves it to an address
    private void fetchLocation() {
        // getLocation subscribes on io, and flatMap turns each location into a second observable
        // through LocationFunc; the callbacks built from this activity then receive results and
        // errors on the main thread.
        AppComponents.getInstance().getBillingState()
                .getLocation(this)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(LocationFunc.create(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(AddressCallback.create(this), ErrorCallback.create(this));
    }

    /**
     * The location is stored before geocoding starts, so coordinates remain available even if the
     * geocode fails.
     */
    rx.Observable resolveAddress(Location location) {
        this.lastLocation = location;
        return AppComponents.getInstance().getBillingState().geocode(this, this.lastLocation.getLatitude(), this.lastLocation.getLongitude()).subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * The stored address is picked up the next time showPanel builds the panel text.
     */
    void onAddressResolved(Address address) {
        lastAddress = address;
        buildLocationText();
    }

    /**
     * Only logs; whatever location was stored earlier still drives the fallback text.
     */
    void onLocationError(Throwable e) {
        timber.log.Timber.d("emergency contact get location fail");
        buildLocationText();
    }

    /**
     * No location gives the xn string. A location with an address fills the xm template with the
     * feature name and the zi coordinate string. Without an address, the template gets the raw
     * coordinates instead; for example, 31.2 and 121.5 become its two arguments.
     */
    private String buildLocationText() {
        String str;

        if (lastLocation != null) {
            String coords = String.format(getString(R.string.zi), String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()));
            String template = getString(R.string.xm);

            if (lastAddress != null) {
                str = String.format(template, lastAddress.getFeatureName(), coords);
            } else {
                str = String.format(template, String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()));
            }
        } else {
            str = getString(R.string.xn);
        }

        return str;
    }

    /**
     * The same text goes to every saved contact in list order, one MessageSender call per
     * normalized number; an empty list sends nothing.
     */
    private void sendToEmergencyContacts(String message) {
        if (contacts == null) {
            return;
        }
        for (Participant contact : contacts) {
            MessageSender.send(-1, AppSettings.getInstance().normalizeNumber(contact.getPhoneNumber()), message, null);
        }
    }
}
