/*
 * Stand-in for EastAt, the @-mention span library (com.iyao.eastat, not served by any registry):
 * watcher.SelectionSpanWatcher. Keeps the cursor and selection ends out of the inside of spans of
 * the given class: an end that lands inside one is moved to the span's nearer edge, so a mention is
 * only ever selected or passed as a whole.
 */
package com.iyao.eastat.watcher;

import android.text.NoCopySpan;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class SelectionSpanWatcher<T> implements SpanWatcher, NoCopySpan {
    private final Class<T> kind;
    private int selStart;
    private int selEnd;

    public SelectionSpanWatcher(KClass<T> kClass) {
        this.kind = JvmClassMappingKt.getJavaClass(kClass);
    }

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
        if (what == Selection.SELECTION_END && selEnd != nstart) {
            selEnd = nstart;
            int moved = edgeOf(text, nstart);
            if (moved != nstart) {
                Selection.extendSelection(text, moved);
            }
        }
        if (what == Selection.SELECTION_START && selStart != nstart) {
            selStart = nstart;
            int moved = edgeOf(text, nstart);
            if (moved != nstart) {
                int end = Selection.getSelectionEnd(text);
                Selection.setSelection(text, moved, Math.max(moved, end));
            }
        }
    }

    private int edgeOf(Spannable text, int index) {
        for (T span : text.getSpans(index, index, kind)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            if (index > start && index < end) {
                return index - start < end - index ? start : end;
            }
        }
        return index;
    }
}
