/*
 * Opens pickerview wheels over the activity's rootView: a date picker, a full date-time picker and
 * a one-level options picker. All three share pickerTextSize for the sub and title text. Each is
 * built and shown at once, and the chosen value reaches the caller only through the listener
 * passed in.
 */
package com.evvidex.weight.expand.picker

import android.app.Activity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.contrarywind.interfaces.IPickerViewData
import com.evvidex.base.utils.calendar
import com.evvidex.base.utils.calendarTime
import com.evvidex.weight.expand.rootView

/**
 * 选择器字体大小
 */
const val pickerTextSize = 15

/**
 * 获取日期选择器
 */
fun Activity.getDatePicker(selectDate: String, listener: OnTimeSelectListener) {
    // selectDate is parsed with calendar(), and no setType call is made, so the builder's own
    // default wheels are used.
    TimePickerBuilder(this, listener)
        .setDate(selectDate.calendar())
        .setDecorView(rootView())
        .setSubCalSize(pickerTextSize)
        .setTitleSize(pickerTextSize)
        .build()
        .show()
}


/**
 * 获取年月日时分选择器
 */
fun Activity.getDateTimePicker(selectDate: String, listener: OnTimeSelectListener) {

    // All six flags are on, so the year through second wheels all show, labelled in the same
    // order. The date string is parsed with calendarTime() rather than calendar().
    TimePickerBuilder(this, listener)
        .setDate(selectDate.calendarTime())
        .setType(booleanArrayOf(true, true, true, true, true, true))
        .setLabel("年", "月", "日", "时", "分", "秒")
        .setDecorView(rootView())
        .setSubCalSize(pickerTextSize)
        .setTitleSize(pickerTextSize)
        .build()
        .show()
}

/**
 * 获取单一文字选择器
 * @param dataList 数据列表
 * @param default 默认选中位
 * @param listener 选择监听
 */
fun <T : IPickerViewData> Activity.getSinglePicker(
    default: Int = 0,
    dataList: List<T>,
    listener: OnOptionsSelectListener
) {
    // default is the index preselected on the wheel, for example 0 for the first item. setPicker
    // runs on the built view and must come before show(), or the wheel opens with no data.
    OptionsPickerBuilder(this, listener)
        .setSelectOptions(default)
        .setDecorView(rootView())
        .setSubCalSize(pickerTextSize)
        .setTitleSize(pickerTextSize)
        .build<T>()
        .apply {
            // A single wheel: only the first level of options is given.
            setPicker(dataList)
            show()
        }
}
