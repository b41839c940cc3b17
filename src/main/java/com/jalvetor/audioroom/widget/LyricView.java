package com.jalvetor.audioroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jalvetor.audioroom.rtc.entity.KTVLyric;
import com.jalvetor.audioroom.widget.listener.LyricLineListener;
import com.jalvetor.audioroom.widget.lyric.LyricData;
import com.jalvetor.audioroom.widget.lyric.LyricLine;

/**
 * The KTV lyric view: shows the lines of a song around the line being sung, centred, the current
 * line larger and in the highlight colour, filled word by word as the playback time
 * ({@link #setCurrentTimeMillis}) moves through it. When the time passes the end of a line, the
 * finish-line listener hears of that line (once). Without lyrics it shows the empty hint, or the
 * text given with {@link #setText}.
 */
public class LyricView extends View {

    private final Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LyricData lyricData;
    private long currentTimeMillis;
    private int currentLine = -1;
    private int lastFinishedLine = -1;
    private int maxDisplayLine = 5;
    private float lineSpace;
    private float highlightTextSize;
    private int highlightColor = Color.WHITE;
    private int shaderColor = Color.parseColor("#FF6CF2E9");
    private String emptyHint = "";
    private String text;
    private LyricLineListener finishLineListener;
    private Paint.Align lyricAlign = Paint.Align.CENTER;
    private boolean highlightShadow;
    private int processType = 1;

    public LyricView(Context context) {
        this(context, null);
    }

