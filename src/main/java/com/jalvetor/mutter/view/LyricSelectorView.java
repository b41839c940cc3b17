/*
 * Shows a scrolling list of lyric rows and lets the user mark a contiguous range with a start
 * marker and an end marker. setLrcRows stores the rows, and selectRange sets the range and scrolls
 * it into view. onDraw lays each row out at a multiple of rowHeight and records the marker base
 * positions. On ACTION_DOWN the view checks which marker was hit, and each ACTION_MOVE then drags
 * that marker or scrolls the content. While a marker is dragged, whole-row finger steps, or posted
 * runnables near the view edges, move startIndex or endIndex one row at a time. On ACTION_UP the
 * listener is told once about the marker that changed, and the per-gesture offsets are cleared by
 * reset.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.jalvetor.audioroom.rtc.entity.KTVLyric;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.List;

/**
 * lrcView
 */
public class LyricSelectorView extends View {
    /**
     * A null or empty list means there are no lyrics; drawing, touch and marker code check
     * hasLyrics before indexing it.
     */
    private List<KTVLyric.LyricSingleLineModel> lrcRows;
    private Scroller scroller;
    /**
     * Obtained on the first touch event and recycled and nulled in flingOnRelease on ACTION_UP.
     */
    private VelocityTracker velocityTracker;

    /**
     * selectedPaint draws rows from startIndex to endIndex inclusive; textPaint draws the other
     * rows and the centered message.
     */
    private Paint selectedPaint;
    private Paint textPaint;

    // 线的画笔
    private Paint linePaint;
    // 时间画笔
    private Paint timePaint;

    // 开始标志
    private Bitmap startBitmap;
    // 结束标志
    private Bitmap endBitmap;

    // 滑动误差
    private int touchSlop;
    // 最小滑动速度
    private int minFlingVelocity;
    // 最大扫描速度
    private int maxFlingVelocity;

    // 选择的开始位置
    private int startIndex;
    // 选择的结束位置
    private int endIndex;

    // 开始标志的偏移量
    private float startOffset;
    // 结束标志的偏移量
    private float endOffset;

    // 是否正在拖动
    private boolean dragging = false;

    // 是否按下的开始标志
    private boolean startTouched;
    // 是否按下的结束标志
    private boolean endTouched;
    // 是否选中
    private boolean touchActive = false;

    // 选中标志是否改变
    private boolean selectionChanged = false;

    // 按下的开始线偏移
    private int startDragOffset;
    // 按下的结束线偏移
    private int endDragOffset;

    // 收尾间距标志
    int markerGap = DisplayUtils.dp2px(2);

    /**
     * Called only from notifyIfChanged on ACTION_UP, and at most one of the two methods per
     * gesture.
     */
    public interface OnLyricSelectedListener {
        // 开始时间变更
        void onStartChanged(int index, KTVLyric.LyricSingleLineModel row);

        // 结束时间变更
        void onEndChanged(int index, KTVLyric.LyricSingleLineModel row);
    }

    // 范围变更监听
    private OnLyricSelectedListener listener;

    // 最后一次拖动的位置
    private int lastStep;
    // 最后一帧的拖动坐标
    private float lastY;
    // 按下坐标
    private float downY;
    /**
     * While true, onDraw draws only the loading message and no rows or markers.
     */
    private boolean loading = false;

    // 选中文字颜色
    private final static int DEFAULT_TEXT_COLOR = AppUtils.getColor2(R.color.color_ffffff);
    // 未选中文字颜色
    private final static int DIM_TEXT_COLOR = AppUtils.getColor2(R.color.color_ffffff_30);

    // 时间文字颜色
    private final static int TIME_TEXT_COLOR = AppUtils.getColor2(R.color.color_ffffff);

    // 选中字体大小
    private float normalTextSize = DisplayUtils.dp2px(15);
    // 选中字体颜色
    private int normalColor = DEFAULT_TEXT_COLOR;
    // 默认字体大小
    private float dimTextSize = DisplayUtils.dp2px(15);
    // 默认字体颜色
    private int dimColor = DIM_TEXT_COLOR;
    // 时间字体大小
    private float timeTextSize = 9;
    // 时间字体颜色
    private int timeColor = TIME_TEXT_COLOR;


