package com.jalvetor.mutter.view.span;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Clickable span that also answers a long press: a tap calls onClick, a long press calls
 * onLongPress. Needs {@link LongClickMovementMethod} on the TextView.
 */
public abstract class LongClickableSpan extends ClickableSpan {

    /** Called by {@link LongClickMovementMethod} when the span is long pressed. */
    public abstract void onLongPress(@NonNull View view);
}
