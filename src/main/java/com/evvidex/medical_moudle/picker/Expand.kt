/*
 * Binds dropdown-style TextViews to picker dialogs and reads the choice back. Each bound TextView
 * keeps the selected list index in its tag: the set* helpers and value fillers write it, the
 * get*Picker functions open a picker at that index and write back the new index and label, and
 * getDataValue maps the tag through the list. Placeholder texts mark an unset field. The fillers
 * also disable the view when not editable.
 */
package com.evvidex.medical_moudle.picker

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.contrarywind.interfaces.IPickerViewData
import com.evvidex.base.utils.format
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.common.entity.HospitalInfo
import com.evvidex.medical_moudle.ui.common.entity.YesNoInfo
import com.evvidex.weight.expand.picker.getDatePicker
import com.evvidex.weight.expand.picker.getDateTimePicker
import com.evvidex.weight.expand.picker.getSinglePicker

import java.util.Date

/**
 * 为 TextView 设置右侧下拉图标并绑定点击事件
 */
fun TextView.bindClickWithDrawRightIcon(listener: View.OnClickListener) {
    // setCompoundDrawables draws nothing unless bounds are set first.
    val drawable = ContextCompat.getDrawable(context, R.drawable.medical_bottom_small_icon)!!
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    setCompoundDrawables(null, null, drawable, null)
    this.setOnClickListener(listener)
}

/**
 * 不对数据是否正确进行校验的基础校验
 */
fun String?.formValueSize(): Boolean {
    // Only the length is checked: "abcd" fails, any 5 to 16 characters pass.
    return !isNullOrEmpty() && this.length in 5..16
}

fun String?.checkNone(): String {
    // Null, empty or whitespace-only input all yield the "未填写" placeholder.
    return if (this.isNullOrEmpty() || this.isBlank()) "未填写" else this
}

fun String.textIsInit(): Boolean {
    // Matches the placeholders set by setPickerData and the similar helpers ("请选择") and by
    // setValue, yesNo and hospital for no value ("未选择"), meaning nothing chosen yet.
    return this == "请选择" || this == "未选择"
}

/**
 * 获取tag值的数据
 */
fun TextView?.getDataValue(list: List<ExpandPickerDataTag>?): String? {
    if (this != null) {
        val tag = tag
        // list must be non-null and the tag must hold an index into it, as the set* and picker
        // helpers leave it. Example: tag 2 with a chosen label returns list[2].getTagValue();
        // placeholder text returns null.
        return if (list!!.isNotEmpty() && !text.toString().textIsInit())
            list[tag.toString().toInt()].getTagValue()
        else null
    }
    return null
}

/**
 * 获取tag值的数据
 */
fun TextView?.getDataValueEmpty(list: List<ExpandPickerDataTag>?): String {
    // Throws whenever getDataValue returns null: null view, placeholder text, empty list or a null
    // tag value.
    return this.getDataValue(list)!!
}

fun View.OnClickListener.setPickerData(
    tv: TextView,
    list: List<IPickerViewData>? = null
) {
    // Tag 0 makes a later picker open on the first entry, matching the shown text.
    tv.tag = 0
    tv.text = if (list.isNullOrEmpty()) "请选择" else list[0].pickerViewText
    tv.setOnClickListener(this)
}

fun View.OnClickListener.setPickerHosData(
    tv: TextView,
    list: List<HospitalInfo>? = null
) {
    tv.tag = 0
    tv.text = if (list.isNullOrEmpty()) "请选择" else list[0].depaName
    tv.setOnClickListener(this)
}

fun Activity.getCommonPicker(
    targetView: TextView?,
    baseData: List<IPickerViewData>?,
    callBack: ((Int) -> Unit)? = null
) {
    if (targetView != null) {
        // The tag must already hold an Int, as setPickerData sets it, or this cast throws.
        val options1 = targetView.tag as Int
        getSinglePicker(
            options1, baseData!!,

            object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    // The stored index lets the next opening start there and lets getDataValue
                    // read it.
                    targetView.tag = options1
                    targetView.text = baseData[options1].pickerViewText
                    callBack?.invoke(options1)
                }
            })
    }
}

