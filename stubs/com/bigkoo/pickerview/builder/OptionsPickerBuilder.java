/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served by any registry):
 * builder.OptionsPickerBuilder. Collects the texts, colours and sizes of an OptionsPickerView and
 * builds it; the wheel colours, line spacing and offsets are taken but not drawn by the stand-in.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.PickerConfig;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final PickerConfig config = new PickerConfig();
    private String label1;
    private String label2;
    private String label3;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder isCenterLabel(boolean isCenterLabel) { config.centerLabel = isCenterLabel; return this; }
    public OptionsPickerBuilder isDialog(boolean isDialog) { config.dialog = isDialog; return this; }
    public OptionsPickerBuilder setBgColor(int color) { config.bgColor = color; return this; }
    public OptionsPickerBuilder setCancelColor(int color) { config.cancelColor = color; return this; }
    public OptionsPickerBuilder setCancelText(String text) { config.cancelText = text; return this; }
    public OptionsPickerBuilder setContentTextSize(int size) { config.contentSize = size; return this; }
    public OptionsPickerBuilder setDividerColor(int color) { config.dividerColor = color; return this; }
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        return this;
    }
    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) { config.lineSpacingMultiplier = multiplier; return this; }
    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) { config.outsideCancelable = cancelable; return this; }
    public OptionsPickerBuilder setSubCalSize(int size) { config.subCalSize = size; return this; }
    public OptionsPickerBuilder setSubmitColor(int color) { config.submitColor = color; return this; }
    public OptionsPickerBuilder setSubmitText(String text) { config.submitText = text; return this; }
    public OptionsPickerBuilder setTextColorCenter(int color) { config.textColorCenter = color; return this; }
    public OptionsPickerBuilder setTextColorOut(int color) { config.textColorOut = color; return this; }
    public OptionsPickerBuilder setTextXOffset(int x1, int x2, int x3) { config.xOffset = new int[]{x1, x2, x3}; return this; }
    public OptionsPickerBuilder setTitleBgColor(int color) { config.titleBgColor = color; return this; }
    public OptionsPickerBuilder setTitleColor(int color) { config.titleColor = color; return this; }
    public OptionsPickerBuilder setTitleSize(int size) { config.titleSize = size; return this; }
    public OptionsPickerBuilder setTitleText(String text) { config.titleText = text; return this; }

    public <T> OptionsPickerView<T> build() {
        OptionsPickerView<T> view = new OptionsPickerView<>(context, listener);
        config.applyTo(view);
        view.setLabels(label1, label2, label3);
        return view;
    }
}
