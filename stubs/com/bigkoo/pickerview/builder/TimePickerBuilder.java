/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served by any registry):
 * builder.TimePickerBuilder. Collects the columns shown, the date range and the texts, colours and
 * sizes of a TimePickerView and builds it; wheel colours and labels are taken but not drawn by the
 * stand-in, which uses the platform date and time wheels.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.PickerConfig;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final PickerConfig config = new PickerConfig();
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar startDate;
    private Calendar endDate;
    private Calendar date;
    private boolean cyclic;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder isCenterLabel(boolean isCenterLabel) { config.centerLabel = isCenterLabel; return this; }
    public TimePickerBuilder isCyclic(boolean cyclic) { this.cyclic = cyclic; return this; }
    public TimePickerBuilder isDialog(boolean isDialog) { config.dialog = isDialog; return this; }
    public TimePickerBuilder setBgColor(int color) { config.bgColor = color; return this; }
    public TimePickerBuilder setCancelColor(int color) { config.cancelColor = color; return this; }
    public TimePickerBuilder setCancelText(String text) { config.cancelText = text; return this; }
    public TimePickerBuilder setContentTextSize(int size) { config.contentSize = size; return this; }
    public TimePickerBuilder setDate(Calendar date) { this.date = date; return this; }
    public TimePickerBuilder setDividerColor(int color) { config.dividerColor = color; return this; }
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        config.timeLabels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) { config.outsideCancelable = cancelable; return this; }
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }
    public TimePickerBuilder setSubmitColor(int color) { config.submitColor = color; return this; }
    public TimePickerBuilder setSubmitText(String text) { config.submitText = text; return this; }
    public TimePickerBuilder setTextColorCenter(int color) { config.textColorCenter = color; return this; }
    public TimePickerBuilder setTextColorOut(int color) { config.textColorOut = color; return this; }
    public TimePickerBuilder setTitleBgColor(int color) { config.titleBgColor = color; return this; }
    public TimePickerBuilder setTitleColor(int color) { config.titleColor = color; return this; }
    public TimePickerBuilder setTitleSize(int size) { config.titleSize = size; return this; }
    public TimePickerBuilder setTitleText(String text) { config.titleText = text; return this; }
    public TimePickerBuilder setType(boolean[] type) { this.type = type; return this; }

    public TimePickerView build() {
        TimePickerView view = new TimePickerView(context, listener);
        config.applyTo(view);
        view.setRange(type, startDate, endDate, date);
        return view;
    }
}
