/*
 * Loads the group list from IMApi and shows it through GroupItemAdapter. Tapping a row opens
 * GroupConversationDetailActivity for that group. The create_group menu item starts
 * SelectContactActivity with request code 100, and an OK result for that code loads the list
 * again. groupList is the one list both the adapter renders and onItemClick indexes, so row
 * positions and list indices always match.
 */
package com.evvidex.talk_moudle.ui.group

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.network.expand.asyncThread
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.api.IMApi
import com.evvidex.talk_moudle.configs.setDivider
import com.evvidex.talk_moudle.ui.detail.GroupConversationDetailActivity
import com.evvidex.talk_moudle.ui.group.bean.GroupItem
import com.evvidex.talk_moudle.ui.select.SelectContactActivity
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.NormalActivity
import kotlinx.android.synthetic.main.activity_group_list.*

@Route(path = "/talk/group")
class GroupListActivity :NormalActivity(), BaseQuickAdapter.OnItemClickListener{

    // The adapter is built over this same instance, so changing its contents and then notifying
    // the adapter refreshes the rows.
    private val groupList = arrayListOf<GroupItem>()

    private val groupAdapter = GroupItemAdapter(groupList)

    @SuppressLint("CheckResult")
    private fun requestData(){
        IMApi.client.getGroupList()
            .asyncThread(destroyLife(this))
            .subscribe({
                // The whole list is replaced rather than appended to, so reloading after a group
                // is created never duplicates rows. On error only a log entry is written and the
                // previous rows stay.
                groupList.clear()
                groupList.addAll(it)
                groupAdapter.notifyDataSetChanged()
            }, {LogUtils.e(it)})
    }

    override fun getContentViewLayoutId(): Int = R.layout.activity_group_list

    @SuppressLint("CheckResult")
    override fun initViewBlock() {
        setToolBarWithBack("诊疗会议")
        groupAdapter.onItemClickListener = this

        // The layout manager and adapter are attached before requestData, so the first result has
        // somewhere to render.
        dataView.layoutManager = LinearLayoutManager(this)
        dataView.adapter=groupAdapter
        dataView.setDivider(this)

        requestData()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 pairs with the request started from the create_group menu item. A cancelled or
        // failed selection leaves the list as it is.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK){
            //更新列表
            requestData()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.create_group,menu)
        return true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position comes from the adapter, whose data is groupList, so it is a valid index
        // here.
        val group = groupList[position]

        val intent = Intent(this,GroupConversationDetailActivity::class.java)
        // The conversation is identified by rongGroupId. The name is passed only alongside it.
        intent.putExtra("GROUP_ID",group.rongGroupId)
        intent.putExtra("GROUP_NAME",group.groupName)

        ActivityUtils.startActivity(intent)
    }

    @SuppressLint("ResourceType")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.create_group){
            ActivityUtils.startActivityForResult(this, SelectContactActivity::class.java, 100)
        }
        // True is returned for every menu item, so items other than create_group are also reported
        // as handled.
        return true
    }



}
