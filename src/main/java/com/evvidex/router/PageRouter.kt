package com.evvidex.router

/**
 * 页面路由路径基类
 */
sealed class PageRouter
