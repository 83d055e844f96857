// Stand-in for CountryPicker's com.mukesh.countrypicker.fragments.CountryPicker (JCenter/JitPack only, not served).
package com.mukesh.countrypicker.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.mukesh.countrypicker.interfaces.CountryPickerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A dialog listing the countries (names from Locale, dialling codes from libphonenumber) with a
 * search box. Picking one tells the listener; there are no flag images, so the flag id is 0.
 */
public class CountryPicker extends DialogFragment {

    private CountryPickerListener listener;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString("dialogTitle", dialogTitle);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null && getDialog() != null) {
            getDialog().setTitle(getArguments().getString("dialogTitle"));
        }
        final List<Country> all = allCountries();
        final List<Country> shown = new ArrayList<>(all);
        final ArrayAdapter<Country> adapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, shown);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(getActivity());
        search.setSingleLine();
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        root.addView(search);
        root.addView(list);

        search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                String query = s.toString().toLowerCase(Locale.getDefault());
                shown.clear();
                for (Country country : all) {
                    if (country.name.toLowerCase(Locale.getDefault()).contains(query)) {
                        shown.add(country);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                Country country = shown.get(position);
                listener.onSelectCountry(country.name, country.code, country.dialCode, 0);
            }
        });
        return root;
    }

    private static List<Country> allCountries() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            int dial = util.getCountryCodeForRegion(code);
            if (dial != 0) {
                countries.add(new Country(new Locale("", code).getDisplayCountry(), code, "+" + dial));
            }
        }
        Collections.sort(countries, (a, b) -> a.name.compareToIgnoreCase(b.name));
        return countries;
    }

    private static class Country {
        final String name;
        final String code;
        final String dialCode;

        Country(String name, String code, String dialCode) {
            this.name = name;
            this.code = code;
            this.dialCode = dialCode;
        }

        @Override
        public String toString() {
            return name + " (" + dialCode + ")";
        }
    }
}
