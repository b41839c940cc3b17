/*
 * Answers whether a string parses as a float, a boolean or an Android color, each by calling the
 * platform parser and catching its failure.
 */
package com.jalvetor.markdown.parse;

import android.graphics.Color;

public class StringTypes {

    public static boolean isFloat(String value) {
        try {
            Float.parseFloat(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isBoolean(String value) {
        // Returns true only for "true" in any letter case; "false", null and any other text all
        // give false.
        return Boolean.parseBoolean(value);
    }

    public static boolean isColor(String value) {
        try {
            Color.parseColor(value);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
