/*
 * Touch listener that lets the ClickableSpans in a TextView receive taps and otherwise turns
 * up-events into ordinary clicks. On down or up it converts the touch point into layout
 * coordinates, finds the character offset on that line and looks for a span there; a span consumes
 * the event and fires on up. Views that are not a TextView get false, and every other event on a
 * TextView is consumed.
 */
package com.jalvetor.mutter.view.span;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClickableSpanTouchListener implements View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView))
            return false;
        TextView tv = (TextView) v;
        CharSequence text = tv.getText();
        if (text instanceof Spanned) {
            Spanned buffer = (Spanned) text;
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Subtracting the padding and then adding the scroll converts view coordinates
                // into coordinates inside the text layout.
                x -= tv.getTotalPaddingLeft();
                y -= tv.getTotalPaddingTop();

                x += tv.getScrollX();
                y += tv.getScrollY();

                Layout layout = tv.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Moves the offset one step toward the touch: forward when the character starts
                // left of the touch, otherwise back.
                if (layout.getPrimaryHorizontal(off) < x) {
                    off += 1;
                } else {
                    off -= 1;
                }

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(tv);
                    }
                    return true;
                } else {
                    if (action == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        // Returning true also consumes move and cancel events, so the TextView does not handle
        // them itself.
        return true;
    }
}
