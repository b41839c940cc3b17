/*
 * Clickable span base that makes every subclass supply a handleClick(View) method besides onClick.
 */
package com.jalvetor.markdown.style;

import android.text.style.ClickableSpan;
import android.view.View;

public abstract class AbstractClickSpan extends ClickableSpan {
    public abstract void handleClick(View v);
}
