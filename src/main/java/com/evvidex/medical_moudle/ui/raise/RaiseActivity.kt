/*
 * Shows a fixed menu of function entries, sized so that four rows fill the list, and opens the
 * matching screen when one is tapped. initViewBlock wires up the RecyclerView, the click listener
 * and a transparent divider, then registers a pre-draw listener. That listener runs once, after
 * layout has given the list a height. It then sets the row height, loads FuncItem.getFuncList()
 * and refreshes the adapter. A tap maps the item's requestPath to an activity and passes the
 * item's title, or shows a toast.
 */
package com.evvidex.medical_moudle.ui.raise

import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.cantant.IntentBuilder
import com.evvidex.medical_moudle.ui.raise.adapter.RaiseFuncItemAdapter
import com.evvidex.medical_moudle.ui.raise.arc.ArcListActivity
import com.evvidex.medical_moudle.ui.raise.entity.FuncItem
import com.evvidex.medical_moudle.ui.raise.entity.FuncItemType
import com.evvidex.medical_moudle.ui.raise.pov.PovListSearchActivity
import com.evvidex.medical_moudle.ui.raise.user.UserListActivity
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity

@Route(path = "/medical/raise")
class RaiseActivity : NormalActivity(), BaseQuickAdapter.OnItemClickListener {
    /**
     * Serves as the divider size, is handed to the adapter, and is subtracted in the row-height
     * formula, so all three stay in step.
     */
    private val dividerHeight = 20
    private val dataList = ArrayList<FuncItem>()
    /**
     * Built on dataList, so items added in the pre-draw listener appear once the adapter is
     * notified.
     */
    private val dataAdapter by lazy { RaiseFuncItemAdapter(dataList, dividerHeight = dividerHeight) }
    override fun getContentViewLayoutId() = R.layout.activity_raise

    override fun initViewBlock() {
        setToolBarWithBack("健康扶贫")
        findViewById<RecyclerView>(R.id.funcView).let {
            it.adapter = dataAdapter
            it.layoutManager = LinearLayoutManager(this)
        }
        dataAdapter.setOnItemClickListener(this)

        findViewById<RecyclerView>(R.id.funcView).apply {
            // Rows can't be sized before the list has a measured height, so the list is filled
            // from this callback and not here.
            viewTreeObserver.addOnPreDrawListener(onDataViewDrawPreDrawListener)
        }

        RecyclerViewDivider.with(this).run {
            // Colour 0 makes the divider fully transparent, so it only adds a gap.
            color(0)
            size(dividerHeight)
            build().addTo(findViewById(R.id.funcView))
        }
    }

    private val onDataViewDrawPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        // Example: a list 1000 high gives (1000 - 20) / 4 - 20 = 225 for each row.
        override fun onPreDraw(): Boolean {
            // Removed first so this runs only once; otherwise every redraw would append the
            // function list again.
            removeOnPreDrawListener()
            // Four rows share the list height, less the dividers between them
            dataAdapter.itemHeight =
                (findViewById<RecyclerView>(R.id.funcView).height - dividerHeight) / 4 - dividerHeight
            dataList.addAll(FuncItem.getFuncList())
            dataAdapter.notifyDataSetChanged()
            // Returning true lets the current frame draw, now with the filled list.
            return true
        }
    }

    private fun removeOnPreDrawListener() {
        findViewById<RecyclerView>(R.id.funcView).let {
            it.viewTreeObserver.removeOnPreDrawListener(onDataViewDrawPreDrawListener)
        }
    }

    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes dataList directly because the adapter shares that list.
        val item = dataList[position]
        val activityClass = when (item.requestPath) {
            FuncItemType.ARC_PATH -> {
                ArcListActivity::class.java
            }
            FuncItemType.USER_PATH -> {
                UserListActivity::class.java
            }
            FuncItemType.POV_PATH -> {
                PovListSearchActivity::class.java
            }
            else -> {
                ToastUtils.showShort("即将开放")
                null
            }
        }
        if (activityClass != null) {
            // The tapped item's title is handed to the opened screen through setTitle.
            ActivityUtils.startActivity(
                IntentBuilder().setContext(this)
                    .setClazz(activityClass)
                    .setTitle(item.title)
                    .build()
            )
        }
    }
}
