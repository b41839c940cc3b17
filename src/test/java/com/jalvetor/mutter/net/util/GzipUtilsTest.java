/*
 * Checks GzipUtils.gzipToBase64 by decoding its Base64 output, reading the 4-byte length prefix,
 * inflating the rest with GZIPInputStream and comparing the result with the input. A null input
 * yields an empty string.
 */
package com.jalvetor.mutter.net.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

/** The body that the feed's upload sends: a little-endian length, then the gzip of the content, in Base64. */
public class GzipUtilsTest {

    @Test
    public void lengthPrefixThenGzipOfTheContent() throws Exception {
        StringBuilder text = new StringBuilder();
        // Thirty copies of ten digits give 300 characters. 300 is 0x012C, so the little-endian
        // prefix reads 2C 01 00 00.
        for (int i = 0; i < 30; i++) {
            text.append("0123456789");
        }
        byte[] raw = Base64.decode(GzipUtils.gzipToBase64(text.toString()), Base64.DEFAULT);
        assertArrayEquals(new byte[] {0x2C, 0x01, 0x00, 0x00}, Arrays.copyOf(raw, 4));
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(raw, 4, raw.length - 4));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        // read returns -1 at end of stream, which ends the loop. The decoded text is compared as
        // UTF-8.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        assertEquals(text.toString(), out.toString("UTF-8"));
        assertEquals("", GzipUtils.gzipToBase64(null));
    }
}
