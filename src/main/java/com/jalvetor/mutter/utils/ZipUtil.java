package com.jalvetor.mutter.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks downloaded resource and game packages. */
public final class ZipUtil {
    private ZipUtil() {
    }

    /**
     * Extracts {@code zipPath} into {@code destDir} (created when missing), keeping the folders of
     * the archive. Entries that would land outside destDir ("../") are refused. Returns false when
     * the archive cannot be read or written out; files extracted before the failure stay.
     */
    public static boolean unzip(String zipPath, String destDir) {
        try {
            unzipOrThrow(zipPath, destDir);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void unzipOrThrow(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        String destCanonical = dest.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(zipPath); ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    throw new IOException("entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
        }
    }
}
