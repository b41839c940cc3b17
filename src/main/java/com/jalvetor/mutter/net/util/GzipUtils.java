/*
 * Gzip-compresses a string and returns it Base64-encoded, with a four-byte little-endian length
 * prefix in front; null input yields an empty string.
 */
package com.jalvetor.mutter.net.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    private static String toBase64(byte[] data) {
        // Base64.DEFAULT wraps long output with line breaks.
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static String gzipToBase64(String content) throws IOException {
        if (content == null) {
            return "";
        }
        // The prefix holds content.length() in UTF-16 chars, not a count of encoded or compressed
        // bytes; for "abc" it is 03 00 00 00.
        byte[] lengthPrefix = ByteBuffer
                .allocate(4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt(content.length())
                .array();
        ByteArrayOutputStream out = new ByteArrayOutputStream(content.length());
        GZIPOutputStream zipStream = new GZIPOutputStream(out);
        zipStream.write(content.getBytes());
        // Closing the gzip stream writes its trailer, which must happen before out.toByteArray()
        // is read.
        zipStream.close();
        out.close();
        byte[] gzipBytes = new byte[lengthPrefix.length + out.toByteArray().length];
        System.arraycopy(lengthPrefix, 0, gzipBytes, 0, lengthPrefix.length);
        System.arraycopy(out.toByteArray(), 0, gzipBytes, 4, out.toByteArray().length);
        return toBase64(gzipBytes);
    }
}
