/*
 * Data-binding adapter that fills a bottom navigation view from a list of tab items.
 */
package com.evvidex.clinic.bind

import androidx.databinding.BindingAdapter
import com.evvidex.weight.expand.navigation.addItems
import me.majiajie.pagerbottomtabstrip.PageNavigationView
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem

/**
 * @desc 导航栏条目适配
 */
@BindingAdapter(value = ["navigationItems"])
fun addNavigationItems(pageNavigationView: PageNavigationView, navigationItems: List<BaseTabItem>) {
    // Data binding calls this whenever the bound list changes, and each call builds the navigation
    // from the given list.
    pageNavigationView.custom().addItems(navigationItems).build()
}
