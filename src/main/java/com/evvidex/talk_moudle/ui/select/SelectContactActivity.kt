/*
 * Lets the user pick contacts from the full user list and create a group from them. Contacts are
 * fetched in initViewBlock into selectList, which the adapter shares. Taps flip a contact's
 * delFlag between 0 and 1 and adjust counter, so the flags and the counter must change together.
 * The confirm menu asks for a group name and posts the flagged contacts as members, and reset
 * clears every flag. On success the activity sets RESULT_OK and finishes.
 */
package com.evvidex.talk_moudle.ui.select

import android.annotation.SuppressLint
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.network.expand.asyncThread
import com.evvidex.network.expand.toJson
import com.evvidex.network.expand.toJsonBody
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.api.IMApi
import com.evvidex.talk_moudle.configs.CommitCallback
import com.evvidex.talk_moudle.configs.loading
import com.evvidex.talk_moudle.configs.setDivider
import com.evvidex.talk_moudle.ui.book.bean.ContactInfo
import com.evvidex.talk_moudle.ui.group.bean.GroupItem
import com.evvidex.weight.expand.dialog.hintInput
import com.evvidex.weight.expand.dialog.hintMessage
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.NormalActivity

class SelectContactActivity : NormalActivity(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Number of contacts whose delFlag is 1. onItemClick and reset keep it in step, and confirm
     * checks it.
     */
    private var counter = 0
    private val selectList = ArrayList<ContactInfo>()

    /**
     * The adapter holds selectList itself, so editing the list and then notifying the adapter
     * refreshes the rows.
     */
    private val selectAdapter = SelectAdapter(selectList)

    private fun commitCreateGroupData(groupName: String) {
        // contacts with delFlag == 1 are the selected ones
        val groupMembers =
            selectList.filter { it.delFlag == 1 }.map { contactInfo: ContactInfo ->
                GroupItem.member().apply { member = contactInfo.userId }
            }
        val data = GroupItem.group().apply {
            this.groupName = groupName
            rongGroupUserLists = groupMembers.toMutableList()
        }
        LogUtils.json(data.toJson())
        // The success block shows a dialog, and only its ok action sets RESULT_OK and closes the
        // screen.
        IMApi.client.createGroup(body = data.toJsonBody())
            .loading()
            .asyncThread(destroyLife())
            .subscribe(CommitCallback {
                hintMessage(message = "创建群组成功", ok = {
                    setResult(RESULT_OK)
                    finish()
                })
            })
    }

    @SuppressLint("SetTextI18n")
    private fun showCount() {
        findViewById<TextView>(R.id.selectCount).text = "已选择：$counter"
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.activity_select_contact
    }

    override fun initViewBlock() {
        setToolBarWithBack("请选择")
        selectAdapter.onItemClickListener = this
        findViewById<RecyclerView>(R.id.dataView).apply {
            layoutManager = LinearLayoutManager(this@SelectContactActivity)
            adapter = selectAdapter
            setDivider(this@SelectContactActivity)
        }

        // Results are appended to selectList and every row is redrawn. On error the failure is
        // only logged and the list stays as it was.
        IMApi.client.getAllUser().asyncThread(destroyLife())
            .subscribe({ selectList.addAll(it);selectAdapter.notifyDataSetChanged() }, { LogUtils.e(it) })

        // Shows the starting count of 0 before any contacts arrive.
        showCount()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.confirm, menu)
        return true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val tappedContact = selectList[position]
        // Example: tapping an unselected row sets delFlag to 1 and moves counter from 2 to 3, and
        // a second tap restores 0 and 2.
        if (tappedContact.delFlag == 0) {
            tappedContact.delFlag = 1
            counter++
        } else {
            tappedContact.delFlag = 0
            counter--
        }
        showCount()
        // Redraws only the tapped row, so its check image picks up the new level.
        selectAdapter.notifyItemRangeChanged(position, 1)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.confirm -> {
                // The name prompt appears only when at least one contact is selected. Otherwise a
                // hint is shown.
                if (counter > 0) {
                    hintInput("请设置群组名称") {
                        commitCreateGroupData(it)
                    }
                } else
                    hintMessage("请选择联系人")
            }
            R.id.reset -> {
                // Clearing the flags and setting counter to 0 together keeps the displayed count
                // matching the rows.
                selectList.forEach {
                    it.delFlag = 0
                }
                selectAdapter.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.dataView).scrollToPosition(0)
                counter = 0
                showCount()
            }
        }
        // Every item, including the two handled here, still gets the superclass result.
        return super.onOptionsItemSelected(item)
    }

}
