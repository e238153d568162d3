// Stand-in for Android-PickerView (view.TimePickerView), written from this project's calls.
package com.bigkoo.pickerview.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * A time picker: one number picker (with its unit label) for each of year, month, day, hour,
 * minute and second that the type flags show. Confirm reports the time set to the
 * OnTimeSelectListener; fields not shown keep the value of the date the picker opened on.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {
            Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
        contentContainer.addView(columns, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        String[] labels = {pickerOptions.label_year, pickerOptions.label_month, pickerOptions.label_day,
                pickerOptions.label_hours, pickerOptions.label_minutes, pickerOptions.label_seconds};
        int[][] ranges = {{pickerOptions.startYear, pickerOptions.endYear}, {1, 12}, {1, 31},
                {0, 23}, {0, 59}, {0, 59}};
        boolean[] type = pickerOptions.type;
        for (int i = 0; i < 6; i++) {
            if (type == null || i >= type.length || !type[i]) continue;
            // Each column is a platform NumberPicker in this stub, whereas the library draws its
            // columns with its own WheelView.
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(ranges[i][0]);
            picker.setMaxValue(ranges[i][1]);
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    fitDays();
                }
            });
            pickers[i] = picker;
            columns.addView(picker, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView label = new TextView(context);
            label.setText(labels[i]);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickerOptions.textSizeContent);
            label.setPadding(dp(2), 0, dp(8), 0);
            columns.addView(label, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setDate(pickerOptions.date);
    }

    /** Sets the pickers to this time (now when null). */
    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        if (date != null) {
            this.date.setTimeInMillis(date.getTimeInMillis());
        } else {
            this.date.setTimeInMillis(System.currentTimeMillis());
        }
        this.date.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) continue;
            int value = this.date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            pickers[i].setValue(Math.max(pickers[i].getMinValue(), Math.min(pickers[i].getMaxValue(), value)));
        }
        fitDays();
    }

    /** Keeps the day picker within the days of the chosen month. */
    private void fitDays() {
        if (pickers[2] == null) return;
        Calendar month = (Calendar) date.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        if (pickers[0] != null) month.set(Calendar.YEAR, pickers[0].getValue());
        if (pickers[1] != null) month.set(Calendar.MONTH, pickers[1].getValue() - 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The time the pickers show now. */
    private Calendar current() {
        Calendar time = (Calendar) date.clone();
        time.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null || FIELDS[i] == Calendar.DAY_OF_MONTH) continue;
            time.set(FIELDS[i], pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
        }
        int day = pickers[2] != null ? pickers[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return time;
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current().getTime(), btnSubmit);
        }
    }
}
