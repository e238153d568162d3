package com.evvidex.talk_moudle.ui.hospital

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.evvidex.talk_moudle.R
import com.evvidex.weight.ui.fragment.NormalFragment
import f.f.a.b.h_2
import kotlinx.android.synthetic.main.fragment_hospital.*

class HospitalFragment : NormalFragment() {
    data class FunctionItemModel(val title: String, @DrawableRes val drawableId: Int)

    class FuncAdapter(data: List<FunctionItemModel>) :
        BaseQuickAdapter<FunctionItemModel, BaseViewHolder>(
            R.layout.list_item_hospital_function, data
        ) {
        /**
         * A null item leaves the recycled row showing whatever it was last bound to.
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

    // Flipping runs only between onStart and onStop, so it does not run while the fragment is
    // stopped.
    override fun onStart() {
        super.onStart()
        marqueeView.startFlipping()
        banner.f()
    }

    override fun onStop() {
        super.onStop()
        marqueeView.stopFlipping()
        banner.g()
    }

    private fun aboutBarChart() {
        //改变一些属性，包括有数据了之后，x轴分组标题居中
        val xAxis = barChart.xAxis
        val xValues = listOf("每1分钟传球次数", "每30分钟创造机会", "每30分钟抢断+拦截+解围")
        xAxis.f_3 = f.m.a.a.e.d_2(xValues)
        xAxis.G = XAxis.XAxisPosition.BOTTOM
        xAxis.t = true
        xAxis.F = false

        val groupCount = xValues.size
        //要显示的x轴坐标个数比较多，表示稀疏一些，这样标签不至于太密集而显示不全
        xAxis.o = if (groupCount > 25) 25 else if (groupCount < 2) 2 else groupCount

        val groupSpace = 0.08f
        val barSpace = 0.03f // x4 DataSet
        val barWidth = 0.2f // x4 DataSet
        val vXGroup1 = floatArrayOf(1.12f, 1.6f, 2.9f)
        val vXGroup2 = floatArrayOf(1.1f, 1.5f, 3.3f)
        val vXGroup3 = floatArrayOf(1.43f, 2.4f, 3.4f)
        val vXGroup4 = floatArrayOf(0.89f, 1.5f, 4.6f)


        var values1: ArrayList<BarEntry> = ArrayList()
        var values2: ArrayList<BarEntry> = ArrayList()
        var values3: ArrayList<BarEntry> = ArrayList()
        var values4: ArrayList<BarEntry> = ArrayList()

        // The range 0..2 must match the three labels and the three values in each vXGroup array,
        // or indexing goes out of bounds.
        for (x in 0..2) {
            values1.add(BarEntry(x.toFloat(), vXGroup1[x]))
            values2.add(BarEntry(x.toFloat(), vXGroup2[x]))
            values3.add(BarEntry(x.toFloat(), vXGroup3[x]))
            values4.add(BarEntry(x.toFloat(), vXGroup4[x]))
        }
        val set1 = f.m.a.a.d.b(values1, "黄博文+古德利")
        set1.Q0(Color.parseColor("#5082BB"))
        val set2 = f.m.a.a.d.b(values2, "郑智+古德利")
        set2.Q0(Color.parseColor("#C14F4F"))
        val set3 = f.m.a.a.d.b(values3, "郑智+保利尼奥")
        set3.Q0(Color.parseColor("#9CBA60"))
        val set4 = f.m.a.a.d.b(values4, "黄博文+廖力生")
        set4.Q0(Color.parseColor("#80659D"))

        val data = f.m.a.a.d.a(set1,set2,set3,set4)
        data.j = barWidth



        val barData = data
        // 按组排列每个x坐标下的柱子
        var fromX = barData.d
        val barDataCount = barData.i.size
        // Grouping needs at least two data sets; four are built above, so this throws only if sets
        // are removed.
        if (barDataCount <= 1) {
            throw RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.")
        }

        val xValCount = barData.f().F0()
        val barWidthHalf = barData.j / 2f
        val barSpaceHalf = barSpace / 2f
        val groupSpaceWidthHalf = groupSpace / 2f
        // 每组宽度：(barData.j + barSpace) * barDataCount + groupSpace
        val baseWidth = (barData.j + barSpace) * barDataCount + groupSpace
        for (i in 0 until xValCount) {
            var start = fromX + groupSpaceWidthHalf
            for (set in barData.i) {
                // Moves start to the centre of this set's bar: half a bar space plus half a bar
                // width.
                start = start + barSpaceHalf + barWidthHalf
                // Sets with fewer entries are skipped for this index, but start still advances so
                // later sets keep their slots.
                if (i < set.F0()) {
                    val entry = set.N(i) as BarEntry?
                    if (entry != null) {
                        entry.f_3 = start
                    }
                }
                start = start + barWidthHalf + barSpaceHalf
            }
            start += groupSpaceWidthHalf
            // Float sums can drift from baseWidth, so the gap is added back and each group starts
            // exactly baseWidth after the previous one.
            val innerInterval = baseWidth - (start - fromX)
            if (innerInterval > 0 || innerInterval < 0) {
                start += innerInterval
            }
            fromX = start
        }
        barData.a()
        // x轴范围与分组后的柱子对齐
        val xMin = barData.d
        xAxis.y = true
        xAxis.B = xMin
        xAxis.C = Math.abs(xAxis.A - xMin)

        // With the values above this is 1.0, so max = 1.0 * 3 = 3.0.
        val groupWidth = (barData.j + barSpace) * barDataCount + groupSpace
        val max = groupWidth * groupCount
        xAxis.z = true
        xAxis.A = max
        xAxis.C = Math.abs(max - xAxis.B)
        // 设置容器中的数据源data
        barChart.data = data
        //添加描述信息，此处不展示
        barChart.description.a = false

        //y轴只展示左边的，不然右边还需要对与两边的y轴，分别设置AxisDependency.LEFT和AxisDependency.RIGHT对应参数
        barChart.axisRight.a = false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        marqueeView.b(
            listOf(
                "日照香炉生紫烟，遥望瀑布挂前川。飞流直下三千尺，疑是银河落九天。",
                "日月之行，若出其中。星汉灿烂，若出其里。"
            )
        )
        marqueeView.setOnItemClickListener { position, textView ->
            h_2.a("【" + position + "】" + textView.text)
        }

        banner.d(
            null,
            ImageView.ScaleType.FIT_XY,
            R.drawable.banner01,
            R.drawable.banner02,
            R.drawable.banner03
        )
        banner.setDelegate { banner, itemView, model, position ->
            h_2.a("banner ->【" + position + "】" )
        }

        // position indexes itemModels, the same list the adapter was built from, so clicks map to
        // the shown item.
        funcListAdapter.setOnItemClickListener { _, _, position ->
            h_2.a(itemModels[position].title)
        }
        // Four columns; the eight items fill two rows.
        funcList.layoutManager = GridLayoutManager(_mActivity, 4)
        funcList.adapter = funcListAdapter
        RecyclerViewDivider.h_3
            .b(_mActivity)
            .a()
            .a(funcList)

        // Runs after the views exist, since it reads barChart.
        aboutBarChart()
    }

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
    private val funcListAdapter by lazy {
        FuncAdapter(itemModels)
    }
}
