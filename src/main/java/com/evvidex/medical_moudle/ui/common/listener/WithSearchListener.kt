package com.evvidex.medical_moudle.ui.common.listener

/**
 * 搜索数据监听器
 */
interface WithSearchListener {

    /**
     * 通过关键字搜索数据
     */
    fun toSearchDataByFilter(filter: String)
}
