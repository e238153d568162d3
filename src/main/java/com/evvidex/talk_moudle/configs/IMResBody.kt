/*
 * Generic response envelope holding a message, a status code, a success flag and a nullable typed
 * result.
 */
package com.evvidex.talk_moudle.configs

class IMResBody<T> {
    var msg: String? = null
    var code = 0
    var result: T? = null
    var isSuccess = false
}
