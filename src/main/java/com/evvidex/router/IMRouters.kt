/*
 * Holds the route path constants for the chat pages, each one prefixed with "/talk".
 */
package com.evvidex.router

object IMRouters : PageRouter() {
    /**
     * 根目录路由路径
     */
    private const val basePath = "/talk"

    /**
     * 微信登陆
     */
    const val login = "$basePath/login"

    /**
     * 微信群页面
     */
    const val group = "$basePath/group"
}
