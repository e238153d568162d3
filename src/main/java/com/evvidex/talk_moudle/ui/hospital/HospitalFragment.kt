/*
 * Builds a dashboard-style screen with four parts: a flipping text marquee, an auto-playing image
 * banner, a four-column grid of function tiles and a grouped bar chart. The views come from
 * synthetic accessors on fragment_hospital, so they are only touched after the view exists.
 * onViewCreated fills each widget once, and onStart/onStop start and stop the marquee and banner
 * animations as the fragment becomes visible or hidden. The grid adapter and the click handler
 * both use the same lazily built itemModels list, so adapter positions map directly onto it.
 */
package com.evvidex.talk_moudle.ui.hospital

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.blankj.utilcode.util.ToastUtils
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.evvidex.talk_moudle.R
import com.evvidex.weight.ui.fragment.NormalFragment
import kotlinx.android.synthetic.main.fragment_hospital.*

class HospitalFragment : NormalFragment() {
    data class FunctionItemModel(val title: String, @DrawableRes val drawableId: Int)

    class FuncAdapter(data: List<FunctionItemModel>) :
        BaseQuickAdapter<FunctionItemModel, BaseViewHolder>(
            R.layout.list_item_hospital_function, data
        ) {
        /**
         * A null item is skipped, leaving the recycled cell's previous icon and title in place.
         */
        override fun convert(helper: BaseViewHolder, item: FunctionItemModel?) {
            item?.let {
                helper.setImageResource(R.id.funcIcon, it.drawableId)
                helper.setText(R.id.funcTitle, it.title)
            }
        }
    }

    override fun getRootViewLayoutId(): Int {
        return R.layout.fragment_hospital
    }

    override fun onStart() {
        super.onStart()
        // Animations run only while the fragment is started; onStop undoes exactly these two
        // calls.
        marqueeView.startFlipping()
        banner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        marqueeView.stopFlipping()
        banner.stopAutoPlay()
    }

    private fun aboutBarChart() {
        //改变一些属性，包括有数据了之后，x轴分组标题居中
        val xAxis = barChart.xAxis
        val xValues = listOf("每1分钟传球次数", "每30分钟创造机会", "每30分钟抢断+拦截+解围")
        xAxis.valueFormatter = IndexAxisValueFormatter(xValues)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setCenterAxisLabels(true)
        xAxis.setAvoidFirstLastClipping(false)

        // With three labels, labelCount stays 3, because the clamp only changes counts below 2 or
        // above 25.
        val groupCount = xValues.size
        //要显示的x轴坐标个数比较多，表示稀疏一些，这样标签不至于太密集而显示不全
        xAxis.labelCount = if (groupCount > 25) 25 else if (groupCount < 2) 2 else groupCount

        val groupSpace = 0.08f
        // Each group is 4 × (0.2 + 0.03) + 0.08 = 1.0 units wide, so every x index gets exactly
        // one unit.
        val barSpace = 0.03f // x4 DataSet
        val barWidth = 0.2f // x4 DataSet
        // Each array supplies one value per x label. The arrays, the 0..2 loop and xValues must
        // stay the same length.
        val vXGroup1 = floatArrayOf(1.12f, 1.6f, 2.9f)
        val vXGroup2 = floatArrayOf(1.1f, 1.5f, 3.3f)
        val vXGroup3 = floatArrayOf(1.43f, 2.4f, 3.4f)
        val vXGroup4 = floatArrayOf(0.89f, 1.5f, 4.6f)


        var values1: ArrayList<BarEntry> = ArrayList()
        var values2: ArrayList<BarEntry> = ArrayList()
        var values3: ArrayList<BarEntry> = ArrayList()
        var values4: ArrayList<BarEntry> = ArrayList()

        for (x in 0..2) {
            values1.add(BarEntry(x.toFloat(), vXGroup1[x]))
            values2.add(BarEntry(x.toFloat(), vXGroup2[x]))
            values3.add(BarEntry(x.toFloat(), vXGroup3[x]))
            values4.add(BarEntry(x.toFloat(), vXGroup4[x]))
        }
        val set1 = BarDataSet(values1, "黄博文+古德利")
        set1.color = Color.parseColor("#5082BB")
        val set2 = BarDataSet(values2, "郑智+古德利")
        set2.color = Color.parseColor("#C14F4F")
        val set3 = BarDataSet(values3, "郑智+保利尼奥")
        set3.color = Color.parseColor("#9CBA60")
        val set4 = BarDataSet(values4, "黄博文+廖力生")
        set4.color = Color.parseColor("#80659D")

        // The data-set order fixes the left-to-right order of the bars inside each group.
        val data = BarData(set1, set2, set3, set4)
        data.barWidth = barWidth

        // 按组排列每个x坐标下的柱子
        data.groupBars(0f, groupSpace, barSpace)
        // x轴范围与分组后的柱子对齐
        xAxis.axisMinimum = 0f
        // Here 1.0 × 3 = 3, so the axis spans 0 to 3 and matches the three groups that groupBars
        // laid out from 0.
        xAxis.axisMaximum = data.getGroupWidth(groupSpace, barSpace) * groupCount
        // 设置容器中的数据源data
        barChart.data = data
        //添加描述信息，此处不展示
        barChart.description.isEnabled = false

        //y轴只展示左边的，不然右边还需要对与两边的y轴，分别设置AxisDependency.LEFT和AxisDependency.RIGHT对应参数
        barChart.axisRight.isEnabled = false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        marqueeView.startWithList(
            listOf(
                "日照香炉生紫烟，遥望瀑布挂前川。飞流直下三千尺，疑是银河落九天。",
                "日月之行，若出其中。星汉灿烂，若出其里。"
            )
        )
        // The position passed in is used only for the toast text, not as an index into anything.
        marqueeView.setOnItemClickListener { position, textView ->
            ToastUtils.showShort("【" + position + "】" + textView.text)
        }

        banner.setData(
            null,
            ImageView.ScaleType.FIT_XY,
            R.drawable.banner01,
            R.drawable.banner02,
            R.drawable.banner03
        )
        banner.setDelegate { banner, itemView, model, position ->
            ToastUtils.showShort("banner ->【" + position + "】" )
        }

        // The position indexes itemModels directly. This is correct only because funcListAdapter
        // was built from that same list.
        funcListAdapter.setOnItemClickListener { _, _, position ->
            ToastUtils.showShort(itemModels[position].title)
        }
        // Eight items in four columns fill two rows.
        funcList.layoutManager = GridLayoutManager(_mActivity, 4)
        funcList.adapter = funcListAdapter
        RecyclerViewDivider
            .with(_mActivity)
            .build()
            .addTo(funcList)

        // The chart is configured last, after the other widgets. It runs only once per view
        // creation.
        aboutBarChart()
    }

    // Lazy creation defers building the list until the grid is first set up, and the same list is
    // reused on later view recreations.
    private val itemModels by lazy {
        listOf(
            FunctionItemModel("电子档案", R.drawable.item1),
            FunctionItemModel("病历管理", R.drawable.item2),
            FunctionItemModel("检查管理", R.drawable.item3),
            FunctionItemModel("双向转诊", R.drawable.item4),
            FunctionItemModel("专家出诊", R.drawable.item5),
            FunctionItemModel("健康科普", R.drawable.item6),
            FunctionItemModel("健康扶贫", R.drawable.item7),
            FunctionItemModel("在线会议", R.drawable.item8)
        )
    }
    // The adapter outlives any single view, so a recreated RecyclerView gets the same adapter
    // instance.
    private val funcListAdapter by lazy {
        FuncAdapter(itemModels)
    }
}
