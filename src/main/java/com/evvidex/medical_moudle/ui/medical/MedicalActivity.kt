/*
 * Hosts MedicalFragment under a back-enabled toolbar and hands the layout's search field together
 * with that fragment to bindSearchWithListener.
 */
package com.evvidex.medical_moudle.ui.medical

import com.alibaba.android.arouter.facade.annotation.Route
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.common.base.WithSearchViewActivity
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.xw.repo.XEditText

@Route(path = "/medical/medicals")
class MedicalActivity : WithSearchViewActivity() {
    /**
     * Created along with the activity, so the fragment loaded as root and the one bound to the
     * search field are the same instance.
     */
    private val medicalFragment = MedicalFragment()

    override fun getContentViewLayoutId(): Int {
        return R.layout.view_common_search_with_list
    }

    override fun getScreenType(): Int = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    override fun initViewBlock() {
        setToolBarWithBack("病历管理")
        loadRootFragment(R.id.fragmentHome, medicalFragment)
        bindSearchWithListener(findViewById<XEditText>(R.id.searchView), medicalFragment)
    }
}
