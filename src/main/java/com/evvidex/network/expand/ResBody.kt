/*
 * Holds a response envelope: status code, success flag, message and optional payload.
 */
package com.evvidex.network.expand

class ResBody<T>{
    var code:Int = 0
    var data:T? = null
    var isSuccess = false
    var msg: String? = null
}
