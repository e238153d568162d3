/*
 * Base activity that inflates its layout through data binding in onCreate, then runs initDataBlock
 * and initViewBlock with the saved state, so both hooks can use dataBinding.
 */
package com.evvidex.weight.ui.activity

import android.os.Bundle

import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingActivity<VDB : ViewDataBinding> : BaseActivity() {

    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var dataBinding: VDB

    @CallSuper
    override fun initViewBlock() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, contentViewLayoutId)
        initDataBlock(savedInstanceState)
        initViewBlock(savedInstanceState)
    }


}
