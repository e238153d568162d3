/*
 * Gives a shared reference list of three fixed entries with ids 0 to 2.
 */
package com.evvidex.medical_moudle.picker

/**
 * ID + 名称
 */

class DepartmentBean(id: Int, name: String) : DevDataBean(id, name) {
    companion object {
        val reference = arrayListOf(DepartmentBean(0, "外科"), DepartmentBean(1, "内科"), DepartmentBean(2, "男科"))
    }
}
