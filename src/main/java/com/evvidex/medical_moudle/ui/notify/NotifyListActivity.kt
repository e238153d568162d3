/*
 * Shows a paged list of notices in a host screen and opens a detail screen for the one tapped. The
 * activity only sets the toolbar and places NotifyFragment in the fragmentHome container. The
 * fragment supplies the page request and the adapter to CommonListFragment, which provides the
 * inherited dataList and nowPage. NotifyAdapter shows each NotifyData as its title on the left and
 * its upload time on the right. A tap passes that NotifyData to NotifyDetailActivity.
 */
package com.evvidex.medical_moudle.ui.notify

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.cantant.IntentBuilder
import com.evvidex.medical_moudle.ui.common.CommonListFragment
import com.evvidex.medical_moudle.ui.notify.detail.NotifyDetailActivity
import com.evvidex.user.common.NotifyData
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity

@Route(path = "/medical/notify")
class NotifyListActivity : NormalActivity() {

    override fun getContentViewLayoutId() = R.layout.view_common_only_list

    override fun initViewBlock() {
        setToolBarWithBack("通知公告")
        loadRootFragment(R.id.fragmentHome, NotifyFragment())
    }

    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    class NotifyFragment : CommonListFragment<NotifyData, NotifyAdapter>() {

        /**
         * Asks for the page numbered by the inherited nowPage, so each call fetches whatever page
         * the list is on at that moment.
         */
        override fun requestClient() = MedicalApi.client.artPage(current = nowPage)

        /**
         * The adapter wraps the same dataList the fragment fills, so row positions and list
         * indexes match.
         */
        override fun getListAdapter() = NotifyAdapter(dataList)

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            ActivityUtils.startActivity(
                IntentBuilder()
                    .setContext(_mActivity).setClazz(NotifyDetailActivity::class.java)
                    .setData(dataList[position])
                    .build()
            )
        }
    }

    class NotifyAdapter(data: MutableList<NotifyData>) :
        BaseQuickAdapter<NotifyData, BaseViewHolder>(
            R.layout.list_item_common_single_line_record,
            data
        ) {

        override fun convert(helper: BaseViewHolder, data: NotifyData?) {
            // A null item sets no text, so the row keeps whatever its reused holder showed before.
            data?.let {
                helper.setText(R.id.leftTv, it.title)
                helper.setText(R.id.rightTv, it.uploadTime)
            }
        }
    }
}
