/*
 * Supplies a header layout to the shared list-with-operations fragment and fills its testTv with
 * fixed two-line text once the view exists.
 */
package com.evvidex.medical_moudle.ui.medical

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.common.CommonRecycleOperationFragment

class DemoMedicalFragment:CommonRecycleOperationFragment(){
    override fun getHeaderViewLayoutId(): Int {
        return R.layout.fragment_view_demo_medical
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // headerView is asserted non-null, so the header must be inflated by the end of
        // super.onViewCreated.
        headerView!!.findViewById<TextView>(R.id.testTv).text ="头部\n填写表单内容"
    }
}
