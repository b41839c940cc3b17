/*
 * Stand-in for EastAt, the @-mention span library (com.iyao.eastat, not served by any registry):
 * NoCopySpanEditableFactory. An Editable.Factory that attaches the given NoCopySpans (watchers) to
 * every Editable it makes, over the whole text.
 */
package com.iyao.eastat;

import android.text.Editable;
import android.text.NoCopySpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class NoCopySpanEditableFactory extends Editable.Factory {
    private final NoCopySpan[] spans;

    public NoCopySpanEditableFactory(NoCopySpan... spans) {
        this.spans = spans == null ? new NoCopySpan[0] : spans.clone();
    }

    @Override
    public Editable newEditable(CharSequence source) {
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(source);
        for (NoCopySpan span : spans) {
            builder.setSpan(span, 0, source.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE | Spanned.SPAN_PRIORITY);
        }
        return builder;
    }
}
