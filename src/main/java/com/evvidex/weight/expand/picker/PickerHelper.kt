package com.evvidex.weight.expand.picker

import android.app.Activity
import android.view.View
import com.evvidex.base.utils.calendar
import com.evvidex.base.utils.calendarTime
import com.evvidex.weight.expand.rootView
import f.e.a.b.a
import f.e.a.c.c
import f.e.a.c.d_2
import f.e.a.e.e_2
import f.e.a.e.f_2
import f.e.a.e.g_2

/**
 * 选择器字体大小
 */
const val pickerTextSize = 15

/**
 * 获取日期选择器
 */
fun Activity.getDatePicker(selectDate: String, listener: d_2) {

    val pvOption: a = a(2).apply {
        n = this@getDatePicker
        b = listener
        o = pickerTextSize
        p = pickerTextSize
        e = selectDate.calendar()
        m = rootView(this@getDatePicker)
    }

    val pv = e_2(pvOption).apply {
        h()
    }

}


/**
 * 获取年月日时分选择器
 */
fun Activity.getDateTimePicker(selectDate: String, listener: d_2) {

    // Unlike getDatePicker, the start value is parsed with calendarTime(), and six flags are all
    // set true alongside six unit labels from 年 to 秒.
    val pvOption: a = a(2).apply {
        n = this@getDateTimePicker
        b = listener
        o = pickerTextSize
        p = pickerTextSize
        e = selectDate.calendarTime()
        m = rootView(this@getDateTimePicker)
        d = booleanArrayOf(true, true, true, true, true, true)
        f = "年"
        g = "月"
        h = "日"
        i = "时"
        j = "分"
        k = "秒"
    }

    e_2(pvOption).h()
}

/**
 * 获取单一文字选择器
 * @param dataList 数据列表
 * @param default 默认选中位
 * @param listener 选择监听
 */
fun <T : f.h.b.a> Activity.getSinglePicker(
    default: Int = 0,
    dataList: List<T>,
    listener: c
) {
    val optionsPickerView = f.e.a.e.d_2<T>(a(1).apply {
        a = listener
        n = this@getSinglePicker
        c = default
        m = rootView(this@getSinglePicker)
        o = pickerTextSize
        p = pickerTextSize
    })

    // Setting e and f to null makes the visibility checks below set b and c to GONE, leaving a
    // single wheel.
    val wheelOptions = optionsPickerView.p
    wheelOptions.d = dataList
    wheelOptions.e = null
    wheelOptions.f = null

    wheelOptions.a.adapter = f.e.a.a.a(dataList)//设置选项
    // dataList is non-null, so this 0 is always replaced by option1 further down.
    wheelOptions.a.currentItem = 0
    wheelOptions.e?.let {
        wheelOptions.b.adapter = f.e.a.a.a(it[0])//设置选项
    }
    // Reassigning currentItem to itself keeps the current position with whatever adapter is now
    // set.
    wheelOptions.b.currentItem = wheelOptions.b.currentItem

    wheelOptions.f?.let {
        // 三级联动效果
        wheelOptions.c.adapter = f.e.a.a.a(it[0][0])
    }
    wheelOptions.c.currentItem = wheelOptions.c.currentItem

    wheelOptions.a.isOptions = true
    wheelOptions.b.isOptions = true
    wheelOptions.c.isOptions = true

    if (wheelOptions.e == null) {
        wheelOptions.b.setVisibility(View.GONE)
    } else {
        wheelOptions.b.setVisibility(View.VISIBLE)
    }

    if (wheelOptions.f == null) {
        wheelOptions.c.setVisibility(View.GONE)
    } else {
        wheelOptions.c.setVisibility(View.VISIBLE)
    }


    // The same f_2 instance is stored in h and attached to wheel a, so both refer to one listener.
    val itemSelectedListener = f_2(wheelOptions)
    wheelOptions.h = itemSelectedListener
    wheelOptions.i = g_2(wheelOptions)



    // 设置联动监听
    wheelOptions.a.setOnItemSelectedListener(itemSelectedListener)


//设置默认选中位置
    val option1 = optionsPickerView.h.c
    // Second and third positions stay 0; with e and f null their blocks below do not run.
    val option2: Int = 0
    val option3: Int = 0
    optionsPickerView.p?.let { wheel ->
        if (wheel.d != null) {
            wheel.a.currentItem = option1
        }
        if (wheel.e != null) {
            wheel.b.adapter = f.e.a.a.a(wheel.e!![option1])
            wheel.b.currentItem = option2
        }
        if (wheel.f != null) {
            wheel.c.adapter = f.e.a.a.a(
                wheel.f!![option1][option2]
            )
            wheel.c.currentItem = option3
        }
    }
    // h() is called last, after every wheel position has been applied.
    optionsPickerView.h()
}
