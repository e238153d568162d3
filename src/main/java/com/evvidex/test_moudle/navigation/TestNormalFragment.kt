/*
 * A test screen registered at /test/testNormal. When created, it calls the base class's test() and
 * logs the "title" string from its arguments.
 */
package com.evvidex.test_moudle.navigation

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.LogUtils
import com.evvidex.weight.ui.fragment.NormalFragment

@Route(path = "/test/testNormal")
class TestNormalFragment : NormalFragment(){
    override fun onViewCreated(root: View, bundle: Bundle?) {
        super.onViewCreated(root, bundle)

        test()

        // arguments!! throws if the fragment was opened without an argument bundle.
        LogUtils.d(arguments!!.getString("title"))

    }
}
