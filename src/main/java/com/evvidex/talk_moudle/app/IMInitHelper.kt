/*
 * Sets up the RongCloud IM kit and passes the logged-in user to it. initRongLib runs first.
 * setCurrentUserInfo and refreshUserInfoCache read Share.userInfo at each call.
 */
package com.evvidex.talk_moudle.app

import android.app.Application
import android.net.Uri
import com.evvidex.network.NetClient
import com.evvidex.user.Share
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.UserInfo

/**
 * 融云 IM 初始化与当前用户信息
 */
object IMInitHelper {
    private const val APP_KEY = "clinic"

    /**
     * The IM navigation server sits beside the app's own API.
     */
    fun initRongLib(application: Application) {
        RongIMClient.setServerInfo(NetClient.instance.retrofit.baseUrl().toString() + "im/", null)
        RongIM.init(application, APP_KEY)
    }

    private fun currentUser(): UserInfo = with(Share.userInfo) {
        // A null avatar path gives an empty Uri.
        UserInfo(userId, nickName, Uri.parse(avatarPath ?: ""))
    }

    fun setCurrentUserInfo() {
        RongIM.getInstance().setCurrentUserInfo(currentUser())
    }

    fun refreshUserInfoCache() {
        RongIM.getInstance().refreshUserInfoCache(currentUser())
    }

    fun logout() {
        RongIM.getInstance().logout()
    }
}
