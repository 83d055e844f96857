/*
 * Four-digit passcode pad whose behaviour is chosen by the "mode" intent extra: mode 1 sets a new
 * passcode, mode 2 verifies the stored one and then sets a new one, and modes 3 to 6 only verify.
 * Taps on a twelve-cell RecyclerView grid feed enteredDigits. Each change redraws four dots, and
 * the fourth digit triggers checkPassword, which acts on the mode and then clears the input. A new
 * passcode must be typed twice and is stored as FileNames.hash of the digits in the default
 * PrefStore under R.string.a2g. Verifying compares the hash of the input with that stored string,
 * and success finishes with RESULT_OK and a true "password_verify_result" extra.
 */
package com.valvovex.mojisms.ui.privacy;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.ui.MojiActivity;
import com.valvovex.mojisms.ui.SpacingItemDecoration;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.DimenUtils;
import com.valvovex.mojisms.util.FileNames;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPasswordActivity extends MojiActivity {
    @BindView(R.id.i9)
    View mAvatarContainer;
    @BindView(R.id.ia)
    ImageView mAvatarBottomIcon;
    @BindView(R.id.i_)
    ContactIconView mAvatar;
    @BindView(R.id.ib)
    TextView mName;
    @BindView(R.id.ic)
    TextView mPasswordInputHint;
    @BindView(R.id.i8)
    LinearLayout mPrivacyBar;
    @BindView(R.id.id)
    View mPasswordContainer;

    @BindView(R.id.ie)
    ImageView mPassword_1;
    @BindView(R.id.ig)
    ImageView mPassword_2;
    @BindView(R.id.ii)
    ImageView mPassword_3;
    @BindView(R.id.ik)
    ImageView mPassword_4;

    @BindView(R.id.mh)
    View mDivider1;
    @BindView(R.id.ih)
    View mDivider2;
    @BindView(R.id.ij)
    View mDivider3;
    @BindView(R.id.il)
    TextView mForgetPassword;
    @BindView(R.id.im)
    RecyclerView mRecyclerView;

    @BindView(R.id.i7)
    View mPrivacyModeInitContainer;

    // 1: set password, 2: change password, 3-6: verify password
    private int mode;
    /**
     * Dot views in entry order. Dot i is visible while more than i digits are entered.
     */
    private List<ImageView> passwordDots;
    /**
     * Digits entered so far, each 0 to 9, never more than four.
     */
    private List<Integer> enteredDigits = new ArrayList<>(4);

    /**
     * Optional avatar URI and name from the intent; when present they are shown above the pad.
     */
    private String avatarUri;
    private String displayName;
    private PrefStore passwordStore;
    /**
     * First of the two entries of a new passcode. While it is empty the next full input becomes
     * it, and otherwise the next input must equal it.
     */
    private String firstEntry;
    /**
     * Used only in mode 2. It becomes true once the old passcode matches, and from then on input
     * is treated as the new passcode.
     */
    private boolean verified;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.au);
        ButterKnife.bind(this);

        // Must come first, because setupPasswordViews reads mode, avatarUri and displayName.
        readIntentExtras();
        setupPasswordViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenStart(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().trackScreenEnd(getClass().getName());
    }

    private void readIntentExtras() {
        Intent data = getIntent();
        mode = data.getIntExtra("mode", 0);
        avatarUri = data.getStringExtra("image_uri");
        displayName = data.getStringExtra("name");

        // A missing extra reads as 0 and is rejected at once, so later code never sees mode 0.
        if (mode == 0) {
            throw new RuntimeException("invalidate mode");
        }

        passwordStore = PrefStore.getDefault();
    }

    private void setupPasswordViews() {
        PasswordPadAdapter adapter = new PasswordPadAdapter();
        mRecyclerView.setAdapter(adapter);
        // Three columns over twelve cells give four rows: 1 2 3, 4 5 6, 7 8 9, and then a blank
        // cell, 0 and backspace.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(1));

        passwordDots = new ArrayList<>(4);
        passwordDots.add(mPassword_1);
        passwordDots.add(mPassword_2);
        passwordDots.add(mPassword_3);
        passwordDots.add(mPassword_4);

        // Dark themes recolor the dots, the dot box and the three dividers, while light themes
        // keep the layout's colors.
        if (ThemeManager.getInstance().isDarkBackground()) {
            for (ImageView v : passwordDots) {
                v.setColorFilter(getResources().getColor(R.color.cw));
            }

            mPasswordContainer.setBackgroundResource(R.drawable.ly);

            int dividerColor = getResources().getColor(R.color.cx);
            mDivider1.setBackgroundColor(dividerColor);
            mDivider2.setBackgroundColor(dividerColor);
            mDivider3.setBackgroundColor(dividerColor);
        }

        mPasswordInputHint.setText(R.string.rd);

        // The title is chosen per mode. Mode 1 also shows the setup container, tints the bar with
        // the accent color, and hides the avatar and name.
        switch (mode) {
            case 1:
                setTitle(R.string.x5);
                mPrivacyModeInitContainer.setVisibility(View.VISIBLE);
                mPrivacyBar.getBackground().setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);
                mAvatarContainer.setVisibility(View.GONE);
                mName.setVisibility(View.GONE);
                break;
            case 2:
                setTitle(R.string.nm);
                break;
            case 3:
                setTitle(R.string.mf);
                break;
            case 4:
                setTitle(R.string.mg);
                break;
            case 5:
                setTitle(R.string.wf);
                break;
            case 6:
                setTitle(R.string.we);
                break;
        }

        // Modes 2 to 4 and 5 to 6 show different badge icons under the avatar, and mode 1 shows
        // none.
        switch (mode) {
            case 2:
            case 3:
            case 4:
                showBottomIcon(R.drawable.a3z);
                break;
            case 5:
            case 6:
                showBottomIcon(R.drawable.a40);
                break;
        }

        if (!TextUtils.isEmpty(avatarUri)) {
            mAvatar.setImageResourceUri(Uri.parse(avatarUri));

            // Group avatars get 7dp of padding, converted to pixels, and a container background.
            if (AvatarUris.isGroupUri(Uri.parse(avatarUri))) {
                int paddingPx = DimenUtils.dpToPx(this, 7);
                mAvatar.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                mAvatarContainer.setBackgroundResource(R.drawable.oc);
            }
        } else {
            // Without an avatar URI a fixed default image is shown.
            mAvatar.setImageResource(R.drawable.a3y);
        }

        if (!TextUtils.isEmpty(displayName)) {
            mName.setText(displayName);
        }
    }

    private void showBottomIcon(int icon) {
        mAvatarBottomIcon.setVisibility(View.VISIBLE);
        mAvatarBottomIcon.setImageResource(icon);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.r, menu);
        MenuItem backItem = menu.findItem(R.id.a82);
        // Clicks on an item's action view do not reach onOptionsItemSelected by themselves, so
        // this listener forwards them as an action on R.id.a82.
        backItem.getActionView().setOnClickListener(MenuClickListener.create(menu));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        // That item closes the screen without setting a result.
        if (item.getItemId() == R.id.a82) {
            finish();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    /**
     * Input past four digits is dropped. The argument is a pad position: positions below 9 add
     * their label digit (position + 1), 10 adds 0, and 9 adds nothing.
     */
    private void addDigit(int digit) {
        if (enteredDigits.size() == 4) {
            return;
        }

        if (digit < 9) {
            enteredDigits.add(digit + 1);
        } else if (digit == 10) {
            enteredDigits.add(0);
        }

        refreshDots();
    }

    private void removeDigit() {
        // Backspace on empty input is ignored.
        if (enteredDigits.size() == 0) {
            return;
        }

        enteredDigits.remove(enteredDigits.size() - 1);
        refreshDots();
    }

    private void refreshDots() {
        for (int i = 0; i < 4; i++) {
            // INVISIBLE keeps the dots' space. For example, with two digits dots 0 and 1 show and
            // dots 2 and 3 are hidden without shifting the layout.
            passwordDots.get(i).setVisibility(i < enteredDigits.size() ? View.VISIBLE : View.INVISIBLE);
        }

        // There is no confirm key, so the fourth digit checks at once.
        if (enteredDigits.size() == 4) {
            checkPassword();
        }
    }

    /**
     * Runs with exactly four digits entered. Every path ends in resetInput, so the dots clear
     * after each attempt, even right after finish is called.
     */
    private void checkPassword() {
        switch (mode) {
            case 1:
                // First entry: remember it and ask for confirmation. On a mismatch firstEntry is
                // kept, so the next four digits are compared with it again.
                if (TextUtils.isEmpty(firstEntry)) {
                    firstEntry = currentInput();
                    mPasswordInputHint.setText(R.string.wg);
                    setTitle(R.string.x6);
                } else {
                    String inputVal = currentInput();

                    if (inputVal.equals(firstEntry)) {
                        // Only the hash is stored, and the content provider's change notification
                        // is sent once it is saved.
                        String newPswd = FileNames.hash(inputVal);
                        passwordStore.putString(getString(R.string.a2g), newPswd);
                        ToastUtils.show(R.string.x7);
                        MessagingContentProvider.notifyEverythingChanged();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showWrongPassword();
                    }
                }
                break;
            case 2:
                // Step one of mode 2: the input must hash to the stored string before a new
                // passcode is accepted.
                if (!verified) {
                    if (FileNames.hash(currentInput()).equals(storedPassword())) {
                        verified = true;
                        mPasswordInputHint.setText(R.string.rc);
                        // The badge is replaced to mark the switch from verifying to entering the
                        // new passcode.
                        mAvatarBottomIcon.setVisibility(View.GONE);
                        showBottomIcon(R.drawable.a41);
                        setTitle(R.string.x5);
                    } else {
                        showWrongPassword();
                    }
                } else {
                    // Step two repeats mode 1's double entry but finishes without setting a
                    // result.
                    if (TextUtils.isEmpty(firstEntry)) {
                        firstEntry = currentInput();
                        mPasswordInputHint.setText(R.string.wg);
                        setTitle(R.string.x6);
                    } else {
                        String inputVal = currentInput();

                        if (inputVal.equals(firstEntry)) {
                            String newPswd = FileNames.hash(inputVal);
                            passwordStore.putString(getString(R.string.a2g), newPswd);
                            ToastUtils.show(R.string.nn);
                            MessagingContentProvider.notifyEverythingChanged();
                            finish();
                        } else {
                            showWrongPassword();
                        }
                    }
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                // Modes 3 to 6 share this check and differ only in title and badge.
                String pswd = storedPassword();
                if (FileNames.hash(currentInput()).equals(pswd)) {
                    Intent intent = new Intent();
                    intent.putExtra("password_verify_result", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showWrongPassword();
                }
                break;
            // Any other nonzero mode only clears the input.
            default:
                break;
        }
        resetInput();
    }

    private String storedPassword() {
        // Same key and empty default as PrivacyMenuActivity's passcode check.
        return passwordStore.getString(getString(R.string.a2g), "");
    }

    private void showWrongPassword() {
        ToastUtils.show(R.string.th);
    }

    private void resetInput() {
        enteredDigits.clear();
        refreshDots();
    }

    private String currentInput() {
        // Joins the digits in entry order. For example, taps 1, 0, 3, 9 give "1039".
        StringBuffer sb = new StringBuffer(4);

        for (int i = 0; i < enteredDigits.size(); i++) {
            sb.append(enteredDigits.get(i));
        }
        return sb.toString();
    }

    @OnClick
    public void onForgetPasswordClick(View v) {
    }

    /**
     * Builds the twelve pad cells. Each bind gives the cell's text view a new listener that
     * captures the bound position.
     */
    class PasswordPadAdapter extends RecyclerView.Adapter<PasswordPadViewHolder> {

        @Override
        public PasswordPadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gx, parent, false);
            return new PasswordPadViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PasswordPadViewHolder holder, final int position) {
            int digitBackground;
            int numColor;

            // In dark themes every bind also sets the whole grid's background.
            if (ThemeManager.getInstance().isDarkBackground()) {
                numColor = getResources().getColor(R.color.cy);
                digitBackground = getResources().getColor(R.color.cw);
                mRecyclerView.setBackgroundColor(getResources().getColor(R.color.cx));
            } else {
                numColor = getResources().getColor(R.color.ib);
                digitBackground = getResources().getColor(R.color.hm);
            }

            // numColor fills the cell background, while digitBackground colors the label text and
            // the backspace icon.
            holder.digitBackground.setBackgroundColor(numColor);
            holder.digitText.setTextColor(digitBackground);

            // Positions 0 to 8 show 1 to 9, 10 shows 0, 11 shows the backspace icon, and 9 stays
            // unlabeled.
            if (position < 9) {
                holder.digitText.setText(String.valueOf(position + 1));
            } else if (position == 10) {
                holder.digitText.setText("0");
            } else if (position == 11) {
                holder.backspaceIcon.setImageResource(R.drawable.a0a);
                holder.backspaceIcon.setColorFilter(digitBackground);
            }

            // The blank cell and the backspace cell take the theme background, so only the digit
            // cells look like keys.
            if (position == 9 || position == 11) {
                holder.digitBackground.setBackgroundColor(ThemeManager.getInstance().getBackgroundColor());
            }

            // Position 9 gets no listener, so tapping the blank cell does nothing.
            if (position != 9) {
                holder.digitText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // addDigit receives the raw position and maps it to a digit itself.
                        if (position < 9 || position == 10) {
                            addDigit(position);
                        }

                        if (position == 11) {
                            removeDigit();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Nine digits, one blank cell, zero and backspace.
            return 12;
        }
    }

    /**
     * Looks up one pad cell's label, background and backspace icon once, when the cell is created.
     */
    class PasswordPadViewHolder extends RecyclerView.ViewHolder {
        public TextView digitText;
        public final View digitBackground;
        public final ImageView backspaceIcon;

        public PasswordPadViewHolder(View itemView) {
            super(itemView);
            digitText = (TextView) itemView.findViewById(R.id.ys);
            digitBackground = itemView.findViewById(R.id.yr);
            backspaceIcon = (ImageView) itemView.findViewById(R.id.yt);
        }
    }
}
