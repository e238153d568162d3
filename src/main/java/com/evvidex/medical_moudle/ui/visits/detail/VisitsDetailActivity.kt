/*
 * Shows one person's profile from a VisitsData passed in the intent and lists that person's visit
 * records in a sectioned list below it. The activity fills the profile views, then loads an inner
 * fragment configured through an apply block with the name, the "TAG" extra and an adapter built
 * over the fragment's dataList. The fragment requests pages from MedicalApi.visitList, turns each
 * page into section items and appends them to dataList, which the adapter renders. Tapping a
 * record opens VisitsPatientActivity; the add menu item opens VisitsMedicalOperationActivity.
 */
package com.evvidex.medical_moudle.ui.visits.detail

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.base.utils.nowDate
import com.evvidex.base.utils.nowDateAgo
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.cantant.IntentBuilder
import com.evvidex.medical_moudle.picker.PickerDictData
import com.evvidex.medical_moudle.ui.common.CommonSectionListFragment
import com.evvidex.medical_moudle.ui.common.section.SingleSectionItem
import com.evvidex.medical_moudle.ui.visits.entity.VisitsData
import com.evvidex.medical_moudle.ui.visits.operation.VisitsMedicalOperationActivity
import com.evvidex.medical_moudle.ui.visits.patient.VisitsPatientActivity
import com.evvidex.network.expand.ResBody
import com.evvidex.network.loader.ImageLoader
import com.evvidex.user.common.ResPageBody
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity
import com.uber.autodispose.autoDispose
import io.reactivex.Observable

