/*
 * Builds a GradientDrawable from the configured shape, stroke, solid color, gradient colors and
 * corner radii, then sets it as the background of the given views. The constructor is private, so
 * callers start from from(Context), which keeps the application's Resources, and chain setters
 * that return this. Color resource ids are resolved and dp sizes converted to pixels only when
 * build runs. build fills unset corner radii, picks a gradient or plain drawable, then dispatches
 * on shape to a helper that applies shape-specific styling and attaches the drawable.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import java.util.List;

public class DrawableBuilder implements Cloneable{
    /**
     * {@link GradientDrawable#RECTANGLE}
     * {@link GradientDrawable#OVAL}
     * {@link GradientDrawable#LINE}
     * {@link GradientDrawable#RING}
     */
    private int shape = GradientDrawable.RECTANGLE;
    /**
     * strokeWidth is in dp. The two color fields hold color resource ids, and 0 in either id means
     * that part is not applied.
     */
    private int strokeWidth, solidColorId, strokeColorId;
    /**
     * All radii are in dp. A per-corner value of 0 is replaced by cornerRadius when build runs.
     */
    private float cornerRadius, radiusTopLeft, radiusTopRight, radiusBottomLeft, radiusBottomRight;
    /**
     * A gradient is used only when both orientation and colors are non-null. colors holds color
     * resource ids, not ARGB values.
     */
    private GradientDrawable.Orientation orientation;
    private List<Integer> colors;
    /**
     * Application-level Resources set by from, used to resolve every color id and the display
     * density.
     */
    private Resources resources;

    private DrawableBuilder() {

    }

    /**
     * A line shape gets no stroke, color or radii here; the drawable is attached as built.
     */
    private void applyLine(View[] views, Resources resources, GradientDrawable gd) {
        for (View v : views) {
            v.setBackground(gd);
        }
    }

    private void applyOval(View[] views, Resources resources, GradientDrawable gd) {
        // A stroke needs both a nonzero color id and a positive width. The width is converted from
        // dp to pixels and truncated by the int cast.
        if (strokeColorId != 0 && strokeWidth > 0) {
            gd.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, resources.getDisplayMetrics()), resources.getColor(strokeColorId));
        }
        // setColor replaces any gradient colors given to the constructor with one solid color.
        if (solidColorId != 0) {
            gd.setColor(resources.getColor(solidColorId));
        }
        // Every view receives this same drawable instance, so later changes to it appear on all of
        // them.
        for (View v : views) {
            v.setBackground(gd);
        }
    }

    /**
     * Applies the same stroke and solid-color handling as applyOval, then adds per-corner radii.
     */
    private void applyRectangle(View[] views, Resources resources, GradientDrawable gd) {
        if (strokeColorId != 0 && strokeWidth > 0) {
            gd.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, resources.getDisplayMetrics()), resources.getColor(strokeColorId));
        }
        if (solidColorId != 0) {
            gd.setColor(resources.getColor(solidColorId));
        }
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so each corner's value fills two slots. For example, radiusTopLeft 8 at
        // density 2 puts 16.0 in slots 0 and 1.
        float[] cornerRadiusArr = new float[8];
        cornerRadiusArr[0] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusTopLeft, resources.getDisplayMetrics());
        cornerRadiusArr[1] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusTopLeft, resources.getDisplayMetrics());
        cornerRadiusArr[2] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusTopRight, resources.getDisplayMetrics());
        cornerRadiusArr[3] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusTopRight, resources.getDisplayMetrics());
        cornerRadiusArr[4] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusBottomRight, resources.getDisplayMetrics());
        cornerRadiusArr[5] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusBottomRight, resources.getDisplayMetrics());
        cornerRadiusArr[6] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusBottomLeft, resources.getDisplayMetrics());
        cornerRadiusArr[7] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusBottomLeft, resources.getDisplayMetrics());
        gd.setCornerRadii(cornerRadiusArr);
        for (View v : views) {
            v.setBackground(gd);
        }
    }

    /**
     * A ring, like a line, only gets the drawable attached, with no stroke, color or radii.
     */
    private void applyRing(View[] views, Resources resources, GradientDrawable gd) {
        for (View v : views) {
            v.setBackground(gd);
        }
    }

    /**
     * Any corner left at 0 takes cornerRadius, so one uniform radius plus a few overrides is
     * enough. The filled values are written into the fields and stay there for later builds.
     */
    private void fillMissingRadii() {
        if (radiusTopLeft == 0) {
            radiusTopLeft = cornerRadius;
        }
        if (radiusTopRight == 0) {
            radiusTopRight = cornerRadius;
        }
        if (radiusBottomLeft == 0) {
            radiusBottomLeft = cornerRadius;
        }
        if (radiusBottomRight == 0) {
            radiusBottomRight = cornerRadius;
        }
    }

    private void setResources(Resources resources) {
        this.resources = resources;
    }

    /**
     * Only the application context's Resources is kept; the passed context itself is not stored.
     */
    public static DrawableBuilder from(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        DrawableBuilder builder = new DrawableBuilder();
        builder.setResources(resources);
        return builder;
    }

    /**
     * With no views passed, the drawable is still configured and returned.
     */
    public GradientDrawable build(View... views) {
        fillMissingRadii();
        GradientDrawable gd;
        //如果是渐变色
        if (orientation != null && colors != null) {
            // Each colors entry is resolved to a color int in list order, which becomes the
            // gradient's color order.
            int[] colorInt = new int[colors.size()];
            for (int i = 0; i < colors.size(); i++) {
                colorInt[i] = resources.getColor(colors.get(i));
            }
            gd = new GradientDrawable(orientation, colorInt);
        } else {
            gd = new GradientDrawable();
        }
        gd.setShape(shape);
        // A shape value other than the four constants gets no styling and is attached to no view.
        switch (shape) {
            case GradientDrawable.RECTANGLE:
                applyRectangle(views, resources, gd);
                break;
            case GradientDrawable.OVAL:
                applyOval(views, resources, gd);
                break;
            case GradientDrawable.LINE:
                applyLine(views, resources, gd);
                break;
            case GradientDrawable.RING:
                applyRing(views, resources, gd);
                break;
            default:
                break;
        }
        return gd;
    }


    /**
     * Object.clone makes a shallow copy: primitive settings are copied, while the colors list and
     * Resources are shared with the original.
     */
    @NonNull
    @Override
    protected DrawableBuilder clone() throws CloneNotSupportedException {
        return (DrawableBuilder) super.clone();
    }

    /**
     * The width is in dp and is converted in build. The stroke is drawn only for rectangle and
     * oval shapes, and only when the color id is nonzero and the width is above 0.
     */
    public DrawableBuilder setStroke(int strokeWidth, @ColorRes int strokeColorId) {
        this.strokeColorId = strokeColorId;
        this.strokeWidth = strokeWidth;
        return this;
    }

    /**
     * The solid color applies only to rectangle and oval shapes, and it overrides a gradient when
     * set.
     */
    public DrawableBuilder setSolidColor(@ColorRes int solidColorId) {
        this.solidColorId = solidColorId;
        return this;
    }

    public DrawableBuilder setOval() {
        this.shape = GradientDrawable.OVAL;
        return this;
    }
}
