/*
 * Base fragment that shows a title above a container and, when its view is created, binds the
 * title view and loads the child fragment the subclass supplies into that container.
 */
package com.evvidex.talk_moudle.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evvidex.talk_moudle.R
import com.evvidex.weight.ui.fragment.NormalFragment

import me.yokeyword.fragmentation.ISupportFragment

abstract class CommonStatusWithTitleGroupFragment<T : ISupportFragment> : NormalFragment() {

    override fun getRootViewLayoutId(): Int = R.layout.fragment_common_status_title_group

    private lateinit var pageTitleText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val createView = super.onCreateView(inflater, container, savedInstanceState)
        // The title view is bound here, so calling setTitleText before onCreateView reads an
        // uninitialized lateinit property and throws.
        pageTitleText = createView!!.findViewById(R.id.pageTitleText)
        loadRootFragment(R.id.imFrag,addInitSubFragment())
        return createView
    }

    abstract fun addInitSubFragment(): T

    fun setTitleText(title: String) {
        pageTitleText.text=title
    }

}
