/*
 * Gives a fixed two-entry reference list with ids 0 and 1.
 */
package com.evvidex.medical_moudle.picker

class GenderBean(id: Int, name: String) : DevDataBean(id, name) {
    companion object {
        val reference = arrayListOf(GenderBean(0, "男"), GenderBean(1, "女"))
    }
}
