/*
 * Formats numbers for display: truncated decimals, compact counts with a "w" suffix for tens of
 * thousands, thousands separators, money strings and exact products of decimal strings. The
 * compact-count methods divide by 10,000 and hand the quotient to formatDecimal2 or
 * formatDecimal1, which truncate with RoundingMode.DOWN and drop the ".0" of whole values. The
 * string-based methods parse with BigDecimal, so empty input returns a zero result while other
 * non-numeric text throws NumberFormatException.
 */
package com.jalvetor.mutter.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public class NumberFormatter2 {
    public static String formatDecimal2(double number) {
        // Like formatDecimal1, BigDecimal.valueOf starts from the double's decimal string before
        // truncating, so 1.23 stays 1.23 rather than dropping to 1.22.
        BigDecimal bigDecimal = BigDecimal.valueOf(number)
                .setScale(2, RoundingMode.DOWN);
        // A whole value prints without a decimal point, 2.00 becoming "2"; otherwise
        // String.valueOf(double) drops trailing zeros, so 2.50 prints "2.5" and 1.239 prints
        // "1.23".
        if (Math.round(bigDecimal.doubleValue()) - bigDecimal.doubleValue() == 0) {
            return String.valueOf((long) bigDecimal.doubleValue());
        }
        return String.valueOf(bigDecimal.doubleValue());
    }

    public static String formatDecimal1(double number) {
        BigDecimal bigDecimal = BigDecimal.valueOf(number)
                .setScale(1, RoundingMode.DOWN);
        // Keeps one decimal by truncation: 1.59 gives "1.5" and 3.0 gives "3".
        if (Math.round(bigDecimal.doubleValue()) - bigDecimal.doubleValue() == 0) {
            return String.valueOf((long) bigDecimal.doubleValue());
        }
        return String.valueOf(bigDecimal.doubleValue());
    }

    public static String formatCompactCount(int count) {
        // Negative counts show "0" and counts below 10,000 the raw number; 12,345 gives 1.2345,
        // truncated to "1.23w", and 20,000 gives "2w".
        if (count < 0) return "0";
        if (count < 10000) return String.valueOf(count);
        return formatDecimal2(count / 10_000.0) + "w";
    }

    public static String formatCompactLongCount(long count) {
        if (count < 0) return "0";
        if (count < 10000) return String.valueOf(count);
        // One decimal here, so 15,678 gives "1.5w".
        return formatDecimal1(count / 10_000.0) + "w";
    }

    public static String formatLikeCount(int count) {
        // Zero or fewer likes shows the like label instead of a number; larger counts follow
        // formatCompactCount.
        if (count <= 0) return "赞";
        if (count < 10000) return String.valueOf(count);
        return formatDecimal2(count / 10_000.0) + "w";
    }

    /**
     * 将数字按千分位格式化
     *
     * @param form     数字
     * @param decimals 小数点位数
     * @return 格式化后的字符串
     */
    public static String formatWithThousands(double form, int decimals) {
        // decimals outside 0..63 fall back to 2; Locale.ENGLISH keeps '.' as the decimal point so
        // the split below finds it.
        String formatStr = "%." + ((decimals < 0 || decimals > 63) ? 2 : decimals) + "f";
        String str = String.format(Locale.ENGLISH, formatStr, form);
        String fraction = "";
        if (str.indexOf('.') != -1) {
            fraction = str.substring(str.indexOf('.'));
            str = str.substring(0, str.indexOf('.'));
        }
        StringBuilder stringBuilder = new StringBuilder(str);
        if (stringBuilder.length() > 3) {
            // Inserts a comma every three digits counting from the right, stopping before index 1
            // when a minus sign leads. For -1234567.891 with 2 decimals, the integer part
            // "-1234567" gets commas at 5 and then 2, giving "-1,234,567.89".
            for (int i = stringBuilder.length() - 3; i > (str.startsWith("-") ? 1 : 0); i -= 3) {
                stringBuilder.insert(i, ',');
            }
        }
        if (fraction != null && !fraction.isEmpty()) {
            stringBuilder.append(fraction);
        }
        return stringBuilder.toString();
    }

    /**
     * 保留指定小数位数，四舍五入
     *
     * @param d   要处理的浮点数
     * @param pos 保留小数的位数，不在 1~63 内时按 2 位处理
     * @return 保留 pos 位小数后的值
     */
    public static double roundDown(double d, int pos) {
        // pos of 0 or less, or above 63, falls back to 2. The 4 is BigDecimal.ROUND_HALF_UP, and
        // new BigDecimal(d) takes the exact binary value of the double, so an input like 2.675,
        // stored slightly below that, rounds to 2.67.
        int decimals = (pos <= 0 || pos > 63) ? 2 : pos;
        BigDecimal bigDecimal = new BigDecimal(d).setScale(decimals, 4);
        return bigDecimal.doubleValue();
    }

    public static String formatThousands(int toFormat) {
        // Groups with the default locale's grouping separator: 1234567 gives "1,234,567" where
        // that separator is a comma.
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(toFormat);
    }

    /**
     * 格式化字符串为千分位显示的数据格式
     *
     * @param value 待格式化的字符串
     * @return 格式化后的字符串
     */
    public static String formatMoney(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }

        // Truncates to two decimals before grouping: "1234.567" gives "1,234.56" and "5" gives
        // "5.00", with separators from the default locale.
        BigDecimal decimal = new BigDecimal(value);
        DecimalFormat format = new DecimalFormat("##,###,##0.00");
        return format.format(decimal.setScale(2, BigDecimal.ROUND_DOWN));
    }

    public static String multiplyToString(String one, String two) {
        if (TextUtils.isEmpty(one)) {
            return "0";
        }
        if (TextUtils.isEmpty(two)) {
            return "0";
        }
        BigDecimal bigDecimal1 = new BigDecimal(one);
        BigDecimal bigDecimal2 = new BigDecimal(two);
        // The product's scale is the sum of the inputs' scales, so "1.5" times "2.00" gives
        // "3.000".
        return bigDecimal1.multiply(bigDecimal2).toString();
    }
    public static long multiplyToLong(String one, String two) {
        if (TextUtils.isEmpty(one)) {
            return 0L;
        }
        if (TextUtils.isEmpty(two)) {
            return 0L;
        }
        BigDecimal bigDecimal1 = new BigDecimal(one);
        BigDecimal bigDecimal2 = new BigDecimal(two);
        // longValue drops any fraction, so "1.5" times "3" is 4.5 and returns 4; a product beyond
        // the long range keeps only its low 64 bits.
        return bigDecimal1.multiply(bigDecimal2).longValue();
    }
}
