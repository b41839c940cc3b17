/*
 * Produces a request signature. sign joins the sorted parameters, appends a value derived from the
 * session token and then the user id, and hashes the result with SHA-1 into lowercase hex. Token
 * and uid are read from UserSessionManager at call time, so the same parameters sign differently
 * for different sessions.
 */
package com.jalvetor.mutter.utils;

import android.text.TextUtils;

import com.jalvetor.mutter.account.UserSessionManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    /**
     * sha1摘要并转成十六进制
     */
    private static String sha1Hex(String content) {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return toHex(sha1(content.getBytes()));
    }

    private static byte[] sha1(byte[] digest_data_bytes) {
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("SHA-1");
            mdTemp.update(digest_data_bytes);
            return mdTemp.digest();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-1, so the checked exception is
            // rethrown unchecked instead of handled.
            throw new RuntimeException(e);
        }
    }

    /**
     * Example: params {b=2, a=1}, token "x_abc" and uid 7 give the string "a:1,b:2cba7", which is
     * then hashed.
     */
    public static String sign(TreeMap<String,String> params) {
        // A null map returns an empty string without hashing. An empty map still hashes the token
        // part and the uid.
        if (params == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;

        // TreeMap iterates keys in ascending order, so the string does not depend on insertion
        // order. A null value is appended as "null".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!isFirst) {
                builder.append(",");
            } else {
                isFirst = false;
            }
            builder.append(entry.getKey());
            builder.append(":");
            builder.append(entry.getValue());
        }

        String token = UserSessionManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            // Only the last underscore-separated segment is used, reversed; a token with no
            // underscore is reversed whole.
            String[] split = token.split("_");
            if (split != null && split.length > 0) {
                String suffix = split[split.length - 1];
                builder.append(new StringBuffer(suffix).reverse().toString());
            }
        }
        builder.append(String.valueOf(UserSessionManager.getInstance().getUid()));
        return sha1Hex(builder.toString()).trim();
    }

    private static String toHex(byte[] bytes) {
        StringBuffer ret = new StringBuffer(bytes.length * 2);
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            int b = bytes[i];
            // Masking with 0xFF turns the signed byte into 0–255. Single digits are padded, so
            // byte 10 becomes "0a" and -1 becomes "ff", giving 40 characters for a 20-byte digest.
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                ret.append(0);
            }
            ret.append(hex);
        }
        return ret.toString();
    }
}
