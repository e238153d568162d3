/*
 * Shows a searchable, paged list of archive records and opens PovListSearchActivity for the one
 * tapped. The activity reads a required TITLE extra, binds the search field to the embedded
 * ArcListFragment, and then mounts that fragment. The fragment requests pages through
 * arcMedPageList, using its nowPage and filter state. On a tap it posts a sticky PovSelectEvent
 * carrying the record's arcId, then starts the next screen with the record's name as title and the
 * same arcId as tag.
 */
package com.evvidex.medical_moudle.ui.raise.arc

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.cantant.IntentBuilder
import com.evvidex.medical_moudle.event.PovSelectEvent
import com.evvidex.medical_moudle.ui.archives.ArchivesData
import com.evvidex.medical_moudle.ui.common.CommonListFragment
import com.evvidex.medical_moudle.ui.common.base.WithSearchViewActivity
import com.evvidex.medical_moudle.ui.raise.adapter.ArcDataAdapter
import com.evvidex.medical_moudle.ui.raise.pov.PovListSearchActivity
import com.evvidex.network.expand.ResBody
import com.evvidex.network.expand.Single
import com.evvidex.user.common.ResPageBody
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.xw.repo.XEditText
import io.reactivex.Observable

class ArcListActivity : WithSearchViewActivity() {
    /**
     * A single instance, so the search binding and the mounted fragment refer to the same object.
     */
    private val arcListFragment = ArcListFragment()
    override fun getContentViewLayoutId(): Int = R.layout.view_common_search_with_list
    override fun initViewBlock() {
        // The !! throws if the launching intent has no TITLE extra.
        val title = intent.getStringExtra("TITLE")!!
        setToolBarWithBack(title)
        bindSearchWithListener(findViewById<XEditText>(R.id.searchView), arcListFragment)
        loadRootFragment(R.id.fragmentHome, arcListFragment)
    }

    override fun getScreenType(): Int = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    class ArcListFragment : CommonListFragment<ArchivesData, ArcDataAdapter>() {
        override fun requestClient(): Observable<ResBody<ResPageBody<ArchivesData>>> =
            MedicalApi.client.arcMedPageList(current = nowPage, name = filter)

        override fun getListAdapter(): ArcDataAdapter = ArcDataAdapter(dataList)
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The event is posted before the next activity starts, so it relies on sticky delivery
            // to reach a receiver that registers later.
            Single.event.postSticky(PovSelectEvent(dataList[position].arcId))
            ActivityUtils.startActivity(IntentBuilder().setContext(_mActivity)
                .setClazz(PovListSearchActivity::class.java)
                .setTitle(dataList[position].name)
                .setTag(dataList[position].arcId)
                .build())
        }
    }
}
