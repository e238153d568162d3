/*
 * Holds compile-time route path strings for the medical pages. Each public constant is basePath
 * joined to a page segment, so index becomes "/medical/index". Because it extends the sealed
 * PageRouter, it must live in the same package and module.
 */
package com.evvidex.router

object MedicalRouters : PageRouter() {
    /**
     * 根目录路由路径
     */
    private const val basePath = "/medical"

    /**
     * 首页
     */
    const val index = "$basePath/index"

    /**
     * 登陆
     */
    const val signIn = "$basePath/signIn"

    /**
     * 用户认证
     */
    const val register = "$basePath/register"

    /**
     * 忘记密码
     */
    const val password = "$basePath/password"

    /**
     * 医学档案
     */
    const val archives = "$basePath/archives"

    /**
     * 问诊记录
     */
    const val visits = "$basePath/visits"

    /**
     * 关于
     */
    const val raise = "$basePath/raise"

    /**
     * 隐私协议
     */
    const val privacyPolicy = "$basePath/privacyPolicy"

    /**
     * 推荐管理
     */
    const val referralManager = "$basePath/referralManager"

    /**
     * 检查管理
     */
    const val checkManager = "$basePath/checkManager"

    /**
     * 问诊
     */
    const val medicals = "$basePath/medicals"

    /**
     * 知识百科
     */
    const val science = "$basePath/science"

    /**
     * 消息通知
     */
    const val notify = "$basePath/notify"

}
