/*
 * Holds app-wide constants and shared state in a companion object, reachable without any instance.
 */
package com.evvidex.user

import com.evvidex.user.common.Banner
import com.evvidex.user.common.NotifyData

class Share {
    companion object{

        const val baseUrl: String = "http://www.service.example:8999/"

        const val last30 = 100
        const val last14 = 100
        const val isShowTestMultiData = true

        const val pageSize = 10


        const val authorization = "Authorization"

        /**
         * Reading userInfo before anything assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var userInfo: UserInfo

        val notifyList: MutableList<NotifyData> = ArrayList()

        val bannerList: MutableList<Banner.BannerDetail> = ArrayList()

    }
}
