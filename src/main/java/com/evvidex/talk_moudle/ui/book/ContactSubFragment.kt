/*
 * Loads all users and groups them by the key toPinyinWithCheck gives for each nickname. It then
 * shows them as header and contact rows in a sticky-header list, with a side bar for jumping
 * between sections. onViewCreated wires the adapter, listeners and side bar before it sends the
 * request. The response fills the shared data list, and both click and side-bar handlers index
 * into that list by position. Tapping a contact row opens either the group list or a private
 * conversation detail screen.
 */
package com.evvidex.talk_moudle.ui.book

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.base.expand.pinyin.toPinyinWithCheck
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.network.expand.asyncThread
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.api.IMApi
import com.evvidex.talk_moudle.configs.setDivider
import com.evvidex.talk_moudle.ui.book.adapter.ContactItemAdapter
import com.evvidex.talk_moudle.ui.book.bean.ContactInfoItem
import com.evvidex.talk_moudle.ui.common.WithSearchViewFragment
import com.evvidex.talk_moudle.ui.detail.PrivateConversationDetailActivity
import com.evvidex.talk_moudle.ui.group.GroupListActivity
import com.evvidex.weight.view.recyler.StickyHeaderItemDecoration
import kotlinx.android.synthetic.main.fragment_contact_sub.*

class ContactSubFragment :
    WithSearchViewFragment(),
    RecyclerView.OnItemTouchListener,
    BaseQuickAdapter.OnItemClickListener

{
    override fun getRootViewLayoutId(): Int {
        return R.layout.fragment_contact_sub
    }

    // Flat rows in display order. Adapter positions from clicks and side-bar lookups index into
    // this list directly.
    private  val data = mutableListOf<ContactInfoItem>()
    private  val  dataAdapter by lazy {
        ContactItemAdapter(data)
    }

    override fun searchWithText(filter: String) {

    }


    // Header rows are ignored. A GROUP row opens the group list with no extras, a PRIVATE row
    // opens the detail screen with that user's fields, and any other type does nothing.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        //不同的type 需要进入不同的界面
        if (data[position].isHeader) return
        val contactInfo = data[position].t
        when (data[position].type) {
            ContactInfoItem.GROUP -> {
                ActivityUtils.startActivity(GroupListActivity::class.java)
            }
            ContactInfoItem.PRIVATE -> {
                val intent = Intent(_mActivity, PrivateConversationDetailActivity::class.java)
                intent.putExtra("PRIVATE_ID", contactInfo.userId)
                intent.putExtra("PRIVATE_NAME", contactInfo.nickName)
                // A null avatar or sex falls back to a default, so these extras are never null.
                intent.putExtra("PRIVATE_AUTHOR", contactInfo.avatarPath ?: "")
                intent.putExtra("PRIVATE_GENDER", contactInfo.sex ?: "0")
                ActivityUtils.startActivity(intent)
            }
            else -> {

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindSearchView(searchView)
        dataAdapter.onItemClickListener = this
        dataView.addOnItemTouchListener(this)
        dataView.layoutManager = LinearLayoutManager(_mActivity)
        dataView.adapter = dataAdapter
        dataView.setDivider(_mActivity)
        val headerItemDecoration = StickyHeaderItemDecoration(R.id.headerTitle, 100)
        dataView.addItemDecoration(headerItemDecoration)
        sideBar.setWordSelectedListener { word, position ->
            //将#移动到最后并且滚动到0请看下面
            if(position==0){
                // Index 0 holds the createOther row, which the response adds first, so position 0
                // only needs to return to the top.
                dataView.smoothScrollToPosition(0)
                return@setWordSelectedListener
            }
            var targetIndex = -1
            // The labelled run lets return@outer stop forEachIndexed at the first header that
            // matches. If no header matches, for example a letter with no contacts, the handler
            // does nothing.
            run outer@ {
                data.forEachIndexed { index, contactInfoItem ->
                    if (contactInfoItem.isHeader) {
                        contactInfoItem.header?.let {
                            if (it == word) {
                                targetIndex = index
                                return@outer
                            }
                        }
                    }
                }
            }
            if(targetIndex==-1){
                return@setWordSelectedListener
            }
            dataView.scrollToPosition(targetIndex)
            //变成滚动在显示的列表最上角
            (dataView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(targetIndex, 0)
        }
        // The request is bound to the fragment lifecycle through destroyLife. Errors are only
        // logged.
        IMApi.client.getAllUser()
            .asyncThread(destroyLife())
            .subscribe({ result ->
                //添加subtitle头部
                data.add(ContactInfoItem.createOther())
                // Each user needs a non-null nickName, because !! throws otherwise. toSortedMap
                // uses natural String order, and '#' sorts before letters. That is why # is
                // skipped in the loop and appended after it, giving: other row, A with its users,
                // B with its users, and so on, then # with its users.
                val sortedMap = result.groupBy {
                    //#为用户名为空时候的  需要排序
                    toPinyinWithCheck(it.nickName!!)
                }.toSortedMap().apply {
                    //合并为新的数据源

                    forEach { (key, value) ->
                        if (key != "#") {
                            // Each section is one header row holding the key, followed by one row
                            // per user. Users keep the server's order, because groupBy preserves
                            // it.
                            data.add(ContactInfoItem(key))
                            val items: MutableList<ContactInfoItem> = mutableListOf()
                            value.forEach {
                                items.add(ContactInfoItem(it))
                            }
                            data.addAll(items)
                        }

                    }
                }
                // This section is added only when some nickname maps to #.
                sortedMap["#"] ?.apply {
                    data.add(ContactInfoItem("#"))
                    val items: MutableList<ContactInfoItem> = mutableListOf()
                    forEach {
                        items.add(ContactInfoItem(it))
                    }
                    data.addAll(items)
                }
                // The adapter is refreshed once, after every row has been added.
                dataAdapter.notifyDataSetChanged()
            }, { LogUtils.e(it) })
    }

}
