/*
 * Clips an image view to a rounded rectangle or circle and draws an optional border. The
 * constructor reads attributes into the radii, the circle flag and the border paint, and the
 * setters change those fields and redraw. Each onDraw rebuilds the clip from the current size,
 * lets the image view draw inside it, then strokes the border on top without the clip.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvetor.coolcp.R;

/**
 * An image view clipped to rounded corners (each corner its own radius, in pixels) or to a circle,
 * with an optional border. Attributes: riv_radius, riv_circle, riv_border_width, riv_border_color.
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Holds four x/y radius pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean circle;
    private int borderWidth;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xffffffff);
        // Without attributes, as when created in code, radii and border width stay 0 until a
        // setter is called.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
            int radius = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_radius, 0);
            circle = a.getBoolean(R.styleable.RoundImageView_riv_circle, false);
            borderWidth = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_border_width, 0);
            borderPaint.setColor(a.getColor(R.styleable.RoundImageView_riv_border_color, 0xffffffff));
            a.recycle();
            // Applied only after the TypedArray has been recycled, since it uses the local radius
            // that was read from it.
            setRadii(radius, radius, radius, radius);
        }
        // Set on both the attribute and the code path, so the stroke always matches the
        // borderWidth field.
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * The parameter order differs from the array order: bottomRight goes to slots 4 and 5, and
     * bottomLeft to slots 6 and 7.
     */
    private void setRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    /** The same radius (px) on all four corners. */
    public void setCornerRadius(int radius) {
        // Both corner setters leave circle mode, because onDraw ignores radii while circle is set.
        circle = false;
        setRadii(radius, radius, radius, radius);
    }

    public void setRadius(int radius) {
        setCornerRadius(radius);
    }

    /** Radii (px) of the top-left, top-right, bottom-left and bottom-right corners. */
    public void setCornerRadii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        circle = false;
        setRadii(topLeft, topRight, bottomLeft, bottomRight);
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (circle) {
            // The circle's diameter is the shorter side; a 100 × 60 view gets a circle of radius
            // 30 centred at (50, 30).
            clipPath.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        }
        // Restoring to the saved count drops the clip, so the border below is drawn over the image
        // edge unclipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // The stroke is centred on its path, so moving inward by half the width keeps the
            // whole border inside the view; a 4 px border moves 2 px inward.
            float half = borderWidth / 2f;
            if (circle) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2f - half, borderPaint);
            } else {
                // Shrinks the shared rect in place; this is safe because the next onDraw resets it
                // first.
                rect.inset(half, half);
                Path border = new Path();
                border.addRoundRect(rect, radii, Path.Direction.CW);
                canvas.drawPath(border, borderPaint);
            }
        }
    }
}
