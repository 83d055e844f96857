package com.valvovex.mojisms.datamodel.data;

/**
 * A GIF made in the sketch editor.
 */
public class SketchGif {
    /**
     * The GIF file's uri.
     */
    public String uri;
    public long createdTime;

    public SketchGif() {
    }
}
