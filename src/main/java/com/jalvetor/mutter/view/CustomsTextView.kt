/*
 * TextView that paints its text with a horizontal LinearGradient chosen by type, and for types 2
 * and 3 slides that gradient along the text. onSizeChanged builds the first gradient once a width
 * is known and creates the Matrix. onDraw acts only after that: it rebuilds the gradient when the
 * type has changed since the last draw, then shifts it by the current offset. setType only stores
 * the type and schedules a redraw, so the rebuild happens in onDraw.
 */
package com.jalvetor.mutter.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.TextView
import com.jalvetor.mutter.utils.DisplayUtils

@SuppressLint("AppCompatCustomView")
class CustomsTextView: TextView {
    private var paint: Paint? = null

    /**
     * Gradient span in pixels. It is the measured width, except that type 3 sets it to a fixed
     * 120dp in onSizeChanged.
     */
    private var width = 0

    private var gradient: LinearGradient? = null

    private var matrix: Matrix? = null

    /**
     * Horizontal shift of the gradient. It grows by width/15 on each draw and jumps back to -width
     * once it passes 2*width.
     */
    private var offset = 0

    private var type = 0

    /**
     * Type the current gradient was built for; onDraw compares it with type to decide whether to
     * rebuild.
     */
    private var lastType = 0

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // matrix is created only in onSizeChanged with a positive width, so nothing moves before
        // the first layout.
        if (matrix != null) {
            // With a width of 300 the offset steps by 20 per draw: 0, 20, ... 600, then 620
            // exceeds 600, so it jumps to -300 and climbs again.
            offset += width / 15
            if (offset > width * 2) {
                offset = -width //让其循环
            }
            // Type 1 pins the offset at 0, so its gradient stays still.
            if (type === 1) {
                offset = 0
            }
            // Comparing against lastType means a new gradient is built and set on the paint only
            // after a type change, not on every frame.
            if (lastType !== type) {
                gradient = when (type) {
                    0 -> LinearGradient(0f, 0f, width.toFloat(), 0f, intArrayOf(currentTextColor, currentTextColor), null, Shader.TileMode.REPEAT)
                    1 -> LinearGradient(0f, 0f, width.toFloat(), 0f, intArrayOf(-0x16aa6, -0x16aa6), null, Shader.TileMode.REPEAT)
                    2 -> {
                        val shineWidth = DisplayUtils.dp2px(20f)
                        // With shineWidth = dp2px(20f) narrower than the view, the stops are 0,
                        // half of 20dp, 20dp, and 1. For example, width 400 and shineWidth 60 give
                        // stops 0, 0.075, 0.15, 1. Otherwise the stops are 0, 0.5, 1, 1.
                        val shineMiddleStop = if (width > shineWidth) shineWidth / width.toFloat() / 2 else 0.5f
                        val shineEndStop = if (width > shineWidth) shineWidth / width.toFloat() else 1f
                        LinearGradient(0f, 0f, width.toFloat(), 0f, intArrayOf(-0x256cd2, -0xeb9, -0x256cd2, -0x256cd2), floatArrayOf(0f, shineMiddleStop, shineEndStop, 1f), Shader.TileMode.REPEAT)
                    }
                    3 -> {
                        LinearGradient(0f, 0f, width.toFloat(), 0f, intArrayOf(-0x66ad, -0x11883, -0x3acad, -0x66ad), null, Shader.TileMode.REPEAT)
                    }
                    else -> LinearGradient(0f, 0f, width.toFloat(), 0f, intArrayOf(currentTextColor, currentTextColor), null, Shader.TileMode.REPEAT)
                }
                paint?.setShader(gradient)
            }
            // The translation goes through the gradient's local matrix on every draw, so moving it
            // needs no new shader.
            matrix?.setTranslate(offset.toFloat(), 0f)
            gradient?.setLocalMatrix(matrix)
            // Types 2 and 3 keep redrawing to move the gradient
            if (type == 2 || type == 3) {
                if (handler != null) {
                    handler.removeMessages(1, this)
                }
                // Each draw schedules the next one after 150 ms, about six or seven steps a
                // second. The loop stops once type is anything other than 2 or 3.
                postInvalidateDelayed(150)
            }
        }
        // Updated even before the Matrix exists, so a type set before sizing is not treated as a
        // change later.
        lastType = type
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs for the first size or when the new width differs from the stored one.
        if (width == 0 || w != width) {
            width = measuredWidth
            if (width > 0) {
                paint = getPaint()
                when (type) {
                    0 -> gradient = LinearGradient(0f, 0f, width.toFloat(), 0f, intArrayOf(currentTextColor, currentTextColor), null, Shader.TileMode.REPEAT)
                    1 -> {
                        gradient = LinearGradient(0f, 0f, width.toFloat(), 0f, intArrayOf(-0x16aa6, -0x16aa6), null, Shader.TileMode.REPEAT)
                    }
                    2 -> {
                        val shineWidth = DisplayUtils.dp2px(20f)
                        val shineMiddleStop = if (width > shineWidth) shineWidth / width.toFloat() / 2 else 0.5f
                        val shineEndStop = if (width > shineWidth) shineWidth / width.toFloat() else 1f
                        gradient = LinearGradient(0f, 0f, width.toFloat(), 0f, intArrayOf(-0x256cd2, -0xeb9, -0x256cd2, -0x256cd2), floatArrayOf(0f, shineMiddleStop, shineEndStop, 1f), Shader.TileMode.REPEAT)
                    }
                    3 -> {
                        // Type 3 uses a fixed 120dp span whatever the view width, so with REPEAT
                        // its colors tile every 120dp across wider text.
                        width = DisplayUtils.dp2px(120f)
                        gradient = LinearGradient(0f, 0f, width.toFloat(), 0f, intArrayOf(-0x66ad, -0x11883, -0x3acad, -0x66ad), null, Shader.TileMode.REPEAT)
                    }
                    else -> {
                        gradient = LinearGradient(0f, 0f, width.toFloat(), 0f, intArrayOf(currentTextColor, currentTextColor), null, Shader.TileMode.REPEAT)
                    }
                }
                paint?.setShader(gradient)
                // Creating the Matrix here is what enables the animation path in onDraw.
                matrix = Matrix()
                // Marks the gradient just built as current so onDraw does not rebuild it straight
                // away.
                lastType = type
            }
        }
    }

    /**
     * Only stores the type. The matching gradient is built in the draw 200 ms later, and only if
     * the view has already been sized.
     */
    fun setType(type: Int) {
        this.type = type
        postInvalidateDelayed(200)
    }
}
