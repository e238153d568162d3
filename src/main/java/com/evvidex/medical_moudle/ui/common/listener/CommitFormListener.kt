package com.evvidex.medical_moudle.ui.common.listener

/**
 * 表单提交监听器
 */
interface CommitFormListener {
    // 提交表单
    fun commitForm()
}
