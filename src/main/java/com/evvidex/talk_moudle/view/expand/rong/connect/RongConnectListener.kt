package com.evvidex.talk_moudle.view.expand.rong.connect

import com.blankj.utilcode.util.LogUtils
import io.rong.imlib.RongIMClient

/**
 * Adapts the connect callback to two lambdas: success receives the user id, error receives the
 * error code (an incorrect token as RC_CONN_TOKEN_INCORRECT).
 */
class RongConnectListener(private val success: (String) -> Unit, private val error: (RongIMClient.ErrorCode) -> Unit) : RongIMClient.ConnectCallbackEx(){
    override fun OnDatabaseOpened(status: RongIMClient.DatabaseOpenStatus?) {
        LogUtils.d("OnDatabaseOpened : $status")
    }

    override fun onTokenIncorrect() {
        error(RongIMClient.ErrorCode.RC_CONN_TOKEN_INCORRECT)
    }

    override fun onSuccess(userId: String?) {
        // A null userId throws here rather than reaching success.
        success(userId!!)
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        LogUtils.d("onError : $errorCode")
        error(errorCode!!)
    }
}
