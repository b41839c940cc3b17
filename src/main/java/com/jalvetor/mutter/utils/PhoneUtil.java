package com.jalvetor.mutter.utils;

import java.util.regex.Pattern;

/** Checks and masks for the phone number, bank card and ID card entered on the cash-out page. */
public final class PhoneUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private PhoneUtil() {
    }

    /** Masks the middle four digits of an 11-digit number: 13812345678 becomes 138****5678. */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isValidTel(String tel) {
        return tel != null && MOBILE.matcher(tel.trim()).matches();
    }

    /** A bank card number: 12 to 19 digits that pass the Luhn check. */
    public static boolean isValidBankCard(String card) {
        if (card == null) {
            return false;
        }
        String digits = card.replace(" ", "");
        if (!digits.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /** An 18-character resident ID number whose last character matches its checksum. */
    public static boolean isValidIdCard(String id) {
        if (id == null || !ID_CARD.matcher(id.trim()).matches()) {
            return false;
        }
        String s = id.trim().toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK[sum % 11] == s.charAt(17);
    }
}