    // 行间距
    private int lineGap = DisplayUtils.dp2px(24);
    // 行高
    private float rowHeight = dimTextSize + lineGap;

    /**
     * Both constructors call init, which creates the scroller, paints, bitmaps and touch
     * thresholds; drawing and touch code use them without null checks.
     */
    public LyricSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LyricSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Stops any fling, jumps to the top and drops the rows. startIndex and endIndex keep their
     * values, and the marker drawing calls lrcRows.get on them, so they must lie inside any list
     * set later.
     */
    public void clearRows() {
        LogUtils.i("LyricSelectorView", "clearRows()");
        stopAndScrollTo(getScrollX(), 0);
        this.lrcRows = null;
        loading = false;

        dragging = false;
        invalidate();
    }

    public void selectRange(final int start, final int end) {
        startIndex = start;
        endIndex = end;

        // Posted so getHeight returns the laid-out height; the runnable uses the start argument
        // but reads the endIndex field when it runs.
        post(new Runnable() {
            @Override
            public void run() {
                // Example with rowHeight 100, height 1000, 30 rows, start 10, end 12: startY 1000,
                // currentHeight 200, scrollDistance 2000, canViewHeight 450, so the second branch
                // scrolls to 1000 - 450 = 550.
                int startY = indexToY(start);
                int viewHeight = getHeight();
                int currentHeight = indexToY(endIndex) - startY;
                // Height of the content from the start row down to the end of the list.
                int scrollDistance = (int) (lrcRows.size() * rowHeight - startY);
                // Scroll margin that puts the selected block roughly in the middle of the view.
                int canViewHeight = (getHeight() - currentHeight + (int) rowHeight) / 2;

                // If the range is taller than the view, the start row's baseline is placed one row
                // height below the top.
                if (currentHeight >= viewHeight) {
                    stopAndScrollTo(0, (int) (indexToY(start) - rowHeight));
                } else if (startY > viewHeight || startY >= canViewHeight) {
                    // If too little content is left below the start row, scroll to the bottom so
                    // the last row ends at the view's bottom edge.
                    if (scrollDistance < getHeight()) {
                        stopAndScrollTo(0, (int) (lrcRows.size() * rowHeight - getHeight()));
                    } else {
                        stopAndScrollTo(0, indexToY(start) - canViewHeight);
                    }
                } else {
                    // If the start row is near the top, leave one row of margin above it.
                    stopAndScrollTo(0, (int) (indexToY(start) - rowHeight));
                }
                invalidate();
            }
        });
    }

