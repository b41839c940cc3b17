/*
 * Builds the styled, clickable pieces a markdown renderer joins together. Each method wraps its
 * input in a SpannableStringBuilder and covers the whole result with one or two spans, so callers
 * can append pieces without working out ranges. Colours come from resolveColor, which takes a
 * colour string or a name from colorNames and otherwise falls back to the view's text colour or
 * the fixed link colour. Text colour and line height are read from the TextView once, in the
 * constructor. After that the view is reached only through a WeakReference, for screen-based image
 * sizing.
 */
package com.jalvetor.markdown.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.markdown.MarkdownListener;
import com.jalvetor.markdown.PlaceholderImageGetter;
import com.jalvetor.markdown.style.ImageDrawableSpan;
import com.jalvetor.markdown.style.ItemActionSpan;
import com.jalvetor.markdown.style.ItemClickSpan;
import com.jalvetor.markdown.style.ItemSelectSpan;
import com.jalvetor.markdown.style.LineSpacingSpan;
import com.jalvetor.markdown.style.RouterSpan;
import com.jalvetor.markdown.style.StyledLinkSpan;
import com.jalvetor.markdown.style.TextSpan;
import com.jalvetor.markdown.parse.ScreenUtils;
import com.jalvetor.markdown.parse.StringTypes;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 创建Span的工厂
 */
public class DefaultSpanFactory implements SpanFactory {
    /**
     * colorNames maps upper-case colour names to hex strings. escapeMap and unescapeMap map whole
     * tokens to HTML entities and back, and are looked up by exact string only.
     */
    private HashMap<String, String> colorNames, escapeMap, unescapeMap;
    private MarkdownListener actionHandler;
    private PlaceholderImageGetter imageLoader;
    /**
     * Weak so the factory does not keep the view alive; measureLineHeight and the widthRatio
     * sizing in linkedImage read it and check for null.
     */
    private WeakReference<TextView> viewRef;
    private final int textColor;
    /**
     * Fixed ARGB int used as the fallback colour for mentions, links, topics and highlights when
     * no usable colour string is given.
     */
    private final int linkColor;
    /**
     * Font height in pixels at the view's text size when the factory was built; styledText line
     * spacing and linkedImage width sizing scale from it.
     */
    private int lineHeight;

    /**
     * The view must be non-null because its text colour is read directly. viewRef is set before
     * measureLineHeight runs because that method reads only the reference.
     */
    public DefaultSpanFactory(TextView view, PlaceholderImageGetter getter, MarkdownListener actionHandler) {
        super();
        viewRef = new WeakReference<>(view);
        imageLoader = getter;
        this.actionHandler = actionHandler;
        initColorNames();
        initEscapeMaps();
        textColor = view.getCurrentTextColor();
        linkColor = 0xDC3E7BC9;
        lineHeight = measureLineHeight();
    }

    /**
     * Height is the font metrics' bottom minus top, the full glyph extent, truncated to int; e.g.
     * top -38.5 and bottom 10.2 give 48.7, stored as 48.
     */
    private int measureLineHeight() {
        TextView view = viewRef.get();
        if (view == null) {
            return 0;
        }
        Paint textPaint = new Paint();
        textPaint.setTextSize(view.getTextSize());
        textPaint.setTypeface(view.getTypeface());
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return (int)(metrics.bottom - metrics.top);

    }

    /**
     * Keys are upper case because resolveColor upper-cases its input before looking it up, so
     * "red" and "Red" both find "RED".
     */
    private void initColorNames() {
        colorNames = new HashMap<>();
        colorNames.put("BLACK", "#000000");
        colorNames.put("WHITE", "#FFFFFF");
        colorNames.put("GRAY", "#808080");
        colorNames.put("RED", "#FF0000");
        colorNames.put("YELLOW", "#FFFF00");
        colorNames.put("ORANGE", "#FFA500");
        colorNames.put("GREEN", "#00FF00");
        colorNames.put("CYAN", "#00FFFF");
        colorNames.put("BLUE", "#0000FF");
        colorNames.put("PURPLE", "#800080");
    }

