package com.valvovex.mojisms.ui;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Class wrapper to hold a 9 patch chunk of data.
 */
public class NinePatchChunk {
    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;
    public byte[] serialized;
    public Rect padding;

    public NinePatchChunk() {
        padding = new Rect();
    }

    /**
     * Reads exactly array.length ints from the buffer's current position, so the arrays must be
     * sized first.
     */
    private static void readInts(int[] array, ByteBuffer buffer) {
        for (int i = 0, len = array.length; i < len; i++ ) {
            array[i] = buffer.getInt();
        }
    }

    private static void writeInts(int[] array, ByteBuffer buffer) {
        for (int a : array) {
            buffer.putInt(a);
        }
    }

    /**
     * Reverses in place; with an odd length the middle element stays where it is.
     */
    private static void reverse(int[] array) {
        int len = array.length / 2;
        for (int i = 0; i < len; i++) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }

    /**
     * Division counts must be non-zero and even; e.g. 4 passes, while 0 or 3 throws.
     */
    private static void checkDivisor(int dim) {
        if (dim == 0 || (dim & 1) != 0) {
            throw new RuntimeException("invalid nine-patch: " + dim);
        }
    }

    /**
     * Deserialize a chunk byte array into a 9 patch chunk object.
     *
     * @param chunk the chunk byte array
     * @return the deserialized chunk
     */
    public static NinePatchChunk deserialize(byte[] chunk) {
        // Reads in native byte order, and a zero first byte returns null instead of a chunk.
        ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        if (buffer.get() == 0) {
            return null;
        }

        NinePatchChunk patchChunk = new NinePatchChunk();
        patchChunk.serialized = chunk;
        // Counts are signed bytes, so a count above 127 reads as negative and the array allocation
        // throws.
        patchChunk.xDivs = new int[buffer.get()];
        patchChunk.yDivs = new int[buffer.get()];
        patchChunk.colors = new int[buffer.get()];

        checkDivisor(patchChunk.xDivs.length);
        checkDivisor(patchChunk.yDivs.length);

        // skip 8 bytes
        buffer.getInt();
        buffer.getInt();

        patchChunk.padding.left = buffer.getInt();
        patchChunk.padding.right = buffer.getInt();
        patchChunk.padding.top = buffer.getInt();
        patchChunk.padding.bottom = buffer.getInt();

        // skip 4 bytes
         buffer.getInt();

        readInts(patchChunk.xDivs, buffer);
        readInts(patchChunk.yDivs, buffer);
        readInts(patchChunk.colors, buffer);

        return patchChunk;
    }

    /**
     * Mirrors the horizontal padding and x divisions for the given width.
     */
    public NinePatchChunk mirror(int width) {
        // Left and right padding swap; e.g. a left of 10 becomes a right of 10.
        int left = padding.left;
        padding.left = padding.right;
        padding.right = left;

        for (int i = 0; i < xDivs.length; i++) {
            xDivs[i] = width - xDivs[i];
        }
        // Reversing keeps the divisions ascending; e.g. with width 100, [20, 40] maps to [80, 60]
        // and then becomes [60, 80].
        reverse(xDivs);
        return this;
    }

    /**
     * Serialize the current buffer to a byte array.
     *
     * @return the serialized buffer
     */
    public byte[] serialize() {
        // Writes into the serialized array in place and returns that same array, so this works
        // only on a chunk from deserialize.
        ByteBuffer buffer = ByteBuffer.wrap(serialized).order(ByteOrder.nativeOrder());
        buffer.put((byte) 0x1);
        buffer.put((byte) xDivs.length);
        buffer.put((byte) yDivs.length);
        buffer.put((byte) colors.length);

        // skip 8 bytes
        buffer.getInt();
        buffer.getInt();

        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);

        // skip 4 bytes
        buffer.getInt();

        writeInts(xDivs, buffer);
        writeInts(yDivs, buffer);

        writeInts(colors, buffer);

        return serialized;
    }
}
