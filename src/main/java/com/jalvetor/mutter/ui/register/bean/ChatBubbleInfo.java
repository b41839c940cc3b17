/*
 * Serializable holder of five strings: a background value and one value for each of the four
 * corners, named left_top, right_top, left_bottom and right_bottom. Each field starts null and has
 * a plain getter and setter with no checks, so callers must handle any corner left unset.
 */
package com.jalvetor.mutter.ui.register.bean;

public class ChatBubbleInfo implements java.io.Serializable {

    private String background;
    private String left_top;
    private String right_bottom;
    private String left_bottom;
    private String right_top;

    public String getBackground() {
        return background;
    }

    public String getLeft_top() {
        return left_top;
    }

    public String getRight_bottom() {
        return right_bottom;
    }

    public String getLeft_bottom() {
        return left_bottom;
    }

    public String getRight_top() {
        return right_top;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setLeft_top(String left_top) {
        this.left_top = left_top;
    }

    public void setRight_bottom(String right_bottom) {
        this.right_bottom = right_bottom;
    }

    public void setLeft_bottom(String left_bottom) {
        this.left_bottom = left_bottom;
    }

    public void setRight_top(String right_top) {
        this.right_top = right_top;
    }
}
