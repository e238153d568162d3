/*
 * Binds each referral row in the shared left-avatar list layout. The photo is loaded into the
 * avatar view, the name and referral time go across the top, and the target department name goes
 * underneath.
 */
package com.evvidex.medical_moudle.ui.referral

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.medical_moudle.R
import com.evvidex.network.loader.ImageLoader

class ReferralAdapter(
    list : MutableList<ReferralData>
) : BaseQuickAdapter<ReferralData, BaseViewHolder>(R.layout.list_item_common_view_with_left_author, list) {

    override fun convert(helper: BaseViewHolder, data: ReferralData?) {
        // A null item returns early, so the recycled row keeps whatever it last showed.
        if (data == null) return
        with(helper) {
            ImageLoader.loadImage(data.photo, getView<ImageView>(R.id.author))
            setText(R.id.leftTopTv, data.name)
            setText(R.id.rightTopTv, data.refTime)
            setText(R.id.leftBottomTv, data.toDepaName)
        }
    }
}
