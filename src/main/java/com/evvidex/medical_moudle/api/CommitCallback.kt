package com.evvidex.medical_moudle.api

import com.evvidex.weight.expand.dialog.errorHint
import com.evvidex.weight.expand.dialog.successHint

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import f.f.a.b.c

class CommitCallback(private val block: ((Boolean) -> Unit)? = null) : Observer<Boolean> {
    override fun onComplete() {
        c.k("onComplete")
    }

    /**
     * On failure only the error hint appears; block is never called.
     */
    override fun onError(e: Throwable) {
        c.k("onError")
        c.b(e)
        errorHint("上传失败")
    }

    override fun onSubscribe(d: Disposable) {
        c.k("onSubscribe")
        c.a(d)
    }

    /**
     * block runs before the success hint, and the hint is shown whatever value t carries.
     */
    override fun onNext(t: Boolean) {
        c.k("onNext")
        c.e(t)
        block?.invoke(t)
        successHint("上传成功")
    }

}
