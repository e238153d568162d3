/*
 * Lists users page by page with search, and leads from a chosen user to that user's visit list.
 * The activity only hosts the nested UserListFragment. A row tap posts the user's id as a sticky
 * PovSelectEvent and then starts PovListWithDateRangeActivity, whose list fragment reads the id
 * from that event.
 */
package com.evvidex.medical_moudle.ui.raise.user

import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.cantant.IntentBuilder
import com.evvidex.medical_moudle.event.PovSelectEvent
import com.evvidex.medical_moudle.ui.common.CommonListFragment
import com.evvidex.medical_moudle.ui.common.base.WithSearchViewActivity
import com.evvidex.medical_moudle.ui.raise.adapter.UserDataAdapter
import com.evvidex.medical_moudle.ui.raise.entity.UserData
import com.evvidex.medical_moudle.ui.raise.pov.PovListWithDateRangeActivity
import com.evvidex.network.expand.ResBody
import com.evvidex.network.expand.Single
import com.evvidex.user.common.ResPageBody
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.xw.repo.XEditText

import io.reactivex.Observable

class UserListActivity : WithSearchViewActivity() {

    private val userListFragment = UserListFragment()

    override fun getScreenType(): Int = BaseActivity.AdaptScreenType.SCREEN_HEIGHT
    override fun getContentViewLayoutId(): Int = R.layout.view_common_search_with_list

    override fun initViewBlock() {
        // The TITLE extra is required, and the non-null assertion throws if the starting intent
        // lacks it.
        val title: String = intent.getStringExtra("TITLE")!!
        setToolBarWithBack(title)
        bindSearchWithListener(findViewById<XEditText>(R.id.searchView), userListFragment)
        loadRootFragment(R.id.fragmentHome, userListFragment)
    }

    class UserListFragment : CommonListFragment<UserData, UserDataAdapter>() {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // Posted before the next screen starts, so the sticky event is already waiting when
            // that screen's list fragment subscribes. Only userId is given here.
            Single.event.postSticky(PovSelectEvent(userId = dataList[position].userId))
            val builder = IntentBuilder()
            builder.context = _mActivity
            builder.clazz = PovListWithDateRangeActivity::class.java
            builder.title = dataList[position].nickName
            ActivityUtils.startActivity(builder.build())
        }

        override fun requestClient(): Observable<ResBody<ResPageBody<UserData>>> {
            // Requests the parent's current page, narrowed by the search text held in filter.
            return MedicalApi.client
                .userList(current = nowPage, name = filter)
        }

        override fun getListAdapter(): UserDataAdapter = UserDataAdapter(dataList)

    }
}
