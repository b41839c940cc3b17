/*
 * Builds styled text in a SpannableStringBuilder by appending colored segments separated by spacer
 * characters. appendSpacer adds one separator character in the given color shrunk to 1% size;
 * appendColoredText puts a spacer before its text and colors the text; appendFormattedText wraps a
 * text, converted through StringUtils when needed, in spacers. Callers pass the same builder
 * across calls, and each method only appends at its end.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.core.content.ContextCompat;

import com.jalvetor.coolcp.R;

public class SpanTextUtils {

    public static void appendColoredText(SpannableStringBuilder builder, String text, int color, Context context) {
        // The spacer color is read from the color_000000_0 resource on every call.
        int transparentColor = ContextCompat.getColor(context, R.color.color_000000_0);
        appendSpacer(builder, transparentColor);

        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text later inserted at either
        // edge.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void appendFormattedText(SpannableStringBuilder builder, String text, int color, Context context) {
        int transparentColor = ContextCompat.getColor(context, R.color.color_000000_0);
        appendSpacer(builder, transparentColor);

        // text must not be null, since isEmpty is called on it directly.
        if (!text.isEmpty()) {
            if (StringUtils.needsConversion(text)) {
                // A conversion that yields an empty string leaves text empty, so only spacers get
                // appended.
                String convertedText = StringUtils.toDisplayText(StringUtils.convert(text));
                if (!convertedText.isEmpty()) {
                    text = convertedText;
                } else {
                    text = "";
                }
            }

            if (!text.isEmpty()) {
                // appendColoredText adds its own leading spacer, so a non-empty text ends up as
                // spacer, spacer, text, spacer.
                appendColoredText(builder, text, color, context);
            }
        }

        appendSpacer(builder, transparentColor);
    }

    // 追加一个几乎不可见的分隔字符
    public static void appendSpacer(SpannableStringBuilder builder, int transparentColor) {
        int start = builder.length();
        builder.append("丨");
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(transparentColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 0.01 relative size shrinks the character to 1% of the surrounding text;
        // INCLUSIVE_EXCLUSIVE makes text inserted exactly at the spacer's start take that size
        // too.
        builder.setSpan(new RelativeSizeSpan(0.01f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
