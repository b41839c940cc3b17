/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served by any registry):
 * the options a builder collects for its picker (the library's configure.PickerOptions).
 */
package com.bigkoo.pickerview.view;

public class PickerConfig {
    public String titleText;
    public String cancelText;
    public String submitText;
    public boolean outsideCancelable = true;
    public boolean dialog;
    public boolean centerLabel = true;
    public int bgColor;
    public int titleBgColor;
    public int titleColor;
    public int submitColor;
    public int cancelColor;
    public int titleSize;
    public int subCalSize;
    public int contentSize;
    public int dividerColor;
    public int textColorCenter;
    public int textColorOut;
    public float lineSpacingMultiplier = 1.6f;
    public int[] xOffset = {0, 0, 0};
    public String[] timeLabels;

    public void applyTo(BasePickerView view) {
        if (titleText != null) view.titleText = titleText;
        if (cancelText != null) view.cancelText = cancelText;
        if (submitText != null) view.submitText = submitText;
        view.cancelable = outsideCancelable;
        view.setStyle(bgColor, titleBgColor, titleColor, submitColor, cancelColor, titleSize, subCalSize);
    }
}
