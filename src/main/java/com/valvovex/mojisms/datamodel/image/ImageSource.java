package com.valvovex.mojisms.datamodel.image;

/**
 * Where the app gets contact images from; the app components hold the one in use.
 */
public abstract class ImageSource {
}
