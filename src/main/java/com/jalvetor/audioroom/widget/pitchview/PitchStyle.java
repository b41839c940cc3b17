package com.jalvetor.audioroom.widget.pitchview;

/**
 * Colours of the pitch view (ARGB ints), as {@link PitchUtil.PitchStyleBuilder} builds them: the
 * standard pitch bars, the singer's cursor, the text, the grid lines, the bars the singer hits and
 * the background.
 */
public class PitchStyle {
    private int barColor;
    private int cursorColor;
    private int textColor;
    private int gridColor;
    private int highlightColor;
    private int backgroundColor;

    public int getBarColor() {
        return barColor;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public int getCursorColor() {
        return cursorColor;
    }

    public void setCursorColor(int cursorColor) {
        this.cursorColor = cursorColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
