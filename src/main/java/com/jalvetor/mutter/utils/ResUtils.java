package com.jalvetor.mutter.utils;

/** Strings and colours of the app's resources (as {@link ResourceUtils}). */
public class ResUtils {

    private ResUtils() {
    }

    public static String getString(int id) {
        return ResourceUtils.getString(id);
    }

    public static int getColor(int id) {
        return ResourceUtils.getColor(id);
    }

    public static int getColor2(int id) {
        return ResourceUtils.getColor(id);
    }
}
