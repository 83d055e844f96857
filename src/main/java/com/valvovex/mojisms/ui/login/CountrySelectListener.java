/*
 * Adapts the country picker's selection callback to the phone-number fragment: each choice passes
 * the country's name, code, dial code and flag resource, plus the picker that produced it, to
 * InputPhoneNumberFragment.onCountrySelected.
 */
package com.valvovex.mojisms.ui.login;

import com.mukesh.countrypicker.fragments.CountryPicker;

final class CountrySelectListener implements com.mukesh.countrypicker.interfaces.CountryPickerListener {
  private final InputPhoneNumberFragment fragment;

  private final CountryPicker picker;

  private CountrySelectListener(InputPhoneNumberFragment fragment,
      CountryPicker picker) {
    this.fragment = fragment;
    this.picker = picker;
  }

  public static com.mukesh.countrypicker.interfaces.CountryPickerListener create(InputPhoneNumberFragment fragment,
      CountryPicker picker) {
    return new CountrySelectListener(fragment, picker);
  }

  @Override
  public void onSelectCountry(String name, String code, String dialCode, int flagResId) {
    fragment.onCountrySelected(picker, name, code, dialCode, flagResId);
  }
}
