/*
 * Base Html.ImageGetter passed to Markdown. Callers override getDrawable with their own loading,
 * as the demo does. createPlaceholder returns a transparent ColorDrawable whatever its arguments.
 */
package com.jalvetor.markdown;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

public class PlaceholderImageGetter implements Html.ImageGetter {
	@Override
	public Drawable getDrawable(String source) {
		// not meant to be called directly; subclasses override it
		throw null;
	}

	public Drawable createPlaceholder(String source, boolean hide,
                                      boolean noSource) {
		return new ColorDrawable(Color.TRANSPARENT);
	}
}
