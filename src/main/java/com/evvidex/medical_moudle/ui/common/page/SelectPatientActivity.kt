/*
 * Lets the user search and pick a patient record, then hands that record back to the caller as an
 * activity result. The activity hosts a SelectPatientFragment in its root container and binds the
 * search field to it. The fragment asks MedicalApi.arcPageList for pages, passing the base list's
 * current page and filter text. A tap puts the chosen ArchivesData in the "DATA" extra with
 * RESULT_OK and closes the activity, so callers must start it for a result.
 */
package com.evvidex.medical_moudle.ui.common.page

import android.app.Activity
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.ui.archives.ArchivesAdapter
import com.evvidex.medical_moudle.ui.archives.ArchivesData
import com.evvidex.medical_moudle.ui.common.CommonListFragment
import com.evvidex.medical_moudle.ui.common.base.WithSearchViewActivity
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.xw.repo.XEditText
import java.io.Serializable

class SelectPatientActivity : WithSearchViewActivity() {

    /**
     * One fragment instance is made per activity, and the same object is both loaded as the root
     * fragment and bound to the search view.
     */
    private val selectPatientFragment = SelectPatientFragment()

    override fun getContentViewLayoutId(): Int = R.layout.view_common_search_with_list

    override fun initViewBlock() {
        setToolBarWithBack("选择病人")
        loadRootFragment(R.id.fragmentHome, selectPatientFragment)
        bindSearchWithListener(findViewById<XEditText>(R.id.searchView), selectPatientFragment)
    }

    override fun getScreenType(): Int = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    class SelectPatientFragment : CommonListFragment<ArchivesData, ArchivesAdapter>() {
        /**
         * nowPage and filter come from CommonListFragment, so paging and search text reach the
         * request only through that base class.
         */
        override fun requestClient() = MedicalApi.client
            .arcPageList(
                current = nowPage,
                name = filter
            )

        /**
         * position indexes dataList directly, so the adapter's rows must stay in step with
         * dataList.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            _mActivity.run {
                setResult(Activity.RESULT_OK, Intent().apply {
                    // The cast needs ArchivesData to be Serializable; if it isn't, the tap throws
                    // ClassCastException before any result is set.
                    putExtra("DATA", dataList[position] as Serializable)
                })
                finish()
            }
        }

        override fun getListAdapter() = ArchivesAdapter(dataList)
    }

}
