/*
 * A test screen registered with the router at /test/bindRecord. It inflates
 * fragment_data_binding_record through its data binding base class and logs a debug line when
 * created and on every tap of testBtn.
 */
package com.evvidex.test_moudle.navigation

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.LogUtils
import com.evvidex.test_moudle.R
import com.evvidex.weight.databinding.FragmentDataBindingRecordBinding
import com.evvidex.weight.ui.fragment.BindingFragment

@Route(path = "/test/bindRecord")
class DataBindingRecordFragment : BindingFragment<FragmentDataBindingRecordBinding>() {

    /**
     * This layout must define testBtn, because the generated binding exposes testBtn from it.
     */
    override fun getRootViewLayoutId(): Int {
        return R.layout.fragment_data_binding_record
    }

    override fun onViewCreated(root: View, bundle: Bundle?) {
        super.onViewCreated(root, bundle)

        LogUtils.d("DataBinding测试类")

        dataBinding.testBtn.setOnClickListener {
            LogUtils.d("测试界面")
        }

    }
}
