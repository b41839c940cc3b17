/*
 * Holds the background settings of one view and turns them into a single GradientDrawable, which
 * apply() updates and sets on the view. The constructor reads the rv_ attributes, each setter
 * stores one value and then redraws, and the owning views call apply() again when their layout
 * changes.
 */
package ai.zile.app.base.view.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvetor.coolcp.R;

/**
 * The rounded background of a Round* view: fill colour, corner radius (or half the height) and
 * stroke, kept in one GradientDrawable that is the view's background.
 */
public class RoundViewDelegate {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private boolean radiusHalfHeight;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
            // Missing attributes default to 0, so the fill stays transparent and no stroke is
            // drawn unless they are set.
            backgroundColor = a.getColor(R.styleable.RoundView_rv_backgroundColor, 0);
            cornerRadius = a.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0);
            strokeWidth = a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
            strokeColor = a.getColor(R.styleable.RoundView_rv_strokeColor, 0);
            radiusHalfHeight = a.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
            // Recycled once read; the values it held are already copied into the fields.
            a.recycle();
        }
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        apply();
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        apply();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        apply();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        apply();
    }

    public void setRadiusHalfHeight(boolean halfHeight) {
        radiusHalfHeight = halfHeight;
        apply();
    }

    /** Draws the background with the current values (the views call it from onLayout too). */
    public void apply() {
        background.setColor(backgroundColor);
        // Half-height overrides cornerRadius: a view 48px tall gets 24px corners, which makes its
        // ends fully round.
        background.setCornerRadius(radiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        background.setStroke(strokeWidth, strokeColor);
        // The same drawable is set each time, replacing any background given in XML.
        view.setBackground(background);
    }
}