    /**
     * 滚动方法
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Applies the fling position on each frame unless a finger drag is scrolling; invalidate
        // keeps frames coming until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            int oldScrollY = getScrollY();
            int newScrollY = scroller.getCurrY();
            if (oldScrollY != newScrollY && !dragging) {
                scrollTo(getScrollX(), newScrollY);
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loading) {
            drawCenteredText(canvas, "正在加载歌词…");
            return;
        }
        if (!hasLyrics()) {
            // An empty text makes drawCenteredText return at once, so a view with no lyrics is
            // blank.
            drawCenteredText(canvas, "");
            return;
        }
        // 顶部偏移
        float offsetY = 0;
        // Row i has its baseline at i * rowHeight in content coordinates, and the canvas is
        // already shifted by scrollY. Row 0 sits above y 0, which drag scrolling and selectRange
        // reach by allowing scrollY down to -rowHeight.
        for (int i = 0; i < lrcRows.size(); i++) {
            String text = getLineText(i);
            if (i >= startIndex && i <= endIndex) {
                drawSelectedLine(canvas, text, offsetY);
            } else {
                drawUnselectedLine(canvas, i, offsetY);
            }
            // marker stuff
            if (i == startIndex && !startTouched) {
                // The base positions are frozen while a marker is held, so the drag offsets added
                // in drawStartMarker and drawEndMarker apply to a fixed point. The start base is
                // one row above the start baseline, and the drawn line lies between that row's
                // baseline and the start row.
                startOffset = offsetY - rowHeight;
            }
            if (i == endIndex && !endTouched) {
                // The end base is the end row's baseline; drawEndMarker adds markerGap and half a
                // lineGap to draw the line below it.
                endOffset = offsetY;
            }
            offsetY += rowHeight;
        }
        drawStartMarker(canvas);
        drawEndMarker(canvas);
    }

    // --- Touch handling --------------------------------------------
    // 上滚标志触发
    private boolean autoScrollUpActive = false;
    // 上滚距离
    private int autoScrollUpOffset = 0;
    // 下滚标志触发
    private boolean autoScrollDownActive = false;
    // 下滚距离
    private int autoScrollDownOffset = 0;
    // 上热区
    private int topEdgeZone = 80; // 上边缘热区
    // 上滚区域
    private int scrollEdgeZone = 40; // 边缘滚动触发区域
    // 向外扩展区域
    private int scrollEdgeInner = 10; // 边缘滚动结束外扩

    /**
     * 重置坐标
     */
    private void reset() {
        // Clears per-gesture state. The auto-scroll runnables check their flags on each run, so
        // clearing them stops the runnables on their next tick. dragging and selectionChanged are
        // handled by the callers.
        autoScrollUpActive = false;
        autoScrollDownActive = false;
        autoScrollUpOffset = 0;
        autoScrollDownOffset = 0;
        startDragOffset = 0;
        endDragOffset = 0;
        dragStep = 0;
        lastStep = 0;
        startTouched = false;
        endTouched = false;
    }

    /**
     * 触摸事件
     * 没有歌词时移动返回 false，其他情况返回 true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 速度检测
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // The marker chosen on ACTION_DOWN decides how every move of the gesture is handled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!hasLyrics()) {
                    return false;
                }
                // If both hit boxes matched, the start marker takes priority.
                if (startTouched) {
                    dragStartMarker(event);
                } else if (endTouched) {
                    dragEndMarker(event);
                } else {
                    handleScrollDrag(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // notifyIfChanged and flingOnRelease both read startTouched and endTouched, so
                // reset has to run after them.
                notifyIfChanged();
                // 处理速度
                flingOnRelease();
                reset();

                invalidate();
                break;
            // Cancel skips the listener, so index changes made during the gesture stay drawn but
            // are not reported.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                reset();

                LogUtils.i("LyricSelectorView", "cancel event!");
                invalidate();
                break;
        }
        return true;
    }

    /**
     * 按下事件
     */
    private void onTouchDown(MotionEvent event) {
        // A touch halts any running fling even when there are no lyrics.
        stopFling();
        touchActive = true;
        if (!hasLyrics()) {
            return;
        }
        downY = event.getY();
        // Both can be true when the two hit boxes overlap.
        startTouched = isTouchingStart(event);
        endTouched = isTouchingEnd(event);
    }

