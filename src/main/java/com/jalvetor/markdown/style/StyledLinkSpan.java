/*
 * Link span that restyles its text with a size scale, colour and typeface style. On tap it passes
 * its stored text to the listener's router.
 */
package com.jalvetor.markdown.style;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalvetor.markdown.MarkdownListener;

public class StyledLinkSpan extends ClickableSpan {
    private final float sizeScale;
    private final int textStyle;

    private final int color;
    private final String text;

    private MarkdownListener router;

    public StyledLinkSpan(float sizeScale, int textStyle, int color, String text, MarkdownListener router) {
        this.sizeScale = sizeScale;
        this.textStyle = textStyle;
        this.color = color;
        this.text = text;
        this.router = router;
    }

    @Override
    public void onClick(View widget) {
        // Taps are ignored when no listener was given or the text is null or empty.
        if (router != null && !TextUtils.isEmpty(this.text)) {
            router.router(this.text);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // Scales whatever size the paint already has, so 14px text with sizeScale 1.5 draws at
        // 21px.
        ds.setTextSize(ds.getTextSize() * this.sizeScale);
        ds.setColor(this.color);
        // textStyle is a Typeface style constant such as Typeface.BOLD, applied to the default
        // family.
        ds.setTypeface(Typeface.create(Typeface.DEFAULT, this.textStyle));
    }
}
