// Stand-in for Android-PickerView (view.OptionsPickerView), written from this project's calls.
package com.bigkoo.pickerview.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-level options picker: a scrolling column of rows, one per item, each showing the item's
 * getPickerViewText() (or its toString()). Clicking a row selects it; confirm reports the selected
 * index to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private static final int ROWS_SHOWN = 5;

    private final ScrollView scroller;
    private final LinearLayout rowsLayout;
    private final List<TextView> rows = new ArrayList<>();
    private List<T> options1Items = new ArrayList<>();

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        scroller = new ScrollView(context);
        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller.addView(rowsLayout, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer.addView(scroller, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(44) * ROWS_SHOWN));
    }

    /** The items to choose from; the row of option1 (setSelectOptions) starts selected. */
    public void setPicker(List<T> optionsItems) {
        options1Items = optionsItems == null ? new ArrayList<T>() : optionsItems;
        rowsLayout.removeAllViews();
        rows.clear();
        for (int i = 0; i < options1Items.size(); i++) {
            final int index = i;
            TextView row = new TextView(context);
            row.setText(textOf(options1Items.get(i)));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent);
            row.setClickable(true);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectOptions(index);
                }
            });
            rowsLayout.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            rows.add(row);
        }
        setSelectOptions(mPickerOptions.option1);
    }

    /** Selects the row at option1 (kept within the items). */
    public void setSelectOptions(int option1) {
        if (option1 >= options1Items.size()) option1 = options1Items.size() - 1;
        if (option1 < 0) option1 = 0;
        mPickerOptions.option1 = option1;
        for (int i = 0; i < rows.size(); i++) {
            TextView row = rows.get(i);
            boolean selected = i == option1;
            row.setSelected(selected);
            row.setTextColor(selected ? 0xFF2A2A2A : 0xFFA8A8A8);
            row.setBackgroundColor(selected ? 0xFFEEEEEE : Color.TRANSPARENT);
        }
    }

    @Override
    public void show() {
        super.show();
        final int option1 = mPickerOptions.option1;
        scroller.post(new Runnable() {
            @Override
            public void run() {
                scroller.scrollTo(0, Math.max(0, (option1 - ROWS_SHOWN / 2) * dp(44)));
            }
        });
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(mPickerOptions.option1, 0, 0, btnSubmit);
        }
    }

    private static String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }
}