    /**
     * 停止滚动
     */
    private void stopFling() {
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    private boolean isTouchingStart(MotionEvent event) {
        if (event == null) {
            return false;
        }
        // Screen y of the start line, taken from the last draw; drag offsets are zero here after
        // reset. Example: line at 300 and a 40px bitmap give a hit band from 290 to 330, shifted
        // 10px down.
        int y = (int) (startOffset + dimTextSize - getScrollY());
        int y1 = y - startBitmap.getHeight() / 2 + 10;
        int y2 = y + startBitmap.getHeight() / 2 + 10;
        return event.getY() >= y1 && event.getY() <= y2;
    }

    private boolean isTouchingEnd(MotionEvent event) {
        if (event == null) {
            return false;
        }
        // Same band test around the drawn end line, which sits markerGap plus half a lineGap below
        // the end baseline.
        int y = (int) (endOffset + markerGap + lineGap / 2 - getScrollY());
        int y1 = y - endBitmap.getHeight() / 2 + 10;
        int y2 = y + endBitmap.getHeight() / 2 + 10;
        return event.getY() >= y1 && event.getY() <= y2;
    }

    private void notifyIfChanged() {
        if (!hasLyrics()) {
            return;
        }
        // If both markers were touched, only onStartChanged fires. selectionChanged is cleared
        // after any call.
        dragging = false;
        if (selectionChanged && startTouched) {
            if (listener != null) {
                listener.onStartChanged(startIndex, lrcRows.get(startIndex));
            }
        } else if (selectionChanged && endTouched) {
            if (listener != null) {
                listener.onEndChanged(endIndex, lrcRows.get(endIndex));
            }
        }
        // 重置
        selectionChanged = false;
    }

    /**
     * 快速滑动
     */
    private void flingOnRelease() {
        VelocityTracker tracker = velocityTracker;
        // Velocity in pixels per second, capped at the system maximum.
        tracker.computeCurrentVelocity(1000, maxFlingVelocity);
        // 滑动速度
        int vY = (int) tracker.getYVelocity();
        // 没有歌词时不做惯性滚动
        if (hasLyrics()) {
            // A fling starts only while scrollY is between 0 and this value, one row above the
            // bottom scroll limit.
            int scrollToPosition = (int) (lrcRows.size() * rowHeight - getHeight() - rowHeight);
            // No fling after a slow release or after a marker drag.
            if (!(Math.abs(vY) <= minFlingVelocity || startTouched || endTouched)) {
                int min = 0;
                if (getScrollY() >= min && getScrollY() <= scrollToPosition) {
                    // Negated because a downward finger (positive velocity) must move toward
                    // smaller scrollY.
                    fling(-vY);
                }
            }
        }
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * 滑动方法
     */
    private void handleScrollDrag(MotionEvent event) {
        // The move must exceed the touch slop before scrolling starts; resetting lastY keeps the
        // slop distance out of the first scroll step.
        if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
            dragging = true;
            scroller.forceFinished(true);
            lastY = event.getY();
        }
        if (dragging) {
            // stop selection active while scrolling
            touchActive = false;
            // distance
            float distance = event.getY() - lastY;
            // a new scrollY
            float newScrollY = getScrollY() - distance;

            // Limits run from -rowHeight to the list height minus the view height, for example
            // -100 to 2000 for 30 rows of 100 in a 1000 view. A move that would cross a limit in
            // the outward direction is dropped instead of clamped.
            if (newScrollY < -rowHeight) {
                distance = distance > 0 ? 0 : distance;
            } else if (newScrollY > (lrcRows.size() * rowHeight - getHeight())) {
                distance = distance < 0 ? 0 : distance;
            }
            scrollBy(getScrollX(), -(int) distance);
        }
        lastY = event.getY();
    }


    // 偏移步数
    private int dragStep;

    /**
     * 拖拽开始标志
     */
    private void dragStartMarker(MotionEvent event) {
        // 移动方法标志
        boolean scrollTo = lastY - event.getY() < 0;
        // Positive when the finger is above the down point. While auto-scroll runs the value is
        // frozen, so the marker stays at the edge as the content scrolls.
        if (!autoScrollUpActive) {
            // 开始拖拽
            startDragOffset = (int) (downY - event.getY());
        }
        // Stops the start marker once its position reaches 20px below the row before endIndex. The
        // move is then ignored, leaving lastY and startIndex unchanged.
        if (startOffset - startDragOffset - autoScrollUpOffset >= indexToY(endIndex - 1) + 20) {
            // 上一个结尾拖拽
            return;
        }
        // Auto-scroll starts within 40px of the top and stops only beyond 80px, so between the two
        // it keeps its current state.
        if (event.getY() > topEdgeZone) {
            autoScrollUpActive = false;
            removeCallbacks(autoScrollUpRunnable);
        }
        if (event.getY() <= scrollEdgeZone && !autoScrollUpActive) {
            // 动态滚动
            autoScrollUpActive = true;
            removeCallbacks(autoScrollUpRunnable);
            postDelayed(autoScrollUpRunnable, 10L);
        }
        // Within 10px of the top, only the runnable changes the index.
        if (event.getY() <= scrollEdgeInner) {
            return;
        }
        // 最大偏移量
        int dragStep = (int) (Math.abs(startDragOffset) / rowHeight);
        if (this.dragStep != dragStep) {
            selectionChanged = true;
            this.dragStep = dragStep;
            if (scrollTo) {
                startIndex++;
                if (startIndex > lrcRows.size() - 1) {
                    startIndex = lrcRows.size() - 1;
                }
            } else {
                startIndex--;
                if (startIndex < 0) {
                    startIndex = 0;
                }
            }
        }
        // Updated only past the early returns, so the direction test compares against the last
        // handled move.
        lastY = event.getY();
        invalidate();
    }

    // 开始标志拖到顶部时自动向上滚动
    Runnable autoScrollUpRunnable = new Runnable() {
        @Override
        public void run() {
            // Every 10ms it scrolls 10px up while scrollY + lineGap is above 0, and steps
            // startIndex down each time the total crosses a multiple of rowHeight. The offset is
            // subtracted in drawStartMarker, so the marker keeps its screen position. The runnable
            // reposts itself until autoScrollUpActive is cleared.
            if (autoScrollUpActive) {
                if (getScrollY() + lineGap > 0) {
                    autoScrollUpOffset += 10;
                    int scrolledSteps = (int) (autoScrollUpOffset / rowHeight);
                    // lastStep is shared with the downward runnable; reset zeroes it between
                    // gestures.
                    if (lastStep != scrolledSteps) {
                        selectionChanged = true;
                        startIndex--;
                        if (startIndex < 0) {
                            startIndex = 0;
                        }
                        lastStep = scrolledSteps;
                    }
                    scrollTo(0, getScrollY() - 10);
                }
                postDelayed(autoScrollUpRunnable, 10L);
            }
        }
    };

    /**
     * 拖拽停止标志
     */
    private void dragEndMarker(MotionEvent event) {
        // 0=-,1=+
        boolean movingDown = lastY - event.getY() < 0;
        // Same scheme as the start marker, with the offset positive when the finger moves up.
        if (!autoScrollDownActive) {
            // 开始拖拽
            endDragOffset = (int) (downY - event.getY());
        }
        // Stops the end marker from rising above a point 20px over the start row.
        if (endOffset - endDragOffset + autoScrollDownOffset <= indexToY(startIndex) - 20) {
            // startIndex 开始处，不能滑动
            return;
        }

        // The bottom edge zones mirror the top ones: auto-scroll starts within 40px of the bottom
        // and stops beyond 80px.
        if (event.getY() < getHeight() - topEdgeZone) {
            autoScrollDownActive = false;
            removeCallbacks(autoScrollDownRunnable);
        }
        if (event.getY() >= getHeight() - scrollEdgeZone && !autoScrollDownActive) {
            // 动态滚动
            autoScrollDownActive = true;
            removeCallbacks(autoScrollDownRunnable);
            postDelayed(autoScrollDownRunnable, 10L);
        }
        if (event.getY() >= getHeight() - scrollEdgeInner) {
            return;
        }
        // 最大偏移量
        int maxDragStep = (int) (Math.abs(endDragOffset) / rowHeight);
        // Uses the dragStep field shared with the start marker drag; reset zeroes it between
        // gestures.
        if (dragStep != maxDragStep) {
            selectionChanged = true;
            dragStep = maxDragStep;
            if (movingDown) {
                endIndex++;
                if (endIndex > lrcRows.size() - 1) {
                    endIndex = lrcRows.size() - 1;
                }
            } else {
                endIndex--;
                if (endIndex < 0) {
                    endIndex = 0;
                }
            }
        }
        lastY = event.getY();
        invalidate();
    }

    // 结束标志拖到底部时自动向下滚动
    Runnable autoScrollDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (autoScrollDownActive) {
                // Scrolls 10px per tick until within lineGap of the bottom limit, stepping
                // endIndex up at each full row. The offset is added in drawEndMarker so the marker
                // keeps its screen position.
                if (getScrollY() + lineGap < indexToY(lrcRows.size()) - getHeight()) {
                    autoScrollDownOffset += 10;
                    int scrolledSteps = (int) (autoScrollDownOffset / rowHeight);
                    if (lastStep != scrolledSteps) {
                        selectionChanged = true;
                        endIndex++;
                        if (endIndex > lrcRows.size() - 1) {
                            endIndex = lrcRows.size() - 1;
                        }
                        lastStep = scrolledSteps;
                    }
                    scrollTo(0, getScrollY() + 10);
                }
                postDelayed(autoScrollDownRunnable, 10L);
            }
        }
    };

    private void fling(int velocityY) {
        int maxScroll = (int) (lrcRows.size() * rowHeight - getHeight());
        // A fling stays between 0 and the bottom limit, even though drag scrolling can go up to
        // -rowHeight.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxScroll);
    }

    private void stopAndScrollTo(int x, int y) {
        if (!scroller.isFinished()) {
            // Finishing the scroller first keeps computeScroll from overriding the jump on the
            // next frame.
            scroller.forceFinished(true);
        }
        scrollTo(x, y);
    }

    private String getLineText(int index) {
        // An index outside the list gives an empty string, and the line drawers skip it.
        if (!hasLyrics() || index < 0 || index >= lrcRows.size()) {
            return "";
        }
        return lrcRows.get(index).getContent();
    }

    private int indexToY(int index) {
        return (int) (index * rowHeight);
    }

    private boolean hasLyrics() {
        return lrcRows != null && !lrcRows.isEmpty();
    }

    private void drawCenteredText(Canvas canvas, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Centered horizontally, with the baseline at half the view height.
        float tX = (getWidth() - textPaint.measureText(text)) / 2;
        float tY = getHeight() / 2;
        canvas.drawText(text, tX, tY, textPaint);
    }

    // 歌词宽度
    private int width = 680;

    /**
     * Left edge of the 680px lyric column; it is negative when the view is narrower than 680.
     */
    private int getLrcStartX() {
        return (getWidth() - width) / 2;
    }

    private void drawUnselectedLine(Canvas canvas, int index, float offsetY) {
        String text = getLineText(index);
        if (text.isEmpty()) {
            return;
        }
        // textPaint is shared with drawCenteredText, so its color and size are set on every call.
        textPaint.setColor(dimColor);
        textPaint.setTextSize(dimTextSize);
        canvas.save();

        float textWidth = textPaint.measureText(text);
        float tX = (getWidth() - textWidth) / 2;
        // Text wider than the column is left-aligned and clipped to the column, from one text size
        // above the baseline to one below; restore removes the clip.
        if (textWidth > width) {
            // 绘制的范围
            tX = getLrcStartX();
            RectF rectF = new RectF(getLrcStartX(), offsetY - dimTextSize, getLrcStartX() + width, offsetY + dimTextSize);
            canvas.clipRect(rectF);
        }

        canvas.drawText(text, tX, offsetY, textPaint);
        canvas.restore();
    }

    private void drawSelectedLine(Canvas canvas, String text, float offsetY) {
        if (text.isEmpty()) {
            return;
        }
        // selectedPaint keeps the color and size set in init.
        canvas.save();
        float textWidth = selectedPaint.measureText(text);
        float tX = (getWidth() - textWidth) / 2;
        if (textWidth > width) {
            tX = getLrcStartX();
            RectF rectF = new RectF(getLrcStartX(), offsetY - normalTextSize, getLrcStartX() + width, offsetY + normalTextSize);
            canvas.clipRect(rectF);
        }
        canvas.drawText(text, tX, offsetY, selectedPaint);
        canvas.restore();
    }

    /**
     * line paint
     */
    private void drawStartMarker(Canvas canvas) {
        if (!hasLyrics()) {
            return;
        }
        // The line follows the finger: the frozen base position is moved up by the drag offset and
        // the auto-scroll offset.
        float lineOffsetY = startOffset + dimTextSize - startDragOffset - autoScrollUpOffset;
        float screenWidth = getWidth();
        canvas.drawLine(DisplayUtils.dp2px(10), lineOffsetY, screenWidth - DisplayUtils.dp2px(10), lineOffsetY, linePaint);
        canvas.drawBitmap(startBitmap, DisplayUtils.dp2px(10), lineOffsetY - startBitmap.getHeight() / 2, null);

        // The label shows the start row's real begin time in DateUtils2's minute-second format.
        String sT = "开始 | " + DateUtils2.formatDate(lrcRows.get(startIndex).getRealBeginTime(), DateUtils2.getMinuteSecondFormat());
        Paint.FontMetricsInt metricsInt = timePaint.getFontMetricsInt();
        int baseline = metricsInt.bottom;
        int textHeight = baseline - metricsInt.top;
        // Centers the text on the line. Example: top -30 and bottom 8 give an offset of 11, so the
        // glyphs span 19px above to 19px below the line.
        int offsetY = textHeight / 2 - baseline;
        lineOffsetY = lineOffsetY + offsetY;
        canvas.drawText(sT, DisplayUtils.dp2px(14), lineOffsetY, timePaint);
    }

    /**
     * line paint
     */
    private void drawEndMarker(Canvas canvas) {
        if (!hasLyrics()) {
            return;
        }
        // The end line moves with the drag offset and the downward auto-scroll offset, the signs
        // matching dragEndMarker.
        float lineOffsetY = endOffset + markerGap - endDragOffset + lineGap / 2 + autoScrollDownOffset;
        float screenWidth = getWidth();
        canvas.drawLine(DisplayUtils.dp2px(10), lineOffsetY, screenWidth - DisplayUtils.dp2px(10), lineOffsetY, linePaint);
        canvas.drawBitmap(endBitmap, screenWidth - endBitmap.getWidth() - DisplayUtils.dp2px(10), lineOffsetY - endBitmap.getHeight() / 2, null);

        KTVLyric.LyricSingleLineModel endLine = lrcRows.get(endIndex);
        // The end time is the end row's begin time plus its duration.
        String eT = "结束 | " + DateUtils2.formatDate(endLine.getRealBeginTime() + endLine.getDuration(), DateUtils2.getMinuteSecondFormat());

        Paint.FontMetricsInt metricsInt = timePaint.getFontMetricsInt();
        int baseline = metricsInt.bottom;
        int textHeight = baseline - metricsInt.top;
        int offsetY = textHeight / 2 - baseline;
        lineOffsetY = lineOffsetY + offsetY;
        canvas.drawText(eT, screenWidth - endBitmap.getWidth() - DisplayUtils.dp2px(4), lineOffsetY, timePaint);
    }

    private void init() {
        scroller = new Scroller(getContext());

        selectedPaint = new Paint();
        selectedPaint.setColor(normalColor);
        selectedPaint.setTextSize(normalTextSize);
        selectedPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(dimColor);
        textPaint.setTextSize(dimTextSize);
        textPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(AppUtils.getColor2(R.color.colorPrimary));
        linePaint.setStrokeWidth(DisplayUtils.dp2px(1));

        timePaint = new Paint();
        // timeTextSize is in dp and is converted here.
        timePaint.setTextSize(DisplayUtils.dp2px(timeTextSize));
        timePaint.setAntiAlias(true);
        timePaint.setColor(timeColor);

        // The casts require both drawables to be bitmap resources; any other drawable type throws
        // ClassCastException.
        startBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_lyric_selector_start)).getBitmap();
        endBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_lyric_selector_end)).getBitmap();

        // System thresholds scaled for screen density: the slop before a drag counts as a scroll,
        // and the fling speed limits.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    }

    public void setLrcRows(List<KTVLyric.LyricSingleLineModel> lrcRows) {
        // clearRows stops any fling and scrolls to the top before the new list is stored;
        // startIndex and endIndex are left unchanged.
        clearRows();
        loading = false;
        this.lrcRows = lrcRows;
        invalidate();
    }

    public void setOnLyricSelectedListener(OnLyricSelectedListener listener) {
        this.listener = listener;
    }
}
