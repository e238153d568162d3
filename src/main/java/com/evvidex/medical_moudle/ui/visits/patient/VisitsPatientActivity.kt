/*
 * Lists the patients of one visit, with search. The activity reads the visit id from the "TAG"
 * intent extra and builds a VisitsPatientFragment from it. It then binds the search view to that
 * fragment and loads it. The fragment asks specVisitList for pages filtered by name, and
 * VisitsPatientAdapter draws each MedicalData row. Tapping a row opens
 * VisitsMedicalOperationActivity in "UPDATA" mode with that row's data.
 */
package com.evvidex.medical_moudle.ui.visits.patient

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.cantant.IntentBuilder
import com.evvidex.medical_moudle.ui.common.CommonListFragment
import com.evvidex.medical_moudle.ui.common.base.WithSearchViewActivity
import com.evvidex.medical_moudle.ui.medical.MedicalData
import com.evvidex.medical_moudle.ui.visits.operation.VisitsMedicalOperationActivity
import com.evvidex.network.expand.ResBody
import com.evvidex.network.loader.ImageLoader
import com.evvidex.user.common.ResPageBody
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import io.reactivex.Observable

class VisitsPatientActivity : WithSearchViewActivity() {

    /**
     * This is lazy because the intent can only be read once the activity exists; `!!` throws if
     * "TAG" is missing.
     */
    private val visitsPatientFragment by lazy {
        VisitsPatientFragment(intent.getStringExtra("TAG")!!)
    }

    override fun getContentViewLayoutId() = R.layout.view_common_search_with_list

    override fun initViewBlock() {
        setToolBarWithBack("患者")
        bindSearchWithListener(findViewById(R.id.searchView), visitsPatientFragment)
        loadRootFragment(R.id.fragmentHome, visitsPatientFragment)
    }

    /**
     * 屏幕显示类型
     */
    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    class VisitsPatientFragment() :
        CommonListFragment<MedicalData, VisitsPatientAdapter>() {
        // Kept in the arguments, so a fragment that Android restores has it too.
        constructor(visitId: String) : this() {
            arguments = Bundle().apply { putString("VISIT_ID", visitId) }
        }
        /**
         * This throws if "VISIT_ID" is absent, for example when the no-argument constructor was
         * used without setting arguments.
         */
        private val visitId by lazy { requireArguments().getString("VISIT_ID")!! }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // The position indexes the same dataList the adapter was given, so the clicked row and
            // the data match.
            val data = dataList[position]
            val intent = IntentBuilder().apply {
                setOperation("UPDATA")
                setContext(_mActivity)
                setClazz(VisitsMedicalOperationActivity::class.java)
                setTitle(data.name)
                // The tag is the row's own visitId, not the fragment's visitId.
                setTag(data.visitId)
                setData(data)
            }.build()

            startActivity(intent)
        }

        /**
         * nowPage and filter are read on each call, so each request uses whatever page and search
         * text are current.
         */
        override fun requestClient(): Observable<ResBody<ResPageBody<MedicalData>>> =
            MedicalApi.client.specVisitList(visitId = visitId, current = nowPage, name = filter)


        /**
         * The adapter gets the fragment's dataList, which is the list onItemClick indexes.
         */
        override fun getListAdapter() = VisitsPatientAdapter(dataList)
    }

    class VisitsPatientAdapter(data: MutableList<MedicalData>) :
        BaseQuickAdapter<MedicalData, BaseViewHolder>(
            R.layout.list_item_common_view_with_left_author,
            data
        ) {
        override fun convert(helper: BaseViewHolder, data: MedicalData?) {
            // A null row is skipped, so its views are left as they were.
            if (data != null) {
                val author = helper.getView<ImageView>(R.id.author)
                ImageLoader.loadImage(data.arcPhoto, author)
                helper.setText(R.id.leftTopTv, data.name)
                helper.setText(R.id.rightTopTv, data.tel)
                helper.setText(R.id.leftBottomTv, data.currentAddr)

            }
        }

    }
}
