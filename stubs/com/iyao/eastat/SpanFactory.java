/*
 * Stand-in for EastAt, the @-mention span library (com.iyao.eastat, not served by any registry):
 * SpanFactory. Wraps a text in a Spannable with the given spans set over all of it.
 */
package com.iyao.eastat;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

public final class SpanFactory {

    private SpanFactory() {
    }

    public static Spannable newSpannable(CharSequence source, Object... spans) {
        SpannableString spannable = SpannableString.valueOf(source);
        for (Object span : spans) {
            spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
