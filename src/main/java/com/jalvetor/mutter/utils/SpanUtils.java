package com.jalvetor.mutter.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;

import androidx.annotation.ColorInt;

public class SpanUtils {
    /**
     * 在富文本中添加图片
     *
     * @param context       上下文
     * @param resId         资源Id
     * @param stringBuilder 字符
     */
    public static void appendImage(Context context, int resId, SpannableStringBuilder stringBuilder) {
        // The index is read before appending, so the span covers only the placeholder.
        int index = stringBuilder.length();
        // An ImageSpan draws in place of the text it covers, so one placeholder character is added
        // for the image to replace.
        stringBuilder.append("x");
        Drawable drawable = context.getResources().getDrawable(resId);
        // Without bounds the drawable has zero size and nothing is drawn. The intrinsic size keeps
        // the resource's own dimensions.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
        // INCLUSIVE_EXCLUSIVE means text inserted right at index becomes part of the image span.
        stringBuilder.setSpan(imageSpan, index, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 在富文本中添加有颜色的文字
     *
     * @param stringBuilder 字符流
     * @param content       添加的内容
     * @param color         要添加的颜色
     */
    public static void appendColoredText(SpannableStringBuilder stringBuilder, String content, int color) {
        // The start is taken before appending, so only the new content is coloured. Empty content
        // gives a zero-length span.
        int start = stringBuilder.length();
        stringBuilder.append(content);
        stringBuilder.setSpan(
                new ForegroundColorSpan(color),
                start,
                stringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

    /**
     * 创建指定实体
     *
     * @param content 内容
     * @param color   颜色
     * @param start   开始
     * @param end     结束
     * @return {@link SpannableString}
     */
    public static SpannableString createColorSpan(String content, @ColorInt int color, int start, int end) {
        SpannableString spannableString = new SpannableString(content);
        // Requires 0 <= start <= end <= content.length(), otherwise setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 最后非数字位置
     *
     * @param value 字符串
     * @return int
     */
    public static int lastNonDigitIndex(String value) {
        // Returns 0 both when index 0 is the last non-digit and when there is none: "ab12" gives
        // 1, while "123" and "" give 0.
        int index = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(c)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * 建设彩色后缀
     *
     * @param textId   文本id
     * @param goldStr  金币
     * @param goldColor 金币颜色
     * @return 带颜色的文本
     */
    public static SpannableString buildColoredSuffix(int textId, String goldStr, int goldColor) {
        SpannableString text = new SpannableString(AppUtils.getFormattedString(textId, goldStr));
        // The span is goldStr.length() long and ends 3 characters before the end. It only lines up
        // when the formatted text puts goldStr right before a 3-character tail. E.g. text length
        // 12 with goldStr "50" colours 7..9. A shorter text makes the start negative and setSpan
        // throws.
        text.setSpan(
                new ForegroundColorSpan(AppUtils.getColor2(goldColor)),
                text.length() - 3 - goldStr.length(),
                text.length() - 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return text;
    }

    /**
     * 创建RelativeSizeSpan
     *
     * @param content  内容
     * @param second   相对大小比例
     * @param startPos 实体起始位置
     * @return {@link SpannableString}
     */
    public static SpannableString createRelativeSizeSpan(String content, float second, int startPos) {
        // The span runs from startPos to the end of content. second is the scale, e.g. 0.8f draws
        // at 80% size.
        return createRelativeSizeSpanRange(content, second, startPos, content.length());
    }

    /**
     * 创建RelativeSizeSpan
     *
     * @param content  内容
     * @param second   相对大小比例
     * @param startPos 实体起始位置
     * @param endPos   实体结束位置
     * @return {@link SpannableString}
     */
    public static SpannableString createRelativeSizeSpanRange(String content, float second, int startPos, int endPos) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new RelativeSizeSpan(second), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
