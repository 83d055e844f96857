package com.valvovex.mojisms.datamodel.image;

/**
 * Contact images come from the phone's contacts.
 */
public class DefaultImageSource extends ImageSource {
    public DefaultImageSource() {
    }
}
