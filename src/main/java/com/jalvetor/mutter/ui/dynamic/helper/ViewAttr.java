package com.jalvetor.mutter.ui.dynamic.helper;

/**
 * Position on screen and size of a view, as BarrageRecordHelper measures it; ViewResizeAnimator
 * animates a view from one of these to another.
 */
public class ViewAttr {
    private int left;
    private int top;
    private int width;
    private int height;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
