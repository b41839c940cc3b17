package com.jalvetor.mutter.view.span;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Movement method for message texts with clickable spans. On a tap a span gets onClick; on a long
 * press a {@link SafeClickableSpan} gets onSafeClick instead (other spans onClick). A touch on
 * plain text goes to the text click listener, when one is set.
 */
public class TextMovementMethod extends LinkMovementMethod {

    /** Called when the text is touched outside every clickable span. */
    public interface OnTextClickListener {
        void onTextClick(View view);
    }

    private static TextMovementMethod sInstance;

    private OnTextClickListener textClickListener;

    public static TextMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new TextMovementMethod();
        }
        return sInstance;
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.textClickListener = listener;
    }

    public void setClickListener(OnTextClickListener listener) {
        this.textClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(widget, buffer, event);
        }
        ClickableSpan span = findSpan(widget, buffer, event);
        if (span != null) {
            if (action == MotionEvent.ACTION_UP) {
                boolean longPress = event.getEventTime() - event.getDownTime()
                        >= ViewConfiguration.getLongPressTimeout();
                if (longPress && span instanceof SafeClickableSpan) {
                    ((SafeClickableSpan) span).onSafeClick(widget);
                } else {
                    span.onClick(widget);
                }
            }
            return true;
        }
        if (textClickListener != null) {
            if (action == MotionEvent.ACTION_UP) {
                textClickListener.onTextClick(widget);
            }
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /** The clickable span under the touch, or null when the touch is on plain text. */
    static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        return links.length != 0 ? links[0] : null;
    }
}
