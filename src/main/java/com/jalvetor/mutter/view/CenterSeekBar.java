package com.jalvetor.mutter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;

/**
 * A seek bar measured from its middle. The fill runs from the centre to the thumb, and the label
 * shows the offset in ms from maxProgress / 2.
 */
public class CenterSeekBar extends View {
    private static final String TAG = CenterSeekBar.class.getSimpleName();
    /**
     * 进度条滑块
     */
    private Drawable thumbDrawable;
    /**
     * 拖拽的提示图标
     */
    private Drawable tipDrawable;
    /**
     * 中间圆点的颜色
     */
    private int thumbColor;
    /**
     * 滑条进度部分
     */
    private Drawable progressDrawable;
    /**
     * 滑条部分
     */
    private Drawable trackDrawable;

    /**
     * 当前的进度
     */
    private int progress;
    /**
     * 最大进度（最大偏移量）
     */
    private int maxProgress;
    /**
     * 最小偏移量
     */
    private int minProgress = 0;
    /**
     * 滑条的整体高度
     */
    private int height;
    /**
     * 滑条的整体宽度
     */
    private int width;
    /**
     * 滑条的底部宽度
     */
    private int bottomWidth;
    /**
     * 滑条的底部高度
     */
    private int bottomHeight;
    /**
     * 滑条顶部的tip 的宽度
     */
    private int tipWidth;
    /**
     * 滑条的顶部的tip 的高度
     */
    private int tipHeight;
    /**
     * 圆点的画笔
     */
    private Paint circlePaint;
    private Paint textPaint;

    private int isDragging;

    private OnSeekBarChangeListener seekBarListener;

    public CenterSeekBar(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }



    /**
     * Minimum width of the progress bar
     */
    int minWidth;

    /**
     * Maximum width of the progress bar
     */
    int maxWidth;

    /**
     * Maximum height of the progress bar
     */
    int maxHeight;

    /**
     * 滑条的最小高度
     */
    int minHeight = DisplayUtils.dp2px(2.0F);

    /**
     * Left padding of the progress bar
     */
    protected int paddingLeft = 0;

    /**
     * Right padding of the progress bar
     */
    protected int paddingRight = 0;

    /**
     * Top padding of the progress bar
     */
    protected int paddingTop = 0;

    /**
     * Bottom padding of the progress bar
     */
    protected int paddingBottom = 0;

    private int thumbX = 0;

    @SuppressLint("UseCompatLoadingForDrawables")
    public CenterSeekBar(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, com.jalvetor.mutter.R.styleable.CenterSeekBar, defStyle,
                        defStyle);
        // These styleable indexes are positional. They must match the attribute order in the
        // CenterSeekBar declare-styleable.
        thumbDrawable = typedArray.getDrawable(6);
        if(thumbDrawable == null){
            thumbDrawable = getResources().getDrawable(R.drawable.state_pressed_comment);
        }

        tipDrawable = getResources().getDrawable(R.drawable.ic_center_seek_bar_tip);

        thumbColor = typedArray.getColor(1, AppUtils.getColor2(R.color.colorPrimary));

        progressDrawable = typedArray.getDrawable(5);
        if(progressDrawable == null){
            progressDrawable = getResources().getDrawable(R.drawable.rectangle_primary_r2);
        }
        trackDrawable = typedArray.getDrawable(0);
        if(trackDrawable == null){
            trackDrawable = getResources().getDrawable(R.drawable.rectangle_ececec_r2);
        }

        progress = typedArray.getInt(2, 0);
        minProgress = typedArray.getInt(4, 0);
        maxProgress = typedArray.getInt(3, 0);
        // These are only initial values. onMeasure overwrites width and height.
        height = trackDrawable.getIntrinsicHeight();
        width = trackDrawable.getIntrinsicWidth();
        bottomHeight = thumbDrawable.getIntrinsicHeight();
        bottomWidth = thumbDrawable.getIntrinsicWidth();
        tipWidth = tipDrawable.getIntrinsicWidth();
        tipHeight = tipDrawable.getIntrinsicHeight();

