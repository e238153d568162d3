/*
 * Links a DslTabLayout to a ViewPager2 by passing setupViewPager a ViewPager2Delegate built from
 * both.
 */
package com.evvidex.weight.expand.viewpager

import androidx.viewpager2.widget.ViewPager2

import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.delegate2.ViewPager2Delegate

fun DslTabLayout.setViewPager(viewPager: ViewPager2) = setupViewPager(ViewPager2Delegate(viewPager, this))
