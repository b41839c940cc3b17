package com.jalvetor.mutter.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers for user-entered text: names and messages may arrive with their non-ASCII
 * characters written as escapes (\\uXXXX, &amp;#NNN;); such text is decoded and made one line
 * before it is shown. Also counts, emoji and digit checks.
 */
public class StringUtils {

    private static final Pattern ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})|&#(\\d{1,7});|&#[xX]([0-9a-fA-F]{1,6});");

    private StringUtils() {
    }

    /** Whether the text holds escaped characters. */
    public static boolean isEncoded(String text) {
        return !TextUtils.isEmpty(text) && ESCAPE.matcher(text).find();
    }

    public static boolean needsDecode(String text) {
        return isEncoded(text);
    }

    public static boolean needsConversion(String text) {
        return isEncoded(text);
    }

    public static boolean isEscaped(String text) {
        return isEncoded(text);
    }

    public static boolean containsEscaped(String text) {
        return isEncoded(text);
    }

    /** The text with its escaped characters written out. */
    public static String decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        Matcher m = ESCAPE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int code;
            if (m.group(1) != null) {
                code = Integer.parseInt(m.group(1), 16);
            } else if (m.group(2) != null) {
                code = Integer.parseInt(m.group(2));
            } else {
                code = Integer.parseInt(m.group(3), 16);
            }
            String ch = Character.isValidCodePoint(code) ? new String(Character.toChars(code)) : m.group();
            m.appendReplacement(sb, Matcher.quoteReplacement(ch));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public static String decodeText(String text) {
        return decode(text);
    }

    public static String decodeString(String text) {
        return decode(text);
    }

    public static String unescape(String text) {
        return decode(text);
    }

    public static String convert(String text) {
        return decode(text);
    }

    public static String decodeHtml(String text) {
        return decode(text);
    }

    /** The text as one line for a label: line breaks and tabs become spaces. */
    public static String toDisplay(String text) {
        return text == null ? null : text.replaceAll("[\\r\\n\\t]+", " ");
    }

    public static String toDisplayText(String text) {
        return toDisplay(text);
    }

    public static String normalizeString(String text) {
        return toDisplay(text);
    }

    public static String escape(String text) {
        return toDisplay(text);
    }

    public static String encodeText(String text) {
        return toDisplay(text);
    }

    public static String encodeHtml(String text) {
        return toDisplay(text);
    }

    /** The text without white space (what counts as written characters). */
    public static String filterText(String text) {
        return text == null ? "" : text.replaceAll("\\s+", "");
    }

    /** How often part occurs in text (not overlapping). */
    public static int countOf(String text, String part) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(part)) {
            return 0;
        }
        int count = 0;
        int i = text.indexOf(part);
        while (i >= 0) {
            count++;
            i = text.indexOf(part, i + part.length());
        }
        return count;
    }

    public static int countOccurrences(String text, String part) {
        return countOf(text, part);
    }

    public static int countMatches(String text, String part) {
        return countOf(text, part);
    }

    /** Whether the text holds an emoji (a pictograph, symbol or their joiners and variation marks). */
    public static boolean containsEmoji(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if ((cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0x200D
                    || (cp >= 0xFE00 && cp <= 0xFE0F) || (cp >= 0x2B00 && cp <= 0x2BFF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /** Whether the text is a whole number of digits. */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }
}
