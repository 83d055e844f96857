package com.valvovex.mojisms.datamodel.image;

/**
 * Describes media to show: where it is and how it is to be drawn.
 */
public abstract class MediaDescriptor {
    /**
     * Draw the media cropped to a circle.
     */
    public boolean cropToCircle;
}
