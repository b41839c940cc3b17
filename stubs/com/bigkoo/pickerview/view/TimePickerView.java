/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served by any registry):
 * view.TimePickerView. Shows a date wheel (and a time wheel when hours or minutes are asked for),
 * bounded by the range date; confirm reports the chosen date to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar startDate;
    private Calendar endDate;
    private final Calendar date = Calendar.getInstance();
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setRange(boolean[] type, Calendar startDate, Calendar endDate, Calendar selected) {
        if (type != null && type.length == 6) this.type = type.clone();
        this.startDate = startDate;
        this.endDate = endDate;
        if (selected != null) setDate(selected);
    }

    public void setDate(Calendar date) {
        if (date == null) {
            this.date.setTimeInMillis(System.currentTimeMillis());
        } else {
            this.date.setTimeInMillis(date.getTimeInMillis());
        }
        if (startDate != null && this.date.before(startDate)) this.date.setTimeInMillis(startDate.getTimeInMillis());
        if (endDate != null && this.date.after(endDate)) this.date.setTimeInMillis(endDate.getTimeInMillis());
    }

    @Override
    protected View createContent() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context);
            if (startDate != null) datePicker.setMinDate(startDate.getTimeInMillis());
            if (endDate != null) datePicker.setMaxDate(endDate.getTimeInMillis());
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            column.addView(datePicker);
        }
        if (type[3] || type[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
            column.addView(timePicker);
        }
        return column;
    }

    @Override
    protected void returnData(View clickView) {
        if (datePicker != null) {
            date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            date.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            date.set(Calendar.MINUTE, timePicker.getMinute());
        }
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), clickView);
        }
    }
}
