/*
 * Shows the single image URL from TestSource in a zoomable PhotoView, handing both to
 * ImageLoader.loadImageExpand after the toolbar title is set.
 */
package com.evvidex.medical_moudle.app.demo

import com.luck.picture.lib.photoview.PhotoView
import com.evvidex.medical_moudle.R
import com.evvidex.network.loader.ImageLoader
import com.evvidex.weight.expand.toolbar.setToolBarTitle
import com.evvidex.weight.ui.activity.NormalActivity

/**
 *
 * 预览url图片测试界面
 **/
class PreviewPhoto : NormalActivity() {
    override fun getContentViewLayoutId() = R.layout.activity_preview_photo

    override fun initViewBlock() {
        setToolBarTitle("预览图片测试界面")

        ImageLoader.loadImageExpand(
            TestSource.imageSource(),
            findViewById<PhotoView>(R.id.photoView)
        )
    }
}
