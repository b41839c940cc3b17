package com.jalvetor.audioroom.widget.pitchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jalvetor.audioroom.widget.pitchview.model.PitchSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * The KTV pitch line: the song's standard pitch as bars on a timeline that scrolls with the
 * playback time, the singer's current pitch as a cursor at the left third, and the parts of the
 * bars the singer hit (pitch close enough while the bar passes the cursor) in the highlight
 * colour. Colours come from {@link PitchStyle} (the builder's defaults until one is set).
 * Segments are read through their accessors: start, length (getEndTime) and pitch, as
 * {@link PitchUtil#collectSegments} builds them.
 */
public class ZegoPitchView extends View {

    /** Milliseconds of song the view's width shows. */
    private static final long VISIBLE_MILLIS = 4000;
    /** A sung pitch this close to the bar's counts as a hit. */
    private static final int HIT_TOLERANCE = 3;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private final List<PitchSegment> standardPitch = new ArrayList<>();
    /** Hit spans as {start, end} times. */
    private final List<long[]> hits = new ArrayList<>();
    private long currentTime;
    private int currentPitch;
    private long lastTime = -1;
    private int minPitch;
    private int maxPitch;
    /** Score of the last line sung; shown in the top left corner (-1: none). */
    private int score = -1;
    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ZegoPitchView(Context context) {
        this(context, null);
    }

    public ZegoPitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZegoPitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPitchStyle(PitchUtil.builder().build());
        gridPaint.setStrokeWidth(1f);
    }

    public void setPitchStyle(PitchStyle style) {
        barPaint.setColor(style.getBarColor());
        hitPaint.setColor(style.getHighlightColor());
        cursorPaint.setColor(style.getCursorColor());
        gridPaint.setColor(style.getGridColor());
        scorePaint.setColor(style.getTextColor());
        invalidate();
    }

    /** The song's standard pitch; clears what was sung. */
    public void setStandardPitch(List<PitchSegment> segments) {
        standardPitch.clear();
        if (segments != null) {
            standardPitch.addAll(segments);
        }
        minPitch = Integer.MAX_VALUE;
        maxPitch = Integer.MIN_VALUE;
        for (PitchSegment segment : standardPitch) {
            minPitch = Math.min(minPitch, segment.getPitch());
            maxPitch = Math.max(maxPitch, segment.getPitch());
        }
        if (standardPitch.isEmpty()) {
            minPitch = 0;
            maxPitch = 100;
        }
        hits.clear();
        lastTime = -1;
        invalidate();
    }

    /** Moves the timeline to this playback time with the singer's pitch now (0: not singing). */
    public void updatePitch(long time, int pitch) {
        if (lastTime >= 0 && time > lastTime && pitch > 0) {
            PitchSegment segment = segmentAt(time);
            if (segment != null && Math.abs(segment.getPitch() - pitch) <= HIT_TOLERANCE) {
                long start = Math.max(lastTime, segment.getStartTime());
                addHit(start, time);
            }
        }
        lastTime = time;
        currentTime = time;
        currentPitch = pitch;
        invalidate();
    }

    /**
     * updatePitch for a song clip: progress counts from the clip's start, which is segmentBegin in
     * the song, and the standard pitch is timed from krcOffset of the song.
     */
    public void updatePitch(long progress, int pitch, long segmentBegin, long krcOffset) {
        updatePitch(progress + segmentBegin - krcOffset, pitch);
    }

    /** Shows the score of the line just sung. */
    public void updateScore(int score) {
        this.score = score;
        invalidate();
    }

    /** A lyric line ended at this time: the cursor drops back until the next pitch comes. */
    public void onLyricLineFinished(long time) {
        currentPitch = 0;
        lastTime = time;
        invalidate();
    }

    /** Forgets the song: no bars, nothing sung. */
    public void reset() {
        setStandardPitch(null);
        currentTime = 0;
        currentPitch = 0;
        score = -1;
    }

    private PitchSegment segmentAt(long time) {
        for (PitchSegment segment : standardPitch) {
            long start = segment.getStartTime();
            if (time >= start && time <= start + segment.getEndTime()) {
                return segment;
            }
        }
        return null;
    }

    private void addHit(long start, long end) {
        if (!hits.isEmpty()) {
            long[] last = hits.get(hits.size() - 1);
            if (start <= last[1]) {
                last[1] = Math.max(last[1], end);
                return;
            }
        }
        hits.add(new long[]{start, end});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 1; i < 4; i++) {
            float y = height * i / 4f;
            canvas.drawLine(0, y, width, y, gridPaint);
        }
        float cursorX = width / 3f;
        float pxPerMilli = width / (float) VISIBLE_MILLIS;
        for (PitchSegment segment : standardPitch) {
            long start = segment.getStartTime();
            long end = start + segment.getEndTime();
            float left = cursorX + (start - currentTime) * pxPerMilli;
            float right = cursorX + (end - currentTime) * pxPerMilli;
            if (right < 0 || left > width) {
                continue;
            }
            float y = yOf(segment.getPitch(), height, barHeight);
            rect.set(left, y - barHeight / 2f, right, y + barHeight / 2f);
            canvas.drawRoundRect(rect, barHeight / 2f, barHeight / 2f, barPaint);
            for (long[] hit : hits) {
                long hitStart = Math.max(hit[0], start);
                long hitEnd = Math.min(hit[1], end);
                if (hitStart < hitEnd) {
                    rect.set(cursorX + (hitStart - currentTime) * pxPerMilli, y - barHeight / 2f,
                            cursorX + (hitEnd - currentTime) * pxPerMilli, y + barHeight / 2f);
                    canvas.drawRoundRect(rect, barHeight / 2f, barHeight / 2f, hitPaint);
                }
            }
        }
        canvas.drawLine(cursorX, 0, cursorX, height, gridPaint);
        if (currentPitch > 0) {
            canvas.drawCircle(cursorX, yOf(currentPitch, height, barHeight), barHeight, cursorPaint);
        }
        if (score >= 0) {
            scorePaint.setTextSize(barHeight * 3);
            canvas.drawText(String.valueOf(score), barHeight, barHeight * 3, scorePaint);
        }
    }

    private float yOf(int pitch, int height, float margin) {
        int range = Math.max(1, maxPitch - minPitch);
        float fraction = (pitch - minPitch) / (float) range;
        fraction = Math.max(0f, Math.min(1f, fraction));
        return height - margin - fraction * (height - 2 * margin);
    }
}
