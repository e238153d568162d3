package com.evvidex.user.dev

/**
 * 登录账号：用户名与密码
 */
open class LoginUser(val userName: String, val password: String)