fun Activity.getDatePicker(targetView: TextView?) {
    if (targetView != null) {
        // Resolves to the imported two-argument getDatePicker, not back to this function; the
        // current text is handed over.
        getDatePicker(targetView.text.toString(), object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                targetView.text = date.format()
            }
        })
    }
}

fun Activity.getDateTimePicker(targetView: TextView?) {
    if (targetView != null) {
        getDateTimePicker(targetView.text.toString(), object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                // Unlike getDatePicker, writes an explicit date-and-time pattern.
                targetView.text = date.format("yyyy-MM-dd HH:mm:ss")
            }
        })
    }
}

/**
 * Same tag contract as getCommonPicker, without a callback; labels come from dictLable.
 */
fun Activity.getDicPicker(
    targetView: TextView?,
    pickerDictData: List<PickerDictData>?
) {
    if (targetView != null) {
        val options1 = targetView.tag as Int
        getSinglePicker(
            options1, pickerDictData!!,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    targetView.tag = options1
                    targetView.text = pickerDictData[options1].dictLable
                }
            })
    }
}

/**
 * Same as getDicPicker, but labels come from depaName.
 */
fun Activity.getHosPicker(
    targetView: TextView?,
    hospitalData: List<HospitalInfo>?
) {
    if (targetView != null) {
        val options1 = targetView.tag as Int
        getSinglePicker(options1, hospitalData!!,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    targetView.tag = options1
                    targetView.text = hospitalData[options1].depaName
                }
            })
    }
}

/**
 * 用于setValue的扩展
 */
fun TextView.setValue(group: List<PickerDictData>, value: String?) {
    // Null or empty value resets to index 0 with "未选择", which textIsInit treats as unset.
    if (value.isNullOrEmpty()) {
        tag = 0
        text = "未选择"
    } else {
        // getLabel's result is read as a pair: element 0 becomes the Int tag (null if missing),
        // element 1 the text.
        val label = PickerDictData.getLabel(group, value)
        tag = label[0]?.toInt()
        text = label[1]
    }
}

/**
 * Disables clicks and the icon unless edit is true; fills via setValue only when list and value
 * are both given, else text and tag stay.
 */
fun TextView.info(list: List<PickerDictData>? = null, value: String? = null, edit: Boolean = false) {
    fun TextView.disableView() {
        setCompoundDrawables(null, null, null, null)
        setOnClickListener(null)
    }
    apply {
        if (!edit)
            disableView()
        if (list != null && value != null)
            setValue(list, value)
    }
}

/**
 * 相关文本
 */
fun TextView.yesNo(group: List<YesNoInfo>, id: String?, edit: Boolean = false) {
    fun TextView.disableView() {
        setCompoundDrawables(null, null, null, null)
        setOnClickListener(null)
    }
    apply {
        if (!edit)
            disableView()
        if (id.isNullOrEmpty()) {
            tag = 0
            text = "未选择"
        } else {
            // No matching id leaves index 0, so an unknown id shows the first label; group must
            // then be non-empty.
            var selected = 0
            for (index in group.indices) {
                if (group[index].id == id) {
                    selected = index
                    break
                }
            }
            tag = selected
            text = group[selected].label
        }
    }
}

/**
 * 相关文本
 */
fun TextView.hospital(group: List<HospitalInfo>, currentDepaId: String?, edit: Boolean = false) {
    fun TextView.disableView() {
        setCompoundDrawables(null, null, null, null)
        setOnClickListener(null)
    }
    apply {
        if (!edit)
            disableView()
        if (currentDepaId.isNullOrEmpty()) {
            tag = 0
            text = "未选择"
        } else {
            // Same search as yesNo, matched on depaId; unmatched ids show the first entry.
            var selected = 0
            for (index in group.indices) {
                if (group[index].depaId == currentDepaId) {
                    selected = index
                    break
                }
            }
            tag = selected
            text = group[selected].depaName
        }
    }
}
