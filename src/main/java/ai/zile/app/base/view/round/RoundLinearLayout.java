/*
 * Lays out its children like a LinearLayout while a RoundViewDelegate draws the rounded background
 * from the rv_ attributes.
 */
package ai.zile.app.base.view.round;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/** A LinearLayout on a rounded background (see {@link RoundViewDelegate}). */
public class RoundLinearLayout extends LinearLayout {

    private final RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RoundViewDelegate(this, context, attrs);
        // The height is still 0 at construction, so a half-height radius starts at 0.
        delegate.apply();
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Redrawing after a layout change gives a half-height radius the new height; for example,
        // a view 40px tall gets 20px corners.
        if (changed) {
            delegate.apply();
        }
    }
}
