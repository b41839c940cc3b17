/*
 * Draws a filled rounded track and, over it, a filled rounded bar whose length follows a progress
 * fraction. onSizeChanged must run before drawing is meaningful, because it fills the shared
 * bounds and sets a corner radius that gives pill-shaped ends. setProgress clamps the value to
 * 0..1 and triggers a redraw. onDraw slides a full-width rounded rectangle in from the left and
 * paints it with SRC_ATOP, so the bar only covers pixels the track has already painted.
 */
package com.jalvetor.mutter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.utils.AppUtils;

public class RoundedCornerProgressBar extends View {
    private Paint progressPaint;
    private Paint trackPaint;
    private RectF bounds;
    private int cornerRadius;
    /**
     * Fraction of the width to fill; setProgress keeps it within 0..1.
     */
    private float progress = 0F;

    public RoundedCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        // 初始化进度条画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(AppUtils.getColor2(R.color.color_7F5CFF)); // 进度条颜色
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true); // 开启抗锯齿

        // 初始化轨道画笔
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(AppUtils.getColor2(R.color.color_B8A4FF)); // 轨道颜色
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true); // 开启抗锯齿
        // A software layer gives the view its own bitmap, so SRC_ATOP composites against the track
        // just drawn there rather than against whatever lies behind the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        bounds = new RectF();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制轨道
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, trackPaint);
        // 绘制进度条
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // For a width of 200 and progress 0.25 this is 50.
        float progressWidth = bounds.width() * progress;
        // At progress 0 no bar is drawn, leaving only the track.
        if (progress > 0) {
            // Shifts a full-width rectangle left by width minus progressWidth; with width 200 and
            // progressWidth 50 it spans -150..50, so only its rounded right end shows and the left
            // part falls outside the track.
            RectF progressBounds = new RectF(bounds.left+(progressWidth-bounds.width()), bounds.top, bounds.right+(progressWidth-bounds.width()), bounds.bottom);

            canvas.drawRoundRect(progressBounds, cornerRadius, cornerRadius, progressPaint);
        }
        // 恢复PorterDuff模式
        progressPaint.setXfermode(null);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 计算进度条的圆角半径
        cornerRadius = Math.min(w, h) / 2;
        bounds.set(0, 0, w, h);
    }

    public void setProgress(float progress) {
        // Out-of-range values are clamped, so -0.2 becomes 0 and 1.5 becomes 1.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 1) {
            progress = 1;
        }
        this.progress = progress;
        invalidate(); // 重新绘制视图
    }
}
