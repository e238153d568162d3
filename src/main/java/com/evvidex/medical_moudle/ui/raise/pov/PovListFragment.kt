/*
 * Lists visit records page by page, narrowed by a date range fixed at construction and by the user
 * and archive ids from the latest sticky PovSelectEvent. The parent list class drives paging and
 * search, and requestClient sends its current page and filter along with those ids and dates.
 * Tapping a row opens the edit screen for that record.
 */
package com.evvidex.medical_moudle.ui.raise.pov

import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.cantant.IntentBuilder
import com.evvidex.medical_moudle.event.PovSelectEvent
import com.evvidex.medical_moudle.ui.common.CommonListFragment
import com.evvidex.medical_moudle.ui.raise.adapter.PovDataAdapter
import com.evvidex.medical_moudle.ui.raise.entity.PovData
import com.evvidex.medical_moudle.ui.raise.operation.PovOperationActivity
import com.evvidex.network.expand.ResBody
import com.evvidex.user.common.ResPageBody

import io.reactivex.Observable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PovListFragment(
    private val beginDate: String? = null,
    private val endDate: String? = null
) : CommonListFragment<PovData, PovDataAdapter>() {

    /**
     * Null until a PovSelectEvent arrives; povList then gets null for arcId.
     */
    var arcId: String? = null

    var userId: String? = null

    /**
     * Sticky, so an event posted before this fragment subscribes still arrives once it does. Both
     * ids are replaced by each event, so a later event does not keep an id from an earlier one.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getSearchEvent(event: PovSelectEvent) {
        this.userId = event.userId
        this.arcId = event.arcId
        LogUtils.i("userId  -> $userId")
        LogUtils.i("arcId   -> $arcId")
    }

    override fun notifyRefreshList(tag: String) {
        // Only a refresh broadcast tagged with this class name reloads the list, and other tags
        // are ignored.
        if (tag == "PovListFragment") {
            swipeRefresh()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val entity = dataList[position]
        val builder = IntentBuilder()
        // UPDATA opens the screen in edit mode, carrying the row's arcId and the record itself.
        builder.operation = "UPDATA"
        builder.context = _mActivity
        builder.clazz = PovOperationActivity::class.java
        builder.tag = entity.arcId
        builder.data = entity
        builder.title = entity.name
        ActivityUtils.startActivity(builder.build())
    }

    /**
     * Null ids or dates are passed to the request as they are.
     */
    override fun requestClient(): Observable<ResBody<ResPageBody<PovData>>> =
        MedicalApi.client.povList(
            userId = userId,
            arcId = arcId,
            current = nowPage,
            name = filter,
            beginDate = beginDate,
            endDate = endDate
        )

    override fun getListAdapter(): PovDataAdapter = PovDataAdapter(dataList)
}