        textPaint = new Paint();
        textPaint.setTextSize(DisplayUtils.dp2px(10.0F));
        textPaint.setAntiAlias(true);
        textPaint.setColor(AppUtils.getColor2(R.color.color_6F6F6F));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(thumbColor);

        typedArray.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable d = thumbDrawable;
        if (d != null && d.isStateful()) {
            // Redraw only when the new state actually changed the thumb drawable.
            if (d.setState(getDrawableState())) {
                invalidate();
            }
        }
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getMinProgress() {
        return minProgress;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height_seek = height;
        // The tip sits at the top and the track is centred on the tip's bottom edge, minHeight
        // thick. With height 100, tipHeight 40 and minHeight 6: tipTop 30, track 67..73.
        final int tipTop = (height_seek - tipHeight) / 2;
        final int trackTop = tipTop  - (minHeight / 2) + tipHeight;
        final int trackBottom = tipTop + tipHeight + (minHeight / 2);

        //滑条部分
        trackDrawable.setBounds(tipWidth / 2, trackTop, width - tipWidth / 2, trackBottom);
        trackDrawable.draw(canvas);
        //进度部分
        if(thumbX > width / 2){
            progressDrawable.setBounds(width / 2, trackTop, thumbX, trackBottom);
        }else if(thumbX < width / 2){
            progressDrawable.setBounds(thumbX, trackTop, width / 2, trackBottom);
        }else {
            int len = bottomWidth / 2 + thumbX;
            progressDrawable.setBounds(len, trackTop, width / 2, trackBottom);
        }
        progressDrawable.draw(canvas);

        //中间的圆点
        float halfTrackHeight = (trackBottom - trackTop) / 2f;
        // The centre dot's radius is twice the track thickness, so a 6 px track gives a 12 px dot.
        canvas.drawCircle(width / 2f, trackBottom - halfTrackHeight, (trackBottom - trackTop) * 2, circlePaint);

        //顶部的tipDrawable
        tipDrawable.setBounds(thumbX - tipWidth / 2, 0, thumbX + tipWidth / 2, tipHeight);
        tipDrawable.draw(canvas);

        String label = "";
        // The offset is taken from maxProgress / 2. With max 1000 and progress 700 the label reads
        // 200 ms.
        int diff = Math.abs(progress - maxProgress / 2);
        if(progress > maxProgress / 2){
            label = "人声后移 " + diff + " 毫秒";
        }else if(progress < maxProgress / 2){
            label = "人声提前 " + diff + " 毫秒";
        }else {
            label = "人声对齐";
        }

        int primaryTextW = (int) textPaint.measureText(  label);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Half the line height minus the descent centres the text vertically on the y given.
        int baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(label, (thumbX  - primaryTextW / 2),((tipHeight - tipHeight / 7) / 2 + baseline) ,textPaint);

        //底部 thumb
        thumbDrawable.setBounds(thumbX - bottomWidth / 2, tipHeight,
                thumbX + bottomWidth / 2, bottomHeight + tipHeight);
        thumbDrawable.draw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = progressDrawable;

        int dw = 0;
        int dh = 0;
        // The height is at least tip plus thumb so both drawables fit.
        int tipAndThumbHeight = tipDrawable.getIntrinsicHeight() + (thumbDrawable == null ? 0 : thumbDrawable.getIntrinsicHeight());
        if (d != null) {
            dw = Math.max(minWidth, Math.min(maxWidth, d.getIntrinsicWidth()));
            dh = Math.max(tipAndThumbHeight, Math.max(minHeight, Math.min(maxHeight, d.getIntrinsicHeight())));
        }
        dw += paddingLeft + paddingRight;
        dh += paddingTop + paddingBottom;

        width = resolveSizeAndState(dw, widthMeasureSpec, 0);
        height = resolveSizeAndState(dh, heightMeasureSpec, 0);
        // Every measure pass places the thumb from the current progress, or at the centre for an empty range.
        thumbX = maxProgress != minProgress
                ? thumbXForProgress()
                : width / 2;

        // The reported width adds one thumb width beyond the track width, within what the parent allows.
        setMeasuredDimension(resolveSizeAndState(width + bottomWidth, widthMeasureSpec, 0), height);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                isDragging = 1;
                setPressed(true);
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if(seekBarListener != null){
                    seekBarListener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(isDragging == 1){
                    float ratio = 0;
                    // Touch x maps onto the track from tipWidth / 2 to width - tipWidth / 2,
                    // clamped to 0..1. With width 400 and tipWidth 40, x 200 gives ratio 0.5.
                    if(event.getX() <= tipWidth / 2){
                        ratio = 0f;
                    }else if(event.getX() >= width - tipWidth / 2){
                        ratio = 1f;
                    }else {
                        ratio = Math.abs(event.getX() - tipWidth / 2)  / (width - tipWidth);
                    }

                    // The thumb is recomputed from the integer step so it lines up with progress.
                    // With range 0..1000 and ratio 0.5: pro 500, thumbX 500*360/1000+20 = 200.
                    // maxProgress must differ from minProgress, or the int division throws.
                    int pro = (int) ((maxProgress - minProgress) * ratio);
                    thumbX = pro * (width - tipWidth) / (maxProgress - minProgress) + tipWidth / 2;
                    progress = (pro + minProgress);
                    if(pro > maxProgress){
                        progress = maxProgress;
                    }else if(progress < minProgress){
                        progress = minProgress;
                    }


                    if(seekBarListener != null){
                        seekBarListener.onProgressChanged(this,progress, true);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setPressed(false);
                invalidate();
                if(seekBarListener != null){
                    seekBarListener.onStopTrackingTouch(this);
                }
                break;
        }
        // Returning true consumes the whole gesture so MOVE and UP keep arriving.
        return true;
    }

    public void setMaxProgress(int max) {
        this.maxProgress = max;
    }

    public void setMinProgress(int min) {
        this.minProgress = min;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.seekBarListener = listener;
    }

    /**
     * Interface definition for a callback to be invoked when the progress level
     * changes.
     */
    public interface OnSeekBarChangeListener {

        /**
         * Notification that the progress level has changed. Clients can use the
         * fromUser parameter to distinguish user-initiated changes from those
         * that occurred programmatically.
         *
         * @param seekBar The SeekBar whose progress has changed
         * @param progress The current progress level, between the min and max progress.
         * @param fromUser True if the progress change was initiated by the user.
         */
        void onProgressChanged(CenterSeekBar seekBar, int progress, boolean fromUser);

        /**
         * Notification that the user has started a touch gesture. Clients may want to use this
         * to disable advancing the seekbar.
         * @param seekBar The SeekBar in which the touch gesture began
         */
        void onStartTrackingTouch(CenterSeekBar seekBar);

        /**
         * Notification that the user has finished a touch gesture. Clients may want to use this
         * to re-enable advancing the seekbar.
         * @param seekBar The SeekBar in which the touch gesture began
         */
        void onStopTrackingTouch(CenterSeekBar seekBar);
    }

    public void setProgress(int progress) {
        // Out-of-range values are replaced by minProgress rather than by the nearer bound.
        if(progress > maxProgress || progress < minProgress){
            this.progress =  minProgress;
        }else {
            this.progress = progress;
        }

        String info = "progress = " + progress + " minProgress = " + minProgress + " maxProgress = " + maxProgress;
        // Uses the current width. Before the first measure pass that is the track's intrinsic
        // width. The same rule as dragging applies: minProgress must differ from maxProgress.
        thumbX = thumbXForProgress();
        invalidate();
    }

    /** The thumb's centre for the current progress, on the track from tipWidth / 2 to width - tipWidth / 2. */
    private int thumbXForProgress() {
        return ((progress - minProgress) * (width - tipWidth) / (maxProgress - minProgress)) + tipWidth / 2;
    }
}
