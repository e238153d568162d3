/*
 * Builds the home screen: a two-column grid of function entries, a scrolling marquee of
 * notifications and an image banner. Notification and banner content is read from Share when the
 * view is created. When the banner list is empty, three bundled drawables are shown instead.
 * Marquee flipping and banner auto-play start in onStart and stop in onStop, so they run only
 * while the fragment is started, and the back key is handled here rather than by the host.
 */
package com.evvidex.medical_moudle.ui.index

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.cantant.IntentBuilder
import com.evvidex.medical_moudle.ui.notify.detail.NotifyDetailActivity
import com.evvidex.network.loader.ImageLoader
import com.evvidex.user.Share
import com.evvidex.user.common.Banner
import com.evvidex.user.common.NotifyData
import com.evvidex.weight.ui.fragment.NormalFragment
import kotlinx.android.synthetic.main.fragment_index.*

@Route(path = "/medical/index")
class IndexFragment : NormalFragment() {
    // Time in milliseconds of the last back press that only showed the hint; starting at 0 sends
    // the first press to the hint branch, because the current time is far past 2000.
    private var TOUCH_TIME: Long = 0
    override fun getRootViewLayoutId(): Int {
        return R.layout.fragment_index
    }

    // Click handling indexes this same list by adapter position, so the adapter must be given this
    // list and no copy of it.
    private val functionItemDatas: ArrayList<FunctionItem> by lazy {
        FunctionItem.functionData
    }

    // A second back press within 2 seconds exits, otherwise a hint is shown
    override fun onBackPressedSupport(): Boolean {
        // For example, presses at 10000 ms and 11500 ms differ by 1500, so the second one exits; a
        // press at 12500 ms instead differs by 2500, shows the hint again and moves TOUCH_TIME
        // forward.
        if (System.currentTimeMillis() - TOUCH_TIME < 2000) {
            // The host activity is finished before the whole app is asked to exit.
            ActivityUtils.finishActivity(_mActivity)
            AppUtils.exitApp()
            return true
        } else {
            TOUCH_TIME = System.currentTimeMillis()
            ToastUtils.showShort("请再按一次退出键！")
            // Both branches return true, so this fragment consumes every back press and the
            // default back handling does not run.
            return true
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = FunctionListAdapter(functionItemDatas)
        adapter.setOnItemClickListener { _, _, position ->
            functionItemDatas[position].router?.let {
                ARouter.getInstance().build(it).navigation()
            }
        }
        functionList.layoutManager = GridLayoutManager(_mActivity, 2)
        functionList.adapter = adapter
        //添加分割线样式
        RecyclerViewDivider
            .with(_mActivity)
            .color(Color.WHITE)
            .size(40)
            .build()
            .addTo(functionList)

        // With an empty list the marquee gets neither data nor a click listener.
        if (Share.notifyList.isNotEmpty()) {
            showNotifyMessages(Share.notifyList)
        }
        if (Share.bannerList.isNotEmpty()) {
            showBannerImages(Share.bannerList)
        } else {
            // Fallback with bundled drawables and no models; the delegate below only toasts the
            // tapped index.
            banner.setData(
                null,
                ImageView.ScaleType.FIT_XY,
                R.drawable.banner01,
                R.drawable.banner02,
                R.drawable.banner03
            )
            banner.setDelegate { _, _, _, i ->
                ToastUtils.showShort("banner ->【${i}】")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        marqueeView.startFlipping()
        banner.startAutoPlay()

    }

    override fun onStop() {
        super.onStop()
        marqueeView.stopFlipping()
        banner.stopAutoPlay()
    }


    // Loads each model's url into its ImageView; itemView is asserted non-null, and a null model
    // passes a null url to ImageLoader.
    class HomeBannerAdapter : BGABanner.Adapter<ImageView, Banner.BannerDetail> {
        override fun fillBannerItem(
            banner: BGABanner?,
            itemView: ImageView?,
            model: Banner.BannerDetail?,
            position: Int
        ) {
            ImageLoader.loadImage(model?.url, itemView!!)
        }
    }

    private fun showBannerImages(list: List<Banner.BannerDetail>?) {
        // The adapter is set before the data so each item is filled by HomeBannerAdapter.
        banner.setAdapter(HomeBannerAdapter())
        banner.setData(list, null)
    }

    // Each notification becomes one marquee line of title, content and upload time, so marquee
    // positions map straight back into notifyList when a click opens NotifyDetailActivity with
    // that NotifyData.
    private fun showNotifyMessages(notifyList: List<NotifyData>) {
        val list: List<String> =
            notifyList.map { "${it.title}  ${it.content} ${it.uploadTime}" }
        marqueeView.setOnItemClickListener { position, _ ->
            IntentBuilder().apply {
                context = _mActivity
                clazz = NotifyDetailActivity::class.java
                data = notifyList[position]
            }.build().run {
                ActivityUtils.startActivity(this)
            }
        }
        marqueeView.startWithList(list)
    }
}
