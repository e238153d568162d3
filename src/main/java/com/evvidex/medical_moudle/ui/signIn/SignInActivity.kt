/*
 * Shows today's newest sign-in and today's sign-in list, and lets the user sign in. initViewBlock
 * attaches the adapter and button, then loadSigns fetches the newest sign and the list in two
 * independent requests. signIn posts a sign whose place is the user's hospital and hands loadSigns
 * to CommitCallback. Every request is bound by destroyLife, so each is disposed when the activity
 * reaches ON_DESTROY.
 */
package com.evvidex.medical_moudle.ui.signIn

import com.alibaba.android.arouter.facade.annotation.Route
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.base.utils.nowDate
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.CommitCallback
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.api.loading
import com.evvidex.network.expand.asyncThread
import com.evvidex.network.expand.toJsonBody
import com.evvidex.user.Share
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity
import kotlinx.android.synthetic.main.activity_sign_in.*

/**
 * 签到：当天最近一次签到、签到按钮和当天的签到列表
 */
@Route(path = "/medical/signIn")
class SignInActivity : NormalActivity() {

    // The adapter's backing list. It is cleared and refilled in place, never replaced, so the
    // adapter keeps seeing the same instance.
    private val signList by lazy { mutableListOf<SignData>() }
    private val signAdapter by lazy { SignAdapter(this, R.layout.list_item_sign, signList) }

    override fun getContentViewLayoutId(): Int = R.layout.activity_sign_in

    override fun getScreenType(): Int = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    override fun initViewBlock() {
        setToolBarWithBack("签到")
        signListView.adapter = signAdapter
        signBtn.setOnClickListener { signIn() }
        loadSigns()
    }

    // 签到地点为当前用户所在医院
    private fun signIn() {
        // A null hospital name gives an empty place.
        val sign = SignData.noArg().apply { signPosition = Share.userInfo.hosName ?: "" }
        MedicalApi.client.signIn(body = sign.toJsonBody())
            .loading().asyncThread(destroyLife()).subscribe(CommitCallback { loadSigns() })
    }

    // 当天最近一次签到与当天的签到列表
    private fun loadSigns() {
        // Both requests use the same date value, read once.
        val today = nowDate()
        // On error, the newest line shows the error's message instead.
        MedicalApi.client.getNewestSign(date = today).asyncThread(destroyLife())
            .subscribe({ newestSignTv.text = getString(R.string.medical_sign_newest, it.signDate, it.signPosition) },
                { newestSignTv.text = it.message })
        // Errors are ignored here, which leaves the previous list shown.
        MedicalApi.client.getSignListByDate(date = today).asyncThread(destroyLife())
            .subscribe({
                signList.clear()
                signList.addAll(it)
                signAdapter.notifyDataSetChanged()
            }, {})
    }
}
