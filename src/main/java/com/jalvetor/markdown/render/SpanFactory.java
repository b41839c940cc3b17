/*
 * Turns parsed markdown pieces into styled text. Every method returns a SpannableStringBuilder, so
 * the renderer can append results one after another. Attributes such as colour, size, widths and
 * flags arrive as raw strings. The implementation interprets them and chooses defaults for missing
 * or invalid values.
 */
package com.jalvetor.markdown.render;

import android.text.SpannableStringBuilder;

/**
 * 实现Span的创建
 */
public interface SpanFactory {
    SpannableStringBuilder image(CharSequence src, String alt);
    SpannableStringBuilder mention(String kind, String displayBgColor, String value);
    SpannableStringBuilder unescape(CharSequence value);
    SpannableStringBuilder escape(CharSequence value);
    SpannableStringBuilder bold(CharSequence value);
    SpannableStringBuilder italic(CharSequence value);
    SpannableStringBuilder underline(CharSequence value);
    SpannableStringBuilder link(String kind, String displayBgColor, String value);
    SpannableStringBuilder strikethrough(CharSequence value);
    SpannableStringBuilder topic(String kind, String displayBgColor, String value);
    SpannableStringBuilder styledText(String displayBgColor, String size, String style, String lineHeight, String value, String fullText);
    SpannableStringBuilder linkedImage(String url, String width, String widthRatio, String routing, String base64, String shareAble);
    SpannableStringBuilder lineBreak();
    SpannableStringBuilder highlight(CharSequence value, String routing, String displayBgColor);
}
