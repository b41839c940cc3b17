package com.jalvetor.mutter.view.span;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span with a second action: a tap calls onClick, a long press calls onSafeClick, so a
 * long press never also fires the tap. Needs {@link TextMovementMethod} on the TextView.
 */
public abstract class SafeClickableSpan extends ClickableSpan {

    /** Called by {@link TextMovementMethod} when the span is long pressed. */
    public abstract void onSafeClick(View widget);
}
