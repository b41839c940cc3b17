/*
 * Formats a count for display: values of ten thousand or more become tenths of ten thousand
 * followed by W.
 */
package com.jalvetor.mutter.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * 数字格式化：大于等于1w显示为 x.xW格式
 */
public class NumberFormatter {

    public static String formatCount(int n) {
        // Zero and negative numbers both print as 0.
        if (n <= 0) return "0";
        if (n < 10000) return "" + n; // 小于1w，原样展示
        try {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            // The separator is fixed as '.' regardless of the default locale. For example, 12345
            // becomes 1.2345, which prints as 1.2W.
            symbols.setDecimalSeparator('.');
            decimalFormat.setDecimalFormatSymbols(symbols);
            return decimalFormat.format((float) n / 10000.0f) + "W";
        } catch (Exception e) {
            return String.valueOf(n);
        }
    }

}
