package com.evvidex.medical_moudle.ui.medical

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.ui.common.CommonListFragment
import com.evvidex.network.expand.ResBody
import com.evvidex.user.common.ResPageBody
import e.a.a.b
import g.a.o_2

class MedicalByArcIdListFragment(
    private val arcId: String,
    private val title: String
) : CommonListFragment<MedicalData, MedicalAdapter>(){

    override fun requestClient(): o_2<ResBody<ResPageBody<MedicalData>>> {
        // Every page is restricted to the arcId that the activity took from its TAG extra.
        return MedicalApi.client.medPageListByArcId(arcId = arcId, nowPage = nowPage)
    }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = dataList[position] as MedicalData
        Intent(_mActivity,MedicalOperationActivity::class.java).apply {
            putExtra("TITLE",title)
            // NORMAL opens the record with the detail menu; only INSERT gets the save menu in
            // MedicalOperationActivity.
            putExtra("OPERATION","NORMAL")
            putExtra("DATA",data)
        }.run { b.H1(this) }
    }

    override fun getListAdapter(): MedicalAdapter {
       return MedicalAdapter(dataList)
    }

    override fun notifyRefreshList(tag: String) {
        // Refreshes only when the tag equals this class's simple name,
        // "MedicalByArcIdListFragment".
        if (tag==this::class.java.simpleName){
            swipeRefresh()
        }
    }


}
