package com.evvidex.user.common

// 刷新个人信息
object NotifyRefreshUserInfo : ShareEvent()
