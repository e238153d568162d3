/*
 * Pages through archives with arcMedPageList, passing the base class's nowPage as the page and its
 * filter as the name, and shows them with ArchivesAdapter over the shared dataList.
 */
package com.evvidex.medical_moudle.ui.medical

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.ui.archives.ArchivesAdapter
import com.evvidex.medical_moudle.ui.archives.ArchivesData
import com.evvidex.medical_moudle.ui.common.CommonListFragment
import com.evvidex.network.expand.ResBody
import com.evvidex.user.common.ResPageBody
import io.reactivex.Observable

class MedicalFragment : CommonListFragment<ArchivesData, ArchivesAdapter>() {
    /**
     * Opens that archive's record list, with arcId as TAG, name as TITLE and the whole
     * ArchivesData as DATA, which are the extras MedicalByArcIdListActivity reads.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = dataList[position]
        Intent(_mActivity, MedicalByArcIdListActivity::class.java).apply {
            putExtra("TAG", data.arcId)
            putExtra("TITLE", data.name)
            putExtra("DATA", data)
        }.run { ActivityUtils.startActivity(this) }
    }

    override fun requestClient(): Observable<ResBody<ResPageBody<ArchivesData>>> {
        return MedicalApi.client.arcMedPageList(current = nowPage, name = filter)
    }

    override fun getListAdapter(): ArchivesAdapter {
        return ArchivesAdapter(dataList)
    }
}
