/*
 * Shared app-wide values: the header and dev-token key names, two colors read from resources when
 * the file's properties are first initialized, the bottom-bar icon keys, the module indices 0 to
 * 3, and a helper that builds a fragment through the router with a title passed along.
 */
package com.evvidex.clinic.export

import com.alibaba.android.arouter.launcher.ARouter
import com.evvidex.clinic.R
import com.evvidex.weight.ui.fragment.BaseFragment
import com.blankj.utilcode.util.ColorUtils

//认证头
const val AUTHORIZATION = "Authorization"

//dev模式
const val DEV_TOKEN = "DEV_TOKEN"

// 从颜色资源取色值
val defaultColor = ColorUtils.getColor(R.color.cusAccent)
val checkColor = ColorUtils.getColor(R.color.cusBackgroundColor)

const val NAVIGATION_ITEM_BOY = "navigation_item_boy"
const val NAVIGATION_ITEM_FRIENDS = "navigation_item_friends"
const val NAVIGATION_ITEM_GIRL = "navigation_item_girl"
const val NAVIGATION_ITEM_RELAX = "navigation_item_relax"
const val NAVIGATION_ITEM_TALK = "navigation_item_talk"

// 杂谈 觉醒 饭后 元神 业务类型
const val MOUDLE_TLAK = 0
/**
 * Each index is one above the last (TLAK 0, FRIEND 1, RELAX 2, PERSON 3), so they serve directly
 * as tab positions and fragment keys.
 */
const val MOUDLE_FRIEND = MOUDLE_TLAK + 1
const val MOUDLE_RELAX = MOUDLE_FRIEND + 1
const val MOUDLE_PERSON = MOUDLE_RELAX + 1


/**
 * The cast fails at runtime if the path resolves to nothing or to a non-BaseFragment object.
 */
fun createFromRouterPath(path: String, title: String): BaseFragment {

    return ARouter.getInstance().build(path).withString("title", title)
        .navigation() as BaseFragment
}
