/*
 * Shows the checks of one check type as a paged, searchable list on top of CommonListFragment.
 * Tapping an entry opens CheckOperationActivity in update mode for that entry.
 */
package com.evvidex.medical_moudle.ui.check.sub

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.event.CheckTypeValueEvent
import com.evvidex.medical_moudle.ui.check.operation.CheckOperationActivity
import com.evvidex.medical_moudle.ui.common.CommonListFragment
import com.evvidex.network.expand.ResBody
import com.evvidex.network.expand.Single
import com.evvidex.user.common.ResPageBody
import com.blankj.utilcode.util.ActivityUtils
import io.reactivex.Observable

/**
 * checkType is passed in once, kept in the arguments (so a fragment that Android restores has it
 * too), and reused both for every page request and for the event posted on item click.
 */
class CheckListByTypeFragment()
    : CommonListFragment<CheckListByTypeData, CheckListByTypeAdapter>() {
    constructor(checkType: String) : this() {
        arguments = Bundle().apply { putString("CHECK_TYPE", checkType) }
    }
    /**
     * Read on first use and requires the CHECK_TYPE argument, so an instance made with the
     * no-argument constructor and given no arguments throws here, from requireArguments or the !!.
     */
    private val checkType by lazy { requireArguments().getString("CHECK_TYPE")!! }

    override fun requestClient(): Observable<ResBody<ResPageBody<CheckListByTypeData>>> {
        // The page number and search filter come from the base class state, so refresh and
        // load-more both reuse this single request.
        return MedicalApi.client.checkListByType(checkType = checkType, current = nowPage, name = filter)
    }

    override fun getListAdapter(): CheckListByTypeAdapter {
       return CheckListByTypeAdapter(dataList)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = dataList[position]
        ActivityUtils.startActivity(Intent(_mActivity, CheckOperationActivity::class.java).apply {
            putExtra("OPERATION", "UPDATA")
            putExtra("TITLE", data.name)
            putExtra("DATA", data)

            // Posted sticky while the intent is built, before the activity starts, so a subscriber
            // that registers later in the new screen still receives the check type.
            Single.event.postSticky(CheckTypeValueEvent(checkType))
        })
    }

    override fun notifyRefreshList(tag: String) {
        // Only a ListRefreshEvent tagged with this class's name reloads the list; any other tag is
        // ignored.
        if(tag == "CheckListByTypeFragment") swipeRefresh()
    }
}