    /**
     * Each escape key is a backslash followed by the markup character, and unescapeMap holds the
     * reverse entries; e.g. backslash-asterisk maps to "&#42;", which maps back to "*".
     */
    private void initEscapeMaps() {
        escapeMap = new HashMap<>();
        escapeMap.put("\\*", "&#42;");
        escapeMap.put("\\~", "&sim;");
        escapeMap.put("\\\\", "&#92;");

        unescapeMap = new HashMap<>();
        unescapeMap.put("&#42;", "*");
        unescapeMap.put("&sim;", "~");
        unescapeMap.put("&#92;", "\\");
    }

    /**
     * An empty or null string keeps defaultColor. Otherwise the upper-cased text is parsed
     * directly if StringTypes.isColor accepts it, or else looked up in colorNames. An unknown name
     * also keeps defaultColor. Example: "green" becomes "GREEN", maps to "#00FF00", and is parsed
     * to opaque green.
     */
    private int resolveColor(String bgColor, int defaultColor) {
        if (!TextUtils.isEmpty(bgColor)) {
            String colorValue = bgColor.toUpperCase();
            if (StringTypes.isColor(colorValue)) {
                return Color.parseColor(colorValue);
            } else if (colorNames.containsKey(colorValue)) {
                return Color.parseColor(colorNames.get(colorValue));
            }
        }
        return defaultColor;
    }

