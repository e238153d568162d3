/*
 * Shows one image in a zoomable PhotoView, taking the image reference as a string from the
 * launching Intent's "TAG" extra, under a toolbar with a back button.
 */
package com.evvidex.medical_moudle.ui.common.multimedia.preview

import com.luck.picture.lib.photoview.PhotoView
import com.evvidex.medical_moudle.R
import com.evvidex.network.loader.ImageLoader
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.NormalActivity

class PreviewPhotoActivity : NormalActivity() {

    override fun getContentViewLayoutId() = R.layout.activity_preview_photo

    override fun initViewBlock() {
        setToolBarWithBack("图片预览")
        // A missing "TAG" extra makes getStringExtra return null, and that null goes straight to
        // ImageLoader.
        ImageLoader.loadImageExpand(intent.getStringExtra("TAG"), findViewById<PhotoView>(R.id.photoView))
    }

}
