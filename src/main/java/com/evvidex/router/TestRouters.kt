/*
 * Holds the test view's route, which resolves to "/cusTest/priView".
 */
package com.evvidex.router

object TestRouters : PageRouter() {

    /**
     * 根目录路由路径
     */
    private const val basePath = "/cusTest"

    /**
     * 主要测试视图
     */
    const val priView = "$basePath/priView"

}
