/*
 * Pages through the records of one archive using medPageListByArcId, while CommonListFragment
 * supplies nowPage, the shared dataList and refreshing. Tapping a row opens
 * MedicalOperationActivity in NORMAL mode with that row's MedicalData and this fragment's title.
 */
package com.evvidex.medical_moudle.ui.medical

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.ui.common.CommonListFragment
import com.evvidex.network.expand.ResBody
import com.evvidex.user.common.ResPageBody
import io.reactivex.Observable

class MedicalByArcIdListFragment() : CommonListFragment<MedicalData, MedicalAdapter>(){

    // Kept in the arguments, so a fragment that Android restores has them too.
    constructor(arcId: String, title: String) : this() {
        arguments = Bundle().apply { putString("ARC_ID", arcId); putString("TITLE", title) }
    }
    /**
     * Read lazily from the arguments; the !! requires that the fragment was built through the
     * two-argument constructor.
     */
    private val arcId by lazy { requireArguments().getString("ARC_ID")!! }
    private val title by lazy { requireArguments().getString("TITLE")!! }

    override fun requestClient(): Observable<ResBody<ResPageBody<MedicalData>>> {
        return MedicalApi.client.medPageListByArcId(arcId = arcId, current = nowPage)
    }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = dataList[position]
        Intent(_mActivity,MedicalOperationActivity::class.java).apply {
            putExtra("TITLE",title)
            putExtra("OPERATION","NORMAL")
            putExtra("DATA",data)
        }.run { ActivityUtils.startActivity(this) }
    }

    override fun getListAdapter(): MedicalAdapter {
       return MedicalAdapter(dataList)
    }

    /**
     * A refresh request reloads this list only when its tag equals this class's simple name,
     * MedicalByArcIdListFragment; any other tag is ignored.
     */
    override fun notifyRefreshList(tag: String) {
        if (tag==this::class.java.simpleName){
            swipeRefresh()
        }
    }


}
