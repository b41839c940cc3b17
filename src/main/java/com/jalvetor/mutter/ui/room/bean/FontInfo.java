/*
 * Text style holder with a value string, a colour string, a size and two separate bold fields.
 */
package com.jalvetor.mutter.ui.room.bean;

public class FontInfo {

    private String value;
    private String color;
    /**
     * The int fontBold and the boolean bold are stored independently, and no setter updates the
     * other one, so callers must keep them consistent.
     */
    private int fontBold;
    private int fontSize;
    private boolean bold;

    public String getColor() {
        return color;
    }

    public int getFontBold() {
        return fontBold;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getValue() {
        return value;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFontBold(int fontBold) {
        this.fontBold = fontBold;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
