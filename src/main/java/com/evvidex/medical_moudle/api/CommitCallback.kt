/*
 * Observes a Boolean upload result, logging each RxJava event and turning it into a user hint:
 * success after onNext, failure after onError.
 */
package com.evvidex.medical_moudle.api

import com.evvidex.weight.expand.dialog.errorHint
import com.evvidex.weight.expand.dialog.successHint

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import com.blankj.utilcode.util.LogUtils

class CommitCallback(private val block: ((Boolean) -> Unit)? = null) : Observer<Boolean> {
    override fun onComplete() {
        LogUtils.i("onComplete")
    }

    override fun onError(e: Throwable) {
        LogUtils.i("onError")
        LogUtils.e(e)
        errorHint("上传失败")
    }

    override fun onSubscribe(d: Disposable) {
        LogUtils.i("onSubscribe")
        LogUtils.d(d)
    }

    override fun onNext(t: Boolean) {
        LogUtils.i("onNext")
        LogUtils.d(t)
        // Any value, true or false, reaches block before the success hint; a null block is
        // skipped.
        block?.invoke(t)
        successHint("上传成功")
    }

}