    /**
     * Wraps src, or a single "$" when src is null or empty, so the ImageSpan always covers at
     * least one character. The drawable the loader returns for alt is shown at its intrinsic size.
     * Without a loader a transparent ColorDrawable is used, so the span still has a drawable.
     */
    @Override
    public SpannableStringBuilder image(CharSequence src, String alt) {
        if (src == null || src.length() == 0) {
            src = "$";
        }
        SpannableStringBuilder formatted = SpannableStringBuilder.valueOf(src);
        Drawable drawable = null;
        if (imageLoader != null) {
            drawable = imageLoader.getDrawable(alt);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        if (drawable == null) {
            drawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        }
        formatted.setSpan(new ImageSpan(drawable, alt), 0, formatted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatted;
    }

    @Override
    public SpannableStringBuilder mention(String kind, String displayBgColor, String value) {
        SpannableStringBuilder formatted = SpannableStringBuilder.valueOf(value);
        formatted.insert(0, "@");
        int color = resolveColor(displayBgColor, linkColor);
        formatted.setSpan(new ItemClickSpan(color, kind, value, actionHandler), 0, formatted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatted;
    }

    /**
     * Whole-string lookup in unescapeMap; only the exact entity strings are mapped, e.g. "&#92;"
     * becomes a single backslash.
     */
    @Override
    public SpannableStringBuilder unescape(CharSequence value) {
        return SpannableStringBuilder.valueOf(unescapeMap.get(value.toString()));
    }

    /**
     * Whole-string lookup in escapeMap that turns a backslash-escaped character into its entity,
     * e.g. backslash-tilde into "&sim;".
     */
    @Override
    public SpannableStringBuilder escape(CharSequence value) {
        return SpannableStringBuilder.valueOf(escapeMap.get(value.toString()));
    }

    /**
     * Covers the whole value with a TextSpan at scale 1 in bold and the view's text colour. italic
     * and underline below differ only in the style constant they pass.
     */
    @Override
    public SpannableStringBuilder bold(CharSequence value) {
        SpannableStringBuilder formatted = SpannableStringBuilder.valueOf(value);
        formatted.setSpan(new TextSpan(1f, Typeface.BOLD, textColor),
                0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatted;
    }

    @Override
    public SpannableStringBuilder italic(CharSequence value) {
        SpannableStringBuilder formatted = SpannableStringBuilder.valueOf(value);
        formatted.setSpan(new TextSpan(1f, Typeface.ITALIC, textColor),
                0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatted;
    }

    @Override
    public SpannableStringBuilder underline(CharSequence value) {
        SpannableStringBuilder formatted = SpannableStringBuilder.valueOf(value);
        formatted.setSpan(new TextSpan(1f, Typeface.BOLD_ITALIC, textColor),
                0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatted;
    }

    /**
     * Unlike mention and topic, adds no prefix character, so the ItemActionSpan covers exactly
     * value.
     */
    @Override
    public SpannableStringBuilder link(String kind, String displayBgColor, String value) {
        SpannableStringBuilder formatted = SpannableStringBuilder.valueOf(value);
        int color = resolveColor(displayBgColor, linkColor);
        formatted.setSpan(new ItemActionSpan(color, kind, value, actionHandler), 0, formatted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatted;
    }

    /**
     * Adds a ForegroundColorSpan in the view's text colour next to the strike line, so the struck
     * text is drawn in that colour.
     */
    @Override
    public SpannableStringBuilder strikethrough(CharSequence value) {
        SpannableStringBuilder formatted = SpannableStringBuilder.valueOf(value);
        StrikethroughSpan span = new StrikethroughSpan();
        formatted.setSpan(new ForegroundColorSpan(textColor), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        formatted.setSpan(span, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatted;
    }

    /**
     * Same shape as mention, but with a "#" prefix and an ItemSelectSpan. The span covers the
     * prefix but receives value without it.
     */
    @Override
    public SpannableStringBuilder topic(String kind, String displayBgColor, String value) {
        SpannableStringBuilder formatted = SpannableStringBuilder.valueOf(value);
        formatted.insert(0, "#");
        int color = resolveColor(displayBgColor, linkColor);
        formatted.setSpan(new ItemSelectSpan(color, kind, value, actionHandler), 0, formatted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatted;
    }

    /**
     * Styles fullText as a whole while passing value to StyledLinkSpan, so the shown text and the
     * value the span holds can differ. Each attribute is optional: a missing or non-numeric size
     * keeps scale 1, an unknown style keeps normal, an unusable colour keeps the text colour, and
     * a missing line height adds no LineSpacingSpan.
     */
    @Override
    public SpannableStringBuilder styledText(String displayBgColor, String size, String style, String lineHeight, String value, String fullText) {
        SpannableStringBuilder formatted = SpannableStringBuilder.valueOf(fullText);
        float scalRatio = 1f;
        int fontStyle = 0;
        int color = this.textColor;
        // Scale is clamped to 0.2..2; e.g. "3" becomes 2 and "0.1" becomes 0.2.
        if (!TextUtils.isEmpty(size) && StringTypes.isFloat(size)) {
            scalRatio = Float.parseFloat(size);
            scalRatio = (scalRatio > 2f) ? 2f : scalRatio;
            scalRatio = (scalRatio < 0.2f) ? 0.2f : scalRatio;
        }
        if (!TextUtils.isEmpty(style)) {
            // Case-insensitive match, so "bold" and "Bold" both select Typeface.BOLD.
            String dstStyle = style.toUpperCase();
            switch (dstStyle) {
                case "BOLD":
                    fontStyle = Typeface.BOLD;
                    break;
                case "ITALIC":
                    fontStyle = Typeface.ITALIC;
                    break;
                case "BOLD_ITALIC":
                    fontStyle = Typeface.BOLD_ITALIC;
                    break;
                default:
                    fontStyle = 0;
                    break;
            }
        }
        // The fallback here is the view's text colour, not linkColor as in the link-like methods.
        color = resolveColor(displayBgColor, color);
        // The multiplier is clamped to 1..3 times the measured height; e.g. a measured 40 px with
        // "1.5" gives a 60 px line, and "0.5" is raised to 1, giving 40.
        if (!TextUtils.isEmpty(lineHeight) && StringTypes.isFloat(lineHeight)) {
            float multiples = Float.parseFloat(lineHeight);
            multiples = (multiples > 3f) ? 3f: multiples;
            multiples = (multiples < 1f) ? 1f: multiples;
            // this.lineHeight is required because the parameter of the same name hides the field.
            int newLineHeight = (int)(this.lineHeight * multiples);
            LineSpacingSpan spacingSpan = new LineSpacingSpan(newLineHeight);
            formatted.setSpan(spacingSpan, 0, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        formatted.setSpan(new StyledLinkSpan(scalRatio, fontStyle, color, value, actionHandler),
                0, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatted;
    }

    /**
     * Returns a single "$" carrying an ImageDrawableSpan for url, and sometimes a ClickableSpan
     * too. With a loader, the drawable comes from createPlaceholder when base64 passes
     * StringTypes.isBoolean, and from getDrawable otherwise. Its bounds then follow one of the
     * sizing rules below. Without a loader a transparent drawable is used unsized.
     */
    @Override
    public SpannableStringBuilder linkedImage(String url, String width, String widthRatio, String routing, String base64, String shareAble) {
        SpannableStringBuilder formatted = SpannableStringBuilder.valueOf("$");
        Drawable drawable = null;
        if (imageLoader != null) {
            if (StringTypes.isBoolean(base64)) {
                drawable = imageLoader.createPlaceholder(url, true, true);
            } else {
                drawable = imageLoader.getDrawable(url);
            }
            // 设置尺寸
            if (TextUtils.isEmpty(width) && TextUtils.isEmpty(widthRatio)) {
                // With neither width nor widthRatio given, the intrinsic size is used.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } else if (!TextUtils.isEmpty(width)) {
                float maxWidthRatio = 1f;
                if (StringTypes.isFloat(width)) {
                    maxWidthRatio = Float.parseFloat(width);
                    maxWidthRatio = (maxWidthRatio > 2f) ? 2f : maxWidthRatio;
                    maxWidthRatio = (maxWidthRatio < 0.2f) ? 0.2f : maxWidthRatio;
                    int w = drawable.getIntrinsicWidth();
                    int h = drawable.getIntrinsicHeight();
                    int hsize = (int) (lineHeight * maxWidthRatio);
                    drawable.setBounds(0, 0, w * hsize / h, hsize);
                }
            } else {
                // widthRatio is a percentage of the screen's shorter side, clamped to 10..100
                // percent, and is applied to the image's longer side.
                float maxWidthRatio = 1f;
                TextView view = viewRef.get();
                if (widthRatio != null && view != null && StringTypes.isFloat(widthRatio)) {
                    Context context = view.getContext();
                    maxWidthRatio = Float.parseFloat(widthRatio);
                    maxWidthRatio = (maxWidthRatio / 100f);
                    maxWidthRatio = (maxWidthRatio > 1) ? 1f : maxWidthRatio;
                    maxWidthRatio = (maxWidthRatio < 0.1f) ? 0.1f : maxWidthRatio;
                    // Taking the smaller of width and height gives the same size in portrait and
                    // landscape.
                    int windowWidth = Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
                    int hsize = (int) (windowWidth * maxWidthRatio);
                    int w = drawable.getIntrinsicWidth();
                    int h = drawable.getIntrinsicHeight();
                    // Example: a shorter side of 1080 with "50" gives 540; a 300x200 image becomes
                    // 540x360, a 200x300 one 360x540, and a square one 540x540.
                    if (w > h) {
                        drawable.setBounds(0, 0, hsize, h * hsize / w);
                    } else if (w < h) {
                        drawable.setBounds(0, 0, w * hsize / h, hsize);
                    } else {
                        drawable.setBounds(0, 0, hsize, hsize);
                    }
                } else {
                    // A collected view or a non-numeric ratio falls back to the intrinsic size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
            }
        }
        if (drawable == null) {
            drawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        }
        ImageDrawableSpan imageSpan = new ImageDrawableSpan(drawable, url);
        formatted.setSpan(imageSpan, 0, formatted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A click target is added when a route is given or shareAble passes StringTypes.isBoolean.
        // On click, the shareable case wins and reports url through onImageClick; otherwise
        // routing goes to onImageRouteClick. With no listener, a click does nothing.
        if (!TextUtils.isEmpty(routing) || StringTypes.isBoolean(shareAble)) {
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (actionHandler != null) {
                        if (StringTypes.isBoolean(shareAble)) {
                            actionHandler.onImageClick(url);
                        } else {
                            actionHandler.onImageRouteClick(routing);
                        }
                    }
                }
            };
            formatted.setSpan(clickSpan, 0, formatted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return formatted;
    }

    @Override
    public SpannableStringBuilder lineBreak() {
        return SpannableStringBuilder.valueOf("\n");
    }

    /**
     * Covers value with a RouterSpan coloured from displayBgColor or linkColor; the span is given
     * the routing string, not the text.
     */
    @Override
    public SpannableStringBuilder highlight(CharSequence value, String routing, String displayBgColor) {
        SpannableStringBuilder formatted = SpannableStringBuilder.valueOf(value);
        int color = resolveColor(displayBgColor, linkColor);
        RouterSpan routerSpan = new RouterSpan(color, routing, actionHandler);
        formatted.setSpan(routerSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatted;
    }
}
