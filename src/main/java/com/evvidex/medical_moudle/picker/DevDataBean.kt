package com.evvidex.medical_moudle.picker

import com.contrarywind.interfaces.IPickerViewData

/**
 * Base of the fixed sample beans (id + name); pickers show the name.
 */
open class DevDataBean(val id: Int, val name: String) : IPickerViewData {
    override fun getPickerViewText(): String = name
}