    public LyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        defaultPaint.setColor(Color.parseColor("#99FFFFFF"));
        hintPaint.setColor(Color.parseColor("#99FFFFFF"));
        setDefaultTextSizeSp(14);
        setHighLightTextSizeSp(16);
        setHintTextSizeSp(14);
        setLineSpaceDp(10);
    }

    /** Shows these lyrics (KRC word timing when the song has it, else LRC lines) from the start. */
    public void setupLyric(KTVLyric lyric) {
        LyricData data = null;
        if (lyric != null) {
            if (lyric.isHasKrcFormat()) {
                data = LyricUtils.fromKrc(lyric);
            } else if (!TextUtils.isEmpty(lyric.getLrcFormat())) {
                data = LyricUtils.fromLrc(lyric);
            }
        }
        lyricData = data;
        text = null;
        currentTimeMillis = 0;
        currentLine = -1;
        lastFinishedLine = -1;
        updateCurrentLine();
        invalidate();
    }

    /** Replaces the lyrics with a plain text (e.g. " " to clear the view). */
    public void setText(String text) {
        this.text = text;
        lyricData = null;
        currentLine = -1;
        lastFinishedLine = -1;
        invalidate();
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
        updateCurrentLine();
        notifyFinishedLines();
        invalidate();
    }

    /**
     * Follows a song clip: progress counts from the clip's start, which is segmentBegin in the
     * song, and the KRC lines are timed from krcFormatOffset of the song.
     */
    public void updateTime(long progress, long segmentBegin, long krcFormatOffset) {
        setCurrentTimeMillis(progress + segmentBegin - krcFormatOffset);
    }

    public void setOnLyricFinishLineListener(LyricLineListener listener) {
        this.finishLineListener = listener;
    }

    public void setMaxDisplayLine(int maxDisplayLine) {
        this.maxDisplayLine = Math.max(1, maxDisplayLine);
        invalidate();
    }

    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint == null ? "" : emptyHint;
        invalidate();
    }

    /** The text shown while there are no lyrics (the same as {@link #setEmptyHint}). */
    public void setHintText(String hintText) {
        setEmptyHint(hintText);
    }

    public void setDefaultTextSizeSp(float sp) {
        defaultPaint.setTextSize(sp2px(sp));
        invalidate();
    }

    public void setDefaultTextColor(int color) {
        defaultPaint.setColor(color);
        invalidate();
    }

    public void setHighLightTextSizeSp(float sp) {
        highlightTextSize = sp2px(sp);
        highlightPaint.setTextSize(highlightTextSize);
        invalidate();
    }

    public void setHighLightTextColor(int color) {
        highlightColor = color;
        invalidate();
    }

    /** The size of the sung part of the current line (the same line, drawn over in the fill colour). */
    public void setShaderTextSizeSp(float sp) {
        highlightTextSize = sp2px(sp);
        highlightPaint.setTextSize(highlightTextSize);
        invalidate();
    }

    public void setHintTextSizeSp(float sp) {
        hintPaint.setTextSize(sp2px(sp));
        invalidate();
    }

    public void setHintTextColor(int color) {
        hintPaint.setColor(color);
        invalidate();
    }

    public void setLineSpaceDp(float dp) {
        lineSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        invalidate();
    }

    /** Where the lines sit: centred (the default), or against the left or right edge. */
    public void setLyricAlign(Paint.Align align) {
        lyricAlign = align == null ? Paint.Align.CENTER : align;
        defaultPaint.setTextAlign(lyricAlign);
        highlightPaint.setTextAlign(lyricAlign);
        hintPaint.setTextAlign(lyricAlign);
        invalidate();
    }

    public void setLyricFont(Typeface typeface) {
        defaultPaint.setTypeface(typeface);
        highlightPaint.setTypeface(typeface);
        hintPaint.setTypeface(typeface);
        invalidate();
    }

    /** A soft shadow under the current line. */
    public void setHeightShowShadow(boolean show) {
        highlightShadow = show;
        invalidate();
    }

    /**
     * How the current line shows the singing: 1 (the default) fills it word by word, 2 shows the
     * whole line in the highlight colour without the fill.
     */
    public void setProcessType(int type) {
        processType = type;
        invalidate();
    }

    public int getCurrentLine() {
        return currentLine;
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private boolean hasLines() {
        return lyricData != null && lyricData.lines != null && !lyricData.lines.isEmpty();
    }

    /** The last line that has started by now (-1 before the first). */
    private void updateCurrentLine() {
        if (!hasLines()) {
            currentLine = -1;
            return;
        }
        int index = -1;
        for (int i = 0; i < lyricData.lines.size(); i++) {
            if (lyricData.lines.get(i).start <= currentTimeMillis) {
                index = i;
            } else {
                break;
            }
        }
        currentLine = index;
    }

    /** Tells the listener of each line whose end the time has passed, once, in order. */
    private void notifyFinishedLines() {
        if (!hasLines()) {
            return;
        }
        for (int i = lastFinishedLine + 1; i < lyricData.lines.size(); i++) {
            LyricLine line = lyricData.lines.get(i);
            if (line.start + line.duration > currentTimeMillis) {
                break;
            }
            lastFinishedLine = i;
            if (finishLineListener != null) {
                finishLineListener.onLineClick(i, line);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = lyricAlign == Paint.Align.LEFT ? getPaddingLeft()
                : lyricAlign == Paint.Align.RIGHT ? getWidth() - getPaddingRight() : getWidth() / 2f;
        if (!hasLines()) {
            String shown = text != null ? text : emptyHint;
            if (!TextUtils.isEmpty(shown)) {
                canvas.drawText(shown, centerX, baseline(getHeight() / 2f, hintPaint), hintPaint);
            }
            return;
        }
        int focus = Math.max(currentLine, 0);
        float step = defaultPaint.getTextSize() + lineSpace;
        float centerY = getHeight() / 2f;
        int half = maxDisplayLine / 2;
        for (int i = focus - half; i <= focus + half; i++) {
            if (i < 0 || i >= lyricData.lines.size()) {
                continue;
            }
            LyricLine line = lyricData.lines.get(i);
            String lineText = line.text == null ? "" : line.text;
            float y = centerY + (i - focus) * step;
            if (i == currentLine) {
                drawCurrentLine(canvas, line, lineText, centerX, baseline(y, highlightPaint));
            } else {
                canvas.drawText(lineText, centerX, baseline(y, defaultPaint), defaultPaint);
            }
        }
    }

    private void drawCurrentLine(Canvas canvas, LyricLine line, String lineText, float centerX, float y) {
        highlightPaint.setColor(highlightColor);
        if (highlightShadow) {
            highlightPaint.setShadowLayer(4f, 0f, 2f, 0x66000000);
        }
        canvas.drawText(lineText, centerX, y, highlightPaint);
        highlightPaint.clearShadowLayer();
        if (processType == 2 || line.words == null || line.words.isEmpty()) {
            return;
        }
        float progress = LyricUtils.getProgress(currentTimeMillis, line);
        progress = Math.max(0f, Math.min(1f, progress));
        float width = highlightPaint.measureText(lineText);
        float left = lyricAlign == Paint.Align.LEFT ? centerX
                : lyricAlign == Paint.Align.RIGHT ? centerX - width : centerX - width / 2f;
        canvas.save();
        canvas.clipRect(left, 0, left + width * progress, getHeight());
        highlightPaint.setColor(shaderColor);
        canvas.drawText(lineText, centerX, y, highlightPaint);
        canvas.restore();
        highlightPaint.setColor(highlightColor);
    }

    private static float baseline(float centerY, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2f;
    }
}
