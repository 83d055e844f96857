// Part of the stand-in for the app's own backend servers: the plain placeholder images and archives the replacement server serves.
package com.valvovex.mojisms.server;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Plain one-colour images and zip archives, made in memory.
 */
final class Placeholders {
    private Placeholders() {
    }

    /**
     * A width x height image of one colour, the colour taken from the name, encoded as format
     * ("png", "gif" or "jpg").
     */
    static byte[] image(String name, String format, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Mid-range colours, so that no two neighbouring placeholders look alike and none is white.
        int hash = name.hashCode();
        int rgb = (0x40 + (hash & 0x7f)) << 16 | (0x40 + ((hash >> 8) & 0x7f)) << 8 | (0x40 + ((hash >> 16) & 0x7f));
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(image, format, out)) {
                throw new IllegalArgumentException("no image writer for " + format);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * A zip archive holding each entry name with its bytes, in the map's order.
     */
    static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
