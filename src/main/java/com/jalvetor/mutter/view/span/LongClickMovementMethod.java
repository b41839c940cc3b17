package com.jalvetor.mutter.view.span;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Movement method that tells a tap from a long press. On a tap a span gets onClick; on a long
 * press a {@link LongClickableSpan} gets onLongPress (other spans onClick). A long press on plain
 * text goes to the long press listener, when one is set.
 */
public class LongClickMovementMethod extends LinkMovementMethod {

    /** Called when the text is long pressed outside every clickable span. */
    public interface OnLongPressListener {
        void onLongPress(View view);
    }

    private static LongClickMovementMethod sInstance;

    private OnLongPressListener longPressListener;

    public static LongClickMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LongClickMovementMethod();
        }
        return sInstance;
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        this.longPressListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(widget, buffer, event);
        }
        boolean longPress = action == MotionEvent.ACTION_UP
                && event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout();
        ClickableSpan span = TextMovementMethod.findSpan(widget, buffer, event);
        if (span != null) {
            if (action == MotionEvent.ACTION_UP) {
                if (longPress && span instanceof LongClickableSpan) {
                    ((LongClickableSpan) span).onLongPress(widget);
                } else {
                    span.onClick(widget);
                }
            }
            return true;
        }
        if (longPress && longPressListener != null) {
            longPressListener.onLongPress(widget);
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
