/*
 * Draws a stroked rounded-rectangle outline and, on top of it, a gradient-coloured stroke covering
 * a fraction of that outline's perimeter. onDraw builds a clockwise path inset by half the stroke
 * width and measures its length with PathMeasure. It turns startAngle into a start offset along
 * the path, then copies out the covered stretch with getSegment, using two pieces when the stretch
 * crosses the path's start point. startAnimation drives progress from 1 down to 0 through a reused
 * ValueAnimator. The setters store a value and request a redraw.
 */
package com.jalvetor.mutter.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class RoundedRectProgressBar extends View {
    private float progress = 0f;
    private int[] gradientColors; // 渐变颜色数组
    private int borderColor; // 边框颜色
    private Paint trackPaint;
    private Paint progressPaint; // 使用渐变色作为进度条颜色
    ValueAnimator animator;
    private float cornerRadius; // 圆角半径
    private float borderWidth; // 边框宽度
    /**
     * Treated as a fraction of the perimeter, not a geometric angle: 90 means a quarter of the way
     * along the path.
     */
    private float startAngle; // 起始位置（0-360度，换算为沿圆角矩形路径的起始偏移）
    private boolean clockwise; // 是否顺时针方向

    public RoundedRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientColors = new int[]{Color.RED, Color.GREEN, Color.BLUE};
        borderColor = Color.GRAY; // 边框颜色
        cornerRadius = 20f; // 默认圆角半径
        borderWidth = 10f; // 默认边框宽度
        startAngle = 0f; // 默认从0度开始
        clockwise = true; // 默认为顺时针方向
        initPaints();
    }

    private void initPaints() {
        // 初始化轨道画笔
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(borderWidth);

        // 初始化进度条画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(borderWidth);
    }

    public void startAnimation(long duration) {
        // Negative durations are clamped to 0.
        if (duration < 0) {
            duration = 0;
        }
        // The animator is created once and reused; the old listeners are removed before adding a
        // new one, so only one listener updates progress.
        if (null == animator) {
            animator = ValueAnimator.ofFloat(0, 1);
        }
        animator.setDuration(duration); // 设置动画持续时间
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated fraction goes from 0 to 1, so progress runs from 1 down to 0 and
                // the outline empties.
                progress = 1 - animation.getAnimatedFraction(); // 从1到0变化
                postInvalidate();
            }
        });
        animator.start();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // 绘制轨道
        trackPaint.setShader(null);
        trackPaint.setColor(borderColor);
        // Inset by half the stroke width so the stroke, centred on the path, stays inside the
        // view.
        RectF trackRect = new RectF(borderWidth / 2, borderWidth / 2, width - borderWidth / 2, height - borderWidth / 2);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);

        // 计算进度条的路径
        Path roundedRectPath = new Path();
        // Offsets along this path grow clockwise, which both direction branches below rely on.
        roundedRectPath.addRoundRect(trackRect, cornerRadius, cornerRadius, Path.Direction.CW); // 使用顺时针方向来确保路径的方向
        PathMeasure measure = new PathMeasure(roundedRectPath, false);
        float length = measure.getLength();

        // Despite its name this is a length: with a perimeter of 1000 and progress 0.5 it is 500.
        float progressAngle = progress * length; // 进度对应的路径长度
        // With a perimeter of 1000 and startAngle 90 this gives 250.
        float startOffset = (startAngle / 360) * length; // 将起始角度转换为路径上的起始偏移量

        float endAngle;
        if (clockwise) {
            // Start 250 and a covered length of 500 give 750.
            endAngle = startOffset + progressAngle; // 计算结束位置的偏移量
        } else {
            endAngle = startOffset - progressAngle; // 计算结束位置的偏移量
            // 逆时针时结束偏移可能为负数，加上周长转为正数
            if (!clockwise) {
                // Start 250 and a covered length of 500 give -250, which becomes 750.
                endAngle += length;
            }
        }
        // Brings the end back within one loop: start 900 plus 300 gives 1200, which becomes 200.
        endAngle %= length; // 确保值在一圈之内
        // 创建一个路径来表示进度条
        Path progressPath = new Path();
        if (clockwise) {
            // Uses one segment when the end lies after the start and the whole loop is not
            // covered.
            if (endAngle >= startOffset && progressAngle < length) {
                measure.getSegment(startOffset, endAngle, progressPath, true);
            } else {
                // For a wrapped stretch such as start 900 to end 200, draws 900 to the path end,
                // then 0 to 200. Full progress also comes here: the end equals the start, and the
                // two pieces cover the whole outline.
                measure.getSegment(startOffset, length, progressPath, true);
                measure.getSegment(0, endAngle, progressPath, true);
            }
        } else {
            // Counter-clockwise, a start of 250 with a covered length of 100 gives an end of 150,
            // so the single segment runs 150..250.
            if (endAngle <= startOffset && progressAngle < length) {
                measure.getSegment(endAngle, startOffset, progressPath, true);
            } else {
                // For a wrapped counter-clockwise stretch, draws from the path start to
                // startOffset, then from endAngle to the path end.
                measure.getSegment(0, startOffset, progressPath, true);
                measure.getSegment(endAngle, length, progressPath, true);
            }
        }

        // 设置进度条的渐变颜色
        LinearGradient gradient = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(), gradientColors, null, Shader.TileMode.CLAMP);
        // The gradient runs diagonally from the top-left corner to the bottom-right corner of the
        // measured size, so the colour depends on position, not on progress.
        progressPaint.setShader(gradient);
        canvas.drawPath(progressPath, progressPaint);
    }

    // 设置渐变颜色的方法
    public void setGradientColors(int[] colors) {
        // The array is passed as given to the gradient on the next draw.
        this.gradientColors = colors;
        invalidate(); // 重新绘制视图
    }

    // 设置边框颜色的方法
    public void setBorderColor(int color) {
        this.borderColor = color;
        invalidate(); // 重新绘制视图
    }

    // 设置圆角半径的方法
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate(); // 重新绘制视图
    }

    // 设置边框宽度的方法
    public void setBorderWidth(float width) {
        // Both paints take the new width; onDraw also uses it for the half-stroke inset.
        this.borderWidth = width;
        trackPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate(); // 重新绘制视图
    }

    // 设置起始点位置的方法
    public void setStartAngle(float angle) {
        this.startAngle = angle;
        invalidate(); // 重新绘制视图
    }

    // 设置绘制方向的方法
    public void setClockwise(boolean clockwise) {
        this.clockwise = clockwise;
        invalidate(); // 重新绘制视图
    }

    // 设置进度的方法
    public void setProgress(float progress) {
        // Stored without clamping; a value of 1 or more makes onDraw take the two-piece branch.
        this.progress = progress;
        invalidate(); // 重新绘制视图
    }
}
