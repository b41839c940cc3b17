/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served by any registry):
 * view.OptionsPickerView. Up to three linked option wheels (each later column lists the options of
 * the item chosen in the column before it); confirm reports the chosen indices to the
 * OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> options1Items = new ArrayList<>();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private final String[] labels = {"", "", ""};
    private int option1;
    private int option2;
    private int option3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setLabels(String label1, String label2, String label3) {
        labels[0] = label1 == null ? "" : label1;
        labels[1] = label2 == null ? "" : label2;
        labels[2] = label3 == null ? "" : label3;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items == null ? new ArrayList<>() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        clampSelection();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        clampSelection();
    }

    private List<T> column2() {
        return options2Items == null || option1 >= options2Items.size() ? null : options2Items.get(option1);
    }

    private List<T> column3() {
        if (options3Items == null || option1 >= options3Items.size()) return null;
        List<List<T>> byOption2 = options3Items.get(option1);
        return byOption2 == null || option2 >= byOption2.size() ? null : byOption2.get(option2);
    }

    private void clampSelection() {
        option1 = clamp(option1, options1Items);
        option2 = clamp(option2, column2());
        option3 = clamp(option3, column3());
    }

    private static int clamp(int index, List<?> items) {
        if (items == null || items.isEmpty()) return 0;
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    private void fill(NumberPicker wheel, List<T> items, int selected, String label) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i)) + label;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(selected);
    }

    private void refreshWheels() {
        fill(wheel1, options1Items, option1, labels[0]);
        fill(wheel2, column2(), option2, labels[1]);
        fill(wheel3, column3(), option3, labels[2]);
    }

    @Override
    protected View createContent() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        wheel3 = new NumberPicker(context);
        for (NumberPicker wheel : new NumberPicker[]{wheel1, wheel2, wheel3}) {
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        wheel1.setOnValueChangedListener((p, oldVal, newVal) -> {
            option1 = newVal;
            clampSelection();
            refreshWheels();
        });
        wheel2.setOnValueChangedListener((p, oldVal, newVal) -> {
            option2 = newVal;
            clampSelection();
            refreshWheels();
        });
        wheel3.setOnValueChangedListener((p, oldVal, newVal) -> option3 = newVal);
        refreshWheels();
        return row;
    }

    @Override
    protected void returnData(View clickView) {
        if (listener != null) {
            listener.onOptionsSelect(option1, option2, option3, clickView);
        }
    }
}
