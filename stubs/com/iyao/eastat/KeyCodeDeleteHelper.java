/*
 * Stand-in for EastAt, the @-mention span library (com.iyao.eastat, not served by any registry):
 * KeyCodeDeleteHelper. On a delete key press with the cursor right after a DataBindingSpan, selects
 * the whole span so that the delete removes it at once; returns true when it did so.
 */
package com.iyao.eastat;

import android.text.Selection;
import android.text.Spannable;

import com.iyao.eastat.span.DataBindingSpan;

public final class KeyCodeDeleteHelper {

    private KeyCodeDeleteHelper() {
    }

    public static boolean onDelDown(Spannable text) {
        int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        for (DataBindingSpan span : text.getSpans(selectionStart, selectionEnd, DataBindingSpan.class)) {
            if (text.getSpanEnd(span) == selectionStart) {
                Selection.setSelection(text, text.getSpanStart(span), text.getSpanEnd(span));
                return selectionStart == selectionEnd;
            }
        }
        return false;
    }
}
