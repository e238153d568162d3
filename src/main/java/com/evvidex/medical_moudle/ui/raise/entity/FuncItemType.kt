/*
 * Request path constants that FuncItem matches to choose each row's side.
 */
package com.evvidex.medical_moudle.ui.raise.entity

annotation class FuncItemType {
    companion object {
        const val ARC_PATH = "arc/page"
        const val USER_PATH = "user/pageList"
        const val POV_PATH = "pov/pageList"
    }
}
