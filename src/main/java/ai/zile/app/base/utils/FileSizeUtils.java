package ai.zile.app.base.utils;

import java.util.Locale;

/**
 * File sizes as people read them: bytes in B, KB, MB or GB (1024 steps), with up to two decimals
 * and trailing zeros dropped, e.g. 20971520 gives "20MB" and 1536 gives "1.5KB".
 */
public final class FileSizeUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    private FileSizeUtils() {
    }

    public static String formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        String text = String.format(Locale.US, "%.2f", size);
        if (text.contains(".")) {
            text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return text + UNITS[unit];
    }
}
