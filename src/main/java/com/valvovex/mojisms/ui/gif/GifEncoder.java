package com.valvovex.mojisms.ui.gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes an animated GIF (GIF89a): {@link #start}, then {@link #addFrame} for each frame (the
 * delay set before it applies to it), then {@link #finish}. Colours are reduced to a fixed
 * 256-colour palette (3 bits red, 3 green, 2 blue); the logical screen takes the first frame's
 * size.
 */
public class GifEncoder {
    private OutputStream out;
    private int delayCentis;
    private int repeat = -1;
    private boolean started;
    private boolean firstFrame = true;

    /**
     * The time the following frames are shown, in milliseconds.
     */
    public void setDelay(final int ms) {
        delayCentis = Math.round(ms / 10f);
    }

    /**
     * How often the animation plays again: 0 for ever, -1 (the default) for once only. Set before
     * the first frame.
     */
    public void setRepeat(final int count) {
        repeat = count;
    }

    public boolean start(final OutputStream os) {
        out = os;
        firstFrame = true;
        started = writeBytes("GIF89a");
        return started;
    }

    public boolean addFrame(final Bitmap bitmap) {
        if (!started || bitmap == null) {
            return false;
        }
        try {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            if (firstFrame) {
                writeScreen(width, height);
                firstFrame = false;
            }
            // Graphic control extension: no disposal, no transparency, the frame's delay.
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
            writeShort(delayCentis);
            out.write(new byte[]{0, 0});
            // Image descriptor at 0,0 using the global colour table.
            out.write(0x2C);
            writeShort(0);
            writeShort(0);
            writeShort(width);
            writeShort(height);
            out.write(0);
            final int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            final byte[] indices = new byte[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                final int p = pixels[i];
                indices[i] = (byte) ((p >> 16 & 0xE0) | (p >> 11 & 0x1C) | (p >> 6 & 0x03));
            }
            writeLzw(indices);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean finish() {
        if (!started) {
            return false;
        }
        started = false;
        try {
            out.write(0x3B);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Logical screen descriptor, the 256-colour global table and, when the animation repeats, the
     * loop extension.
     */
    private void writeScreen(final int width, final int height) throws IOException {
        writeShort(width);
        writeShort(height);
        out.write(new byte[]{(byte) 0xF7, 0, 0});
        for (int i = 0; i < 256; i++) {
            out.write((i >> 5) * 255 / 7);
            out.write((i >> 2 & 7) * 255 / 7);
            out.write((i & 3) * 255 / 3);
        }
        if (repeat >= 0) {
            out.write(new byte[]{0x21, (byte) 0xFF, 11});
            writeBytes("NETSCAPE2.0");
            out.write(new byte[]{3, 1});
            writeShort(repeat);
            out.write(0);
        }
    }

    // LZW with variable code sizes from 9 to 12 bits, a clear code when the table is full.

    private final byte[] block = new byte[255];
    private int blockSize;
    private int bitBuffer;
    private int bitCount;

    private void writeLzw(final byte[] indices) throws IOException {
        final int clearCode = 256;
        final int endCode = 257;
        final Map<Integer, Integer> table = new HashMap<>();
        int next = 258;
        int codeSize = 9;
        out.write(8);
        blockSize = 0;
        bitBuffer = 0;
        bitCount = 0;
        writeCode(clearCode, codeSize);
        int prefix = indices.length > 0 ? indices[0] & 0xFF : 0;
        for (int i = 1; i < indices.length; i++) {
            final int c = indices[i] & 0xFF;
            final int key = prefix << 8 | c;
            final Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeCode(prefix, codeSize);
            if (next < 4096) {
                table.put(key, next++);
                if (next > 1 << codeSize) {
                    codeSize++;
                }
            } else {
                writeCode(clearCode, codeSize);
                table.clear();
                next = 258;
                codeSize = 9;
            }
            prefix = c;
        }
        writeCode(prefix, codeSize);
        // The decoder adds a table entry on reading the last code, which may widen the codes.
        if (next >= 1 << codeSize && codeSize < 12) {
            codeSize++;
        }
        writeCode(endCode, codeSize);
        if (bitCount > 0) {
            writeByte(bitBuffer & 0xFF);
        }
        flushBlock();
        out.write(0);
    }

    private void writeCode(final int code, final int size) throws IOException {
        bitBuffer |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            writeByte(bitBuffer & 0xFF);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }

    private void writeByte(final int b) throws IOException {
        block[blockSize++] = (byte) b;
        if (blockSize == 255) {
            flushBlock();
        }
    }

    private void flushBlock() throws IOException {
        if (blockSize > 0) {
            out.write(blockSize);
            out.write(block, 0, blockSize);
            blockSize = 0;
        }
    }

    private void writeShort(final int value) throws IOException {
        out.write(value & 0xFF);
        out.write(value >> 8 & 0xFF);
    }

    private boolean writeBytes(final String s) {
        try {
            for (int i = 0; i < s.length(); i++) {
                out.write(s.charAt(i));
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
