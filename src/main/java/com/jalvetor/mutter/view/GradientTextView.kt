/*
 * Draws TextView text filled with a vertical two-color gradient, optionally under a blurred
 * shadow. The constructor reads the gradient colors from its own styleable and the four standard
 * shadow attributes from the platform attrs. onSizeChanged rebuilds the gradient to span the
 * view's height, and onDraw draws the text up to twice: a solid shadow pass, then the gradient
 * pass. The paint's shader and color are restored after drawing.
 */
package com.jalvetor.mutter.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.jalvetor.mutter.R.styleable

class GradientTextView : AppCompatTextView {

    private var gradient: LinearGradient? = null
    private var startColor = 0xffffd03e.toInt()
    private var endColor = 0xfffffde6.toInt()
    /**
     * Shadow values stay at zero unless set in XML; the shadow pass runs only when the radius is
     * positive and the color is non-zero.
     */
    private var shadowColor = 0
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var shadowRadius = 0f

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        if (attrs != null) {
            val gradientArray =
                context.obtainStyledAttributes(attrs, styleable.GradientTextView)
            // Index 1 is read as the start color and index 0 as the end color; indices follow the
            // entry order of the generated styleable array.
            startColor = gradientArray.getColor(1, startColor)
            endColor = gradientArray.getColor(0, endColor)
            gradientArray.recycle()

            val shadowArray = context.obtainStyledAttributes(attrs, shadowAttrs)
            shadowColor = shadowArray.getColor(0, 0)
            // Each shadow offset or radius may be a dimension such as 2dp, converted to pixels, or
            // a plain float; peekValue's type picks the getter, and an absent attribute leaves the
            // field at zero.
            shadowArray.peekValue(1)?.run {
                if (type == TypedValue.TYPE_DIMENSION) {
                    shadowDx = shadowArray.getDimension(1, 0f)
                } else {
                    shadowDx = shadowArray.getFloat(1, 0f)
                }
            }
            shadowArray.peekValue(2)?.run {
                if (type == TypedValue.TYPE_DIMENSION) {
                    shadowDy = shadowArray.getDimension(2, 0f)
                } else {
                    shadowDy = shadowArray.getFloat(2, 0f)
                }
            }
            shadowArray.peekValue(3)?.run {
                if (type == TypedValue.TYPE_DIMENSION) {
                    shadowRadius = shadowArray.getDimension(3, 0f)
                } else {
                    shadowRadius = shadowArray.getFloat(3, 0f)
                }
            }
            shadowArray.recycle()
        }

        if (shadowRadius > 0f && shadowColor != 0) {
            // Uses the same condition as onDraw, so the software layer is set only when a shadow
            // pass will actually run.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val shader = paint.shader
        val originColor = paint.color

        if (shadowRadius > 0f && shadowColor != 0) {
            // The shadow pass drops the shader and uses the plain text color so the shadow comes
            // from solid glyphs; the layer is cleared before the gradient pass so that pass has no
            // shadow.
            paint.shader = null
            paint.color = currentTextColor
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            super.onDraw(canvas)
            paint.clearShadowLayer()
        }

        // Before the first size change the gradient is null, so this pass draws with whatever
        // shader the paint already had.
        gradient?.run { paint.shader = this }
        paint.color = originColor
        super.onDraw(canvas)

        paint.shader = shader
        paint.color = originColor
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h > 0) {
            // Runs top to bottom over the full height; with h = 40, startColor sits at y 0,
            // endColor at y 40, and CLAMP holds the end colors beyond.
            gradient = LinearGradient(
                0f, 0f, 0f, h.toFloat(),
                startColor, endColor, Shader.TileMode.CLAMP
            )
        } else {
            gradient = null
        }
    }

    companion object {
        /**
         * Order matters: indices 0 to 3 read in the constructor map to these entries in turn.
         */
        private val shadowAttrs = intArrayOf(
            android.R.attr.shadowColor,
            android.R.attr.shadowDx,
            android.R.attr.shadowDy,
            android.R.attr.shadowRadius
        )
    }
}
