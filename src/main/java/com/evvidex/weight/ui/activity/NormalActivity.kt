/*
 * Base activity that sets its layout without data binding in onCreate, then runs initDataBlock
 * before initViewBlock with the saved state.
 */
package com.evvidex.weight.ui.activity

import android.os.Bundle

import androidx.annotation.CallSuper

abstract class NormalActivity : BaseActivity() {

    @CallSuper
    override fun initViewBlock() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentViewLayoutId)
        initDataBlock(savedInstanceState)
        initViewBlock(savedInstanceState)
    }
}
