/*
 * Defines the tiles on the index screen: a title, a subtitle, a background colour, a pressed-state
 * tint colour, an icon and a route string. functionData builds the fixed list of nine tiles the
 * first time it is read. Each entry is made by the constructor and then given its route through
 * addPagePath, which returns the same object so the calls chain inside the list literal.
 * FunctionListAdapter reads bgColor for the normal state and bgTintColor for the pressed state.
 * Because router is declared in the body, it is left out of the generated equals, hashCode,
 * toString and copy.
 */
package com.evvidex.medical_moudle.ui.index

import android.graphics.Color
import androidx.annotation.DrawableRes
import com.evvidex.medical_moudle.R

data class FunctionItem(
        val title: String,
        val subtitle: String,
        val bgColor: Int,
        val bgTintColor: Int,
        @DrawableRes val icon: Int = android.R.drawable.ic_menu_gallery
) {

    /**
     * Null until addPagePath is called; two items that differ only in router still compare equal.
     */
    var router: String? = null

    /**
     * Changes this instance and returns it, so no copy is made; calling it again replaces the
     * earlier route.
     */
    fun addPagePath(path: String): FunctionItem {
        router = path
        return this
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so the list is built once and every caller shares
         * the same mutable ArrayList. Each entry sets its own icon, so none falls back to the
         * gallery default. The colours are fixed hex strings that parseColor turns into ARGB ints
         * when the list is first read.
         */
        val functionData by lazy {
            arrayListOf(
                    FunctionItem("健康信息", "全县人民健康档案", Color.parseColor("#8BD168"), Color.parseColor("#A2DB87"),
                            R.drawable.func_icon_archives).addPagePath("/medical/archives"),
                    FunctionItem("病历管理", "全县人民病历管理", Color.parseColor("#5A9FF2"), Color.parseColor("#7BB2F5"),
                            R.drawable.func_icon_medicals).addPagePath("/medical/medicals"),
                    FunctionItem("检查管理", "日常检查管理", Color.parseColor("#60C6D7"), Color.parseColor("#70CCDB"),
                            R.drawable.func_icon_check_manager).addPagePath("/medical/checkManager"),
                    FunctionItem("双向转诊", "患者就医转入转出", Color.parseColor("#F0AB48"), Color.parseColor("#F6CD92"),
                            R.drawable.func_icon_referral_manager).addPagePath("/medical/referralManager"),
                    FunctionItem("专家出诊", "省内、省外专家出诊", Color.parseColor("#EC795F"), Color.parseColor("#F4AF9F"),
                            R.drawable.func_icon_visits).addPagePath("/medical/visits"),
                    FunctionItem("健康科普", "健康知识的科普", Color.parseColor("#7F7FF9"), Color.parseColor("#B2B2FC"),
                            R.drawable.func_icon_science).addPagePath("/medical/science"),
                    FunctionItem("健康扶贫", "专项疾病义务就诊", Color.parseColor("#60C6D7"), Color.parseColor("#70CCDB"),
                            R.drawable.func_icon_raise).addPagePath("/medical/raise"),
                    FunctionItem("在线会议", "语音、视频在线沟通", Color.parseColor("#F0AB48"), Color.parseColor("#F6CD92"),
                            R.drawable.func_icon_talk).addPagePath("/talk/group"),
                    FunctionItem("签到", "随时、随地进行签到", Color.parseColor("#EC795F"), Color.parseColor("#F4AF9F"),
                            R.drawable.func_icon_sign).addPagePath("/medical/signIn")
            )
        }

    }

}
