package ai.zile.app.base.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a text (e.g. a resource address) into a short fixed key that is safe in preference names:
 * the MD5 of the text in hex, so one text always gives the same key.
 */
public class KeyUtils {

    private KeyUtils() {
    }

    public static String toKey(String text) {
        if (text == null) {
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
