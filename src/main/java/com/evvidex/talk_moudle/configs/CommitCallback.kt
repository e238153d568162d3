package com.evvidex.talk_moudle.configs

import com.evvidex.weight.expand.dialog.errorHint
import com.evvidex.weight.expand.dialog.successHint
import f.f.a.b.c
import g.a.d0.b
import g.a.u

/**
 * Observer of a Boolean result. The optional block runs only on onNext, before the success hint;
 * errors only show the failure hint.
 */
class CommitCallback(private val block: ((Boolean) -> Unit)? = null) : u<Boolean> {

    override fun onSubscribe(d: b) {
        c.k("onSubscribe")
        c.a(d)
    }

    override fun onNext(t: Boolean) {
        c.k("onNext")
        c.e(t)
        block?.invoke(t)
        successHint("上传成功")
    }

    override fun onError(e: Throwable) {
        c.k("onError")
        c.b(e)
        errorHint("上传失败")
    }

    override fun onComplete() {
        c.k("onComplete")
    }
}
