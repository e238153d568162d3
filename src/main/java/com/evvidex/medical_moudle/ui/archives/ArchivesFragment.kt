/*
 * Shows the paged health archive list. The shared list base calls requestClient for each page with
 * the current search filter, fills ArchivesAdapter from dataList, and forwards row taps to
 * onItemClick, which opens the edit screen.
 */
package com.evvidex.medical_moudle.ui.archives

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.ui.common.CommonListFragment
import com.evvidex.medical_moudle.ui.common.listener.WithSearchListener
import com.evvidex.network.expand.ResBody
import com.evvidex.user.common.ResPageBody
import io.reactivex.Observable

//健康档案列表页
class ArchivesFragment : CommonListFragment<ArchivesData,ArchivesAdapter>(),
    WithSearchListener {

    override fun notifyRefreshList(tag: String) {
        // Only the exact tag "ArchivesFragment" reloads the list; any other tag is ignored.
        if (tag == "ArchivesFragment"){
            swipeRefresh()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position indexes dataList directly, which stays valid because the adapter is built
        // on that same list.
        val data = dataList[position]
        val intent = Intent(_mActivity,ArchivesOperationActivity::class.java)
        // The literal "UPDATA" selects edit mode, and the record's arcId travels separately as
        // TAG.
        intent.putExtra("OPERATION", "UPDATA")
        intent.putExtra("TITLE", data.name)
        intent.putExtra("DATA", data)
        intent.putExtra("TAG", data.arcId)
        ActivityUtils.startActivity(intent)

    }

    override fun getListAdapter(): ArchivesAdapter = ArchivesAdapter(dataList)

    override fun requestClient(): Observable<ResBody<ResPageBody<ArchivesData>>> {
        // nowPage and filter are read at call time, so each request carries the current page and
        // search text.
        return MedicalApi.client.arcPageList(current = nowPage, name = filter)
    }
}
