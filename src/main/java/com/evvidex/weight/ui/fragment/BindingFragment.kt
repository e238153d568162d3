/*
 * Fragment that inflates its layout through data binding and returns the binding's root as its
 * view. The layout defaults to fragment_default unless a subclass overrides getRootViewLayoutId.
 */
package com.evvidex.weight.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.evvidex.weight.R

open class BindingFragment<VDB : ViewDataBinding> : BaseFragment() {

    lateinit var dataBinding: VDB

    override fun getRootViewLayoutId(): Int = R.layout.fragment_default

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        dataBinding = DataBindingUtil.inflate(inflater, getRootViewLayoutId(), container, false)
        return dataBinding.root
    }

}
