/*
 * Extracts every entry of a zip archive into a target directory, one entry at a time, in archive
 * order. Before writing, each entry's canonical path is checked against the target's canonical
 * path, and missing parent directories are created. File contents are copied in 1 KB chunks.
 */
package com.valvovex.mojisms.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

    private static final String pathSeparator = File.separator;

    public static void unzip(File zipPath, File targetDir) throws Exception{
        CheckedInputStream checksum = new CheckedInputStream(new FileInputStream(zipPath), new CRC32());
        ZipInputStream stream = new ZipInputStream(checksum);
        try {
            extractEntries(targetDir, stream);
        } finally {
            // Closing the zip stream also closes the checked and file streams it wraps.
            stream.close();
        }
    }

    private static void extractEntries(File targetDir, ZipInputStream stream)
            throws Exception {

        // The trailing separator stops a sibling such as out2 from passing the prefix check for
        // out.
        String targetRoot = targetDir.getCanonicalPath() + pathSeparator;
        ZipEntry entry;
        while ((entry = stream.getNextEntry()) != null) {
            String zipTargetPath = targetDir.getPath()
                    + pathSeparator
                    + entry.getName();

            // An entry named ../x resolves above the target and throws; any entries written before
            // it stay on disk.
            File file = new File(zipTargetPath);
            // Reject entries that would be written outside the target directory
            if (!file.getCanonicalPath().startsWith(targetRoot)) {
                throw new SecurityException("Zip entry outside of target dir: " + entry.getName());
            }
            // Runs for directory entries too, so their ancestors exist before mkdirs.
            ensureParentDir(file);
            if (entry.isDirectory()) {
                file.mkdirs();
            }
            else {
                writeEntry(file, stream);
            }
            stream.closeEntry();
        }
    }

    private static void ensureParentDir(File file) {
        File parent = file.getParentFile();
        // Recurses upward first, so missing ancestors are created from the top down.
        if (!parent.exists()) {
            ensureParentDir(parent);
            parent.mkdir();
        }
    }

    private static void writeEntry(File file, ZipInputStream stream)
            throws Exception {
        BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
        int singleByte;
        byte buffer[] = new byte[1024];
        try {
            // The read returns -1 at the end of the current entry, not the archive; the variable
            // holds a chunk length, not a byte.
            while ((singleByte = stream.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, singleByte);
            }
        } finally {
            output.close();
        }
    }
}
