/*
 * Logs each RxJava event of a Boolean commit stream and shows an upload success or failure hint.
 */
package com.evvidex.talk_moudle.configs

import com.evvidex.weight.expand.dialog.errorHint
import com.evvidex.weight.expand.dialog.successHint
import com.blankj.utilcode.util.LogUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CommitCallback(private val block: ((Boolean) -> Unit)? = null) : Observer<Boolean> {

    override fun onSubscribe(d: Disposable) {
        LogUtils.i("onSubscribe")
        LogUtils.d(d)
    }

    /**
     * The optional block gets the value first, and the success hint shows even when the value is
     * false.
     */
    override fun onNext(t: Boolean) {
        LogUtils.i("onNext")
        LogUtils.d(t)
        block?.invoke(t)
        successHint("上传成功")
    }

    /**
     * The block is not called on errors.
     */
    override fun onError(e: Throwable) {
        LogUtils.i("onError")
        LogUtils.e(e)
        errorHint("上传失败")
    }

    override fun onComplete() {
        LogUtils.i("onComplete")
    }
}
