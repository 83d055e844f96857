/*
 * Shows six two-digit lucky numbers that stay the same for a given device on a given day.
 * onCreateView seeds one Random from the calendar date and the device id, then draws all six
 * numbers from it in a fixed order.
 */
package com.valvovex.mojisms.ui.surprise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.huanxin.HuanxinManager;
import com.valvovex.mojisms.ui.MojiFragment;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class LuckNumberFragment extends MojiFragment {

    @BindView(R.id.sk)
    TextView mTv0;
    @BindView(R.id.sl)
    TextView mTv1;
    @BindView(R.id.sm)
    TextView mTv2;
    @BindView(R.id.so)
    TextView mTv3;
    @BindView(R.id.sn)
    TextView mTv4;
    @BindView(R.id.sp)
    TextView mTv5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eu, container, false);
        ButterKnife.bind(this, view);

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // Sums the character codes of the device id into a hash that ignores character order, so
        // "ab" gives 97 + 98 = 195.
        char[] deviceId = HuanxinManager.getImUser().deviceId.toCharArray();
        int uniqueId = 0;
        for (char c : deviceId) {
            uniqueId += c;
        }
        timber.log.Timber.d("lucky number hash:%d", uniqueId);
        // The seed is day of year × day of week × hash in int arithmetic, so 10 × 3 × 195 = 5850.
        // The same day and device give the same seed, and a hash of 0 gives seed 0 on every day.
        Random random = new Random(now.get(Calendar.DAY_OF_YEAR) * now.get(Calendar.DAY_OF_WEEK) * uniqueId);

        // The draw order fixes which number lands in which view, so reordering these calls changes
        // what each view shows.
        mTv0.setText(buildNumberText(random));
        mTv1.setText(buildNumberText(random));
        mTv2.setText(buildNumberText(random));
        mTv3.setText(buildNumberText(random));
        mTv4.setText(buildNumberText(random));
        mTv5.setText(buildNumberText(random));

        return view;
    }

    private String buildNumberText(Random random) {
        // Yields 0..99, padded to two digits, so 7 becomes "07".
        int res = random.nextInt(100);
        return String.format(Locale.getDefault(), "%02d", res);
    }
}
