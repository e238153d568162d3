/*
 * Fragment that inflates its layout only the first time and keeps it in rootView, so later
 * onCreateView calls return the same view.
 */
package com.evvidex.weight.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.coorchice.library.SuperTextView
import com.evvidex.weight.R

open class NormalFragment : BaseFragment() {

    var rootView: View? = null

    @LayoutRes
    override fun getRootViewLayoutId(): Int = R.layout.fragment_default

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(getRootViewLayoutId(), container, false)
        }
        return rootView
    }
    fun test() {
        // Puts the title argument into tagText; requireView throws before a view exists, and the
        // !! throws when no arguments were set.
        requireView().findViewById<SuperTextView>(R.id.tagText).text = arguments!!.getString("title")
    }

}
