/*
 * Forces each line it covers to a fixed height in pixels.
 */
package com.jalvetor.markdown.style;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class LineSpacingSpan implements LineHeightSpan {
	private int spacing;

	public LineSpacingSpan(int spacing) {
		this.spacing = spacing;
	}

	@Override
	public void chooseHeight(CharSequence text, int start, int end,
			int spanstartv, int v, Paint.FontMetricsInt fm) {
		int ascent = fm.ascent;
		// Line height is descent minus ascent, so it becomes exactly spacing: ascent -30 and
		// spacing 50 give descent 20 and height 50.
		fm.bottom = fm.descent = spacing + ascent;
		fm.top = ascent;
	}
}
