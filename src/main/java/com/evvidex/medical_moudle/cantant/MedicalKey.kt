package com.evvidex.medical_moudle.cantant

/**
 * Extra keys written by IntentBuilder.build; readers must use the same constants.
 */
class MedicalKey {
    /**
     * Intent 传参的 key
     */

    companion object {
        const val TITLE = "TITLE" // 标题
        const val TAG = "TAG" // 模块名字
        const val OPERATION = "OPERATION" // 业务相关，增删改查
        const val DATA = "DATA" // 需要传递的数据实体类
    }
}
