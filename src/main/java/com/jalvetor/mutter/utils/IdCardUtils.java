package com.jalvetor.mutter.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of a mainland resident identity card number: its form (15 digits, or 17 digits and a
 * check character 0-9/X with a valid birthday and checksum), its birthday, and whether its holder
 * is under 18.
 */
public final class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdCardUtils() {
    }

    public static boolean isValid(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        if (id.length() == 15) {
            return id.matches("\\d{15}") && parseBirthday(extractBirthday(id)) != null;
        }
        if (id.length() != 18 || !id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        if (parseBirthday(extractBirthday(id)) == null) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    /** The birthday as yyyyMMdd, or "" when the number is too short to hold one. */
    public static String extractBirthday(String idCard) {
        if (idCard == null) {
            return "";
        }
        String id = idCard.trim();
        if (id.length() == 15) {
            return "19" + id.substring(6, 12);
        }
        if (id.length() >= 14) {
            return id.substring(6, 14);
        }
        return "";
    }

    /** True when the holder born on birthday (yyyyMMdd) is not yet 18 today. */
    public static boolean isMinor(String birthday) {
        Date date = parseBirthday(birthday);
        if (date == null) {
            return false;
        }
        Calendar adult = Calendar.getInstance();
        adult.setTime(date);
        adult.add(Calendar.YEAR, 18);
        return Calendar.getInstance().before(adult);
    }

    private static Date parseBirthday(String birthday) {
        if (birthday == null || !birthday.matches("\\d{8}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            return date.after(new Date()) ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }
}