class VisitsDetailActivity :
    NormalActivity() {

    /**
     * Lazy, so the read and cast happen on first use; the intent must carry a VisitsData under
     * "DATA" or the cast throws.
     */
    private val detailData by lazy {
        intent.getSerializableExtra("DATA") as VisitsData
    }

    /**
     * Runs the block with the new fragment as receiver before it is attached, so the fields set
     * there exist before the fragment's onCreate.
     */
    private inline fun visitsDetailFragment(block:VisitsDetailFragment.()->Unit):VisitsDetailFragment=
        VisitsDetailFragment().apply(block)

    override fun getContentViewLayoutId(): Int =
        R.layout.activity_visits_detail


    override fun initViewBlock() {
        // The "TITLE" extra is required; if it is missing, !! throws.
        val title = intent.getStringExtra("TITLE")!!
        setToolBarWithBack(title)

        val photo = detailData.photo
        val author = findViewById<ImageView>(R.id.author)
        ImageLoader.loadImage(photo,author)

        findViewById<TextView>(R.id.nameEdit).text=detailData.name

        findViewById<TextView>(R.id.ageEdit).text=detailData.age.toString()

        findViewById<TextView>(R.id.birthdayTv).text=detailData.birthday

        // The stored codes for nation, culture and rank are shown as labels looked up in the named
        // dictionaries "nation", "culture" and "user_duties".
        findViewById<TextView>(R.id.nationTv).text=
            PickerDictData.getLabelFromDictByValue(
                "nation",
                detailData.nation)

        findViewById<TextView>(R.id.cultureTv).text=
            PickerDictData.getLabelFromDictByValue(
                "culture",
                detailData.culture)
        findViewById<TextView>(R.id.rankTv).text=
            PickerDictData.getLabelFromDictByValue(
                "user_duties",
                detailData.rank)
        findViewById<TextView>(R.id.telEdit).text=detailData.tel

        loadRootFragment(
            R.id.fragmentHome,
            visitsDetailFragment {
                this.titleInfo =detailData.name
                this.specId=intent.getStringExtra("TAG")!!
                // Inside this block dataList is the fragment's own list, so the adapter and the
                // fragment share one list and every item added to dataList becomes a row.
                this.adapter = VisitsDetailMedicalAdapter(dataList)
            }
        )
    }

    class VisitsDetailFragment:
        CommonSectionListFragment<VisitsData, VisitsDetailMedicalAdapter>(){

        /**
         * These lateinit fields are set in the activity's apply block before loadRootFragment, and
         * set again from the saved state when Android restores the fragment.
         */
        lateinit var specId:String
        lateinit var titleInfo:String
        lateinit var adapter: VisitsDetailMedicalAdapter

        override fun onCreate(savedInstanceState: Bundle?) {
            // The bundle is null on first creation, so the values from the activity's apply block
            // stay; on restore they are read back and the adapter is rebuilt, all before
            // super.onCreate runs.
            savedInstanceState?.run {
                specId = getString("specId")!!
                titleInfo = getString("titleInfo")!!
                adapter = VisitsDetailMedicalAdapter(dataList)
            }
            super.onCreate(savedInstanceState)
        }

        /**
         * Only specId and titleInfo are saved; the adapter is not saved and is rebuilt in
         * onCreate.
         */
        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            outState.putString("specId", specId)
            outState.putString("titleInfo", titleInfo)
        }
        override fun getListAdapter(): VisitsDetailMedicalAdapter {
            return adapter
        }

        /**
         * Refreshes only for the tag "VisitsDetailFragment"; any other tag is ignored.
         */
        override fun notifyRefreshList(tag: String) {
            if (tag == "VisitsDetailFragment") {
                swipeRefresh()
            }
        }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // Position indexes dataList, the list the adapter shows, so header rows occupy
            // positions too; taps on them do nothing.
            val item = dataList[position]
            if (!item.isHeader){
                val data = item.t
                val intent = IntentBuilder().apply {
                    context = _mActivity
                    clazz = VisitsPatientActivity::class.java
                    operation = "UPDATA"
                    title = titleInfo
                    tag = data.visitId
                    this.data = data
                }.build()
                startActivity(intent)
            }
        }

        /**
         * Asks for page nowPage of visits for specId, dated from nowDateAgo(100) to nowDate().
         */
        override fun requestClient(): Observable<ResBody<ResPageBody<VisitsData>>> {
            return MedicalApi.client.visitList(
                current = nowPage,
                specId = specId,
                beginDate = nowDateAgo(100),
                endDate =  nowDate()
            )
        }

        /**
         * A refreshed first page of three visits becomes four items with the header at index 0; an
         * empty page gets no header and adds nothing. The subscription is disposed with the
         * lifecycle given by destroyLife().
         */
        override fun addRefreshData(data: MutableList<VisitsData>) {
            getSectionList(data)
                .doOnNext {
                    // a non-empty first page starts with its section header
                    if (it.isNotEmpty()){
                        it.add(0, SingleSectionItem("出诊记录"))
                    }
                }
                .autoDispose(destroyLife())
                .subscribe {
                    dataList.addAll(it)
                }

        }

        /**
         * Later pages get no header, so their records continue under the one added on refresh.
         */
        override fun addLoadMoreData(data: MutableList<VisitsData>) {
            getSectionList(data)
                .autoDispose(destroyLife())
                .subscribe {
                    dataList.addAll(it)
                }
        }
    }

    /**
     * Uses one layout for record rows and another for section headers, chosen per item by the
     * section adapter.
     */
    class VisitsDetailMedicalAdapter(data :MutableList<SingleSectionItem<VisitsData>>):
        BaseSectionQuickAdapter<SingleSectionItem<VisitsData>,BaseViewHolder>(
            R.layout.list_item_common_single_line_record,
            R.layout.list_item_section_header,
            data
        ){
        override fun convert(helper: BaseViewHolder, item: SingleSectionItem<VisitsData>?) {
            // A null item is skipped; a record row shows visitPlace on the left and beginDate on
            // the right.
            item?.run {
                t.run {
                    helper.setText(R.id.leftTv,visitPlace)
                    helper.setText(R.id.rightTv,beginDate)
                }
            }
        }

        /**
         * A header row shows the item's header text, such as the one added on refresh.
         */
        override fun convertHead(helper: BaseViewHolder?, item: SingleSectionItem<VisitsData>?) {
            item?.apply {
                helper?.setText(R.id.headerTitle,header)
            }
        }
    }

    /**
     * Returning true makes the inflated add menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add,menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the add item starts the insert screen, keyed by this person's visitId; the result
        // is still the superclass's, whichever item was picked.
        if (item.itemId==R.id.add){
            val intent = IntentBuilder().apply {
                context = this@VisitsDetailActivity
                clazz = VisitsMedicalOperationActivity::class.java
                operation = "INSERT"
                title = "新增出诊记录"
                tag = detailData.visitId
            }.build()

            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Tells the base activity which screen adaptation type to apply.
     */
    override fun getScreenType(): Int =BaseActivity.AdaptScreenType.SCREEN_HEIGHT

}
