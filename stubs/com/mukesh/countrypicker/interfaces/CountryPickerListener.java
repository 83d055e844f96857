// Stand-in for CountryPicker's com.mukesh.countrypicker.interfaces.CountryPickerListener (JCenter/JitPack only, not served).
package com.mukesh.countrypicker.interfaces;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
