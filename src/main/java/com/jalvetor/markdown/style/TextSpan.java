/*
 * Style span that also scales text size and sets text colour, applying the size to both measuring
 * and drawing.
 */
package com.jalvetor.markdown.style;

import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.StyleSpan;

public class TextSpan extends StyleSpan implements ParcelableSpan {
	private final float sizeScale;
	private final int color;

	public TextSpan(float sizeScale, int style, int color) {
		super(style);
		this.sizeScale = sizeScale;
		this.color = color;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// Running the measure step here makes drawing use the same scaled size that layout
		// measured with.
		this.updateMeasureState(ds);
		ds.setColor(this.color);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		super.updateMeasureState(paint);
		paint.setTextSize(paint.getTextSize() * this.sizeScale);
	}
}
