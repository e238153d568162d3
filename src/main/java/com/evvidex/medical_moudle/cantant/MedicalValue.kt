package com.evvidex.medical_moudle.cantant

/**
 * Values for the OPERATION extra; NORMAL is the builder's default.
 */
class MedicalValue {
    /**
     * OPERATION 对应的取值
     */
    companion object {
        const val NORMAL = "NORMAL" // 普通
        const val INSERT = "INSERT" // 添加
        const val UPDATA = "UPDATA" // 编辑
    }
}
