/*
 * Extension functions on BaseActivity that measure the action bar and navigation bar and set up a
 * page toolbar. setToolBarWithBack installs the pageToolBar Toolbar as the support action bar,
 * hides its own title, writes the title into a separate TextView, and inflates a left menu whose
 * back items finish the activity. The navigation height is reported only when the device has
 * neither a permanent menu key nor a back key.
 */
package com.evvidex.weight.expand.toolbar

import android.util.TypedValue
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MenuItem
import android.view.ViewConfiguration
import android.widget.ActionMenuView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.evvidex.weight.R
import com.evvidex.weight.ui.activity.BaseActivity

fun BaseActivity.getTitleBarHeight(): Int {
    val tv = TypedValue()
    // resolveRefs is true so tv.data holds the final dimension, which the next call converts to
    // whole pixels with the screen density.
    theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)
    return TypedValue.complexToDimensionPixelSize(
        tv.data,
        resources.displayMetrics
    )
}


private fun BaseActivity.checkDeviceHasNavigationBar(): Boolean {
    val hasMenuKey: Boolean =
        ViewConfiguration.get(this).hasPermanentMenuKey()
    val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
    // True only when both hardware keys are missing, taken as the sign that on-screen navigation
    // buttons are drawn.
    return !hasMenuKey && !hasBackKey
}


private fun BaseActivity.getNavigationBarHeight(): Int {
    // When no such dimen exists, getIdentifier returns 0 and the size lookup then throws.
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return resources.getDimensionPixelSize(resourceId)
}

/**
 * 获取是否存在虚拟按键，存在返回其高度，否则返回0
 */
fun BaseActivity.getNavigationHeight(): Int {
    // Stays 0 on devices with a menu key or a back key.
    var result = 0
    if (checkDeviceHasNavigationBar()) {
        // The dimension is already in pixels.
        result = getNavigationBarHeight()
    }
    return result
}


fun BaseActivity.setToolBar() {
    setSupportActionBar(findViewById<Toolbar>(R.id.pageToolBar))
    // Hidden so the title shows only in pageTitleText, which setToolBarTitle fills.
    supportActionBar?.setDisplayShowTitleEnabled(false)
}

fun BaseActivity.setToolBarTitle(text: CharSequence) {
    findViewById<TextView>(R.id.pageTitleText).text = text
}

fun BaseActivity.setToolBarWithBack(title: CharSequence, callback: ((MenuItem) -> Unit)? = null) {
    setToolBar()
    setToolBarTitle(title)
    menuInflater.inflate(R.menu.menu_title_bar_left, findViewById<ActionMenuView>(R.id.pageLeftMenu).menu)
    findViewById<ActionMenuView>(R.id.pageLeftMenu).setOnMenuItemClickListener {
        // The caller's callback sees every item first; the back icon then finishes the activity,
        // and returning true marks the click as handled.
        callback?.invoke(it)
        (if (it.itemId == R.id.backIcon) ActivityUtils.finishActivity(this)
        else LogUtils.i("normal"))
        true
    }
    // Tapping the hint text inside the backText action view also finishes the activity, without
    // calling the callback.
    findViewById<ActionMenuView>(R.id.pageLeftMenu).menu.findItem(R.id.backText).actionView.findViewById<TextView>(R.id.hint)
        .setOnClickListener { ActivityUtils.finishActivity(this) }
}

/**
 * Resolves the string resource, by default the app name, and delegates to the CharSequence
 * overload.
 */
fun BaseActivity.setToolBarWithBack(@StringRes title: Int = R.string.app_name, listener: ((MenuItem) -> Unit)? = null) {
    setToolBarWithBack(getString(title), listener)
}
