/*
 * A launch screen that shows a privacy dialog on first run and records agreement as a login flag
 * in the data preferences. Once the flag exists, later runs skip the dialog. Both paths call
 * devRequest. It logs in as a dev user, stores the returned token in Common.devToken, then loads
 * every dictionary entry and groups them by type into Common.dictMap. Finally it routes to
 * /talk/login and finishes itself. showPopup depends on builderForCustom, which initDataBlock sets
 * just before calling it.
 */
package com.evvidex.clinic.ui.navigation

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.clinic.R
import com.evvidex.clinic.api.Api
import com.evvidex.network.expand.asyncThread
import com.evvidex.network.expand.toJsonBody
import com.evvidex.talk_moudle.ui.dialog.PrivacyDialog
import com.evvidex.talk_moudle.ui.protocol.UserAgreementActivity
import com.evvidex.talk_moudle.ui.protocol.UserPolicyActivity
import com.evvidex.user.common.JsonBody
import com.evvidex.user.dev.Common
import com.evvidex.user.dev.LoginUser
import com.evvidex.weight.expand.dialog.hintMessage
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity

class NavigationActivity : NormalActivity() {
    /**
     * Assigned each time showTwoButtonDialog runs. The 知道了 listener dismisses it.
     */
    private var mDialog: PrivacyDialog? = null
    private var builderForCustom: PrivacyDialog.Builder? = null
    /**
     * editor and pref both point at the same data preferences file.
     */
    private var editor: SharedPreferences.Editor? = null
    private var pref: SharedPreferences? = null


    @SuppressLint("CheckResult")
    private fun devRequest() {
        // dictAll is requested only after login succeeds and the token is saved. A login error, or
        // a null data that makes the !! throw, goes straight to the error callback.
        Api.client.login(DevUser("admin", "YOUR_PASSWORD").toJsonBody())
            .flatMap {
                LogUtils.i("获取token")
                Common.devToken = it.data!!
                Api.client.dictAll()
            }
            .asyncThread(this.destroyLife())
            .subscribe({
                LogUtils.i("获取字典类型")
                LogUtils.i("字典数量:${it.size}")
                // Entries are grouped by type. For example, types a, a, b give a map of a to two
                // entries and b to one.
                Common.dictMap = it.groupBy { it.type }
                ARouter.getInstance().build("/talk/login").navigation()
                // Finishing removes this screen, so pressing back from the login page does not
                // come back here.
                ActivityUtils.finishActivity(this)
            }, {
                LogUtils.i("初始化请求错误$it")
                // The user is told and can try again.
                hintMessage(message = "初始化失败，请检查网络后重试！", ok = { devRequest() })
            })
    }

    private fun showPopup() {
        showTwoButtonDialog("",
            "",
            "同意",
            "不同意",
            { //同意按钮
                devRequest()
                // The flag is written as soon as the user agrees, whether or not the request
                // succeeds, so the next launch skips the dialog. commit writes synchronously.
                editor?.putString("login", "1")
                editor?.commit()
            }, { //不同意按钮
                // No flag is written, so the dialog appears again on the next launch.
                ActivityUtils.finishActivity(this)
            },
            { //用户协议
                ActivityUtils.startActivity(UserAgreementActivity::class.java)
            },
            { //隐私政策
                ActivityUtils.startActivity(UserPolicyActivity::class.java)
            },
            { //知道了按钮
                mDialog!!.dismiss()
            })
    }

    /**
     * show policy Dialog
     *
     * @param title
     * @param content                        内容
     * @param leftButtonTxt                  同意按钮
     * @param rightButtonTxt                 不同意按钮
     * @param leftOnClickListener            同意按钮事件
     * @param rightOnClickListener           不同意按钮事件
     * @param actionAgreementOnClickListener 用户协议按钮事件
     * @param policyOnClickListener          隐私政策按钮事件
     * @param singleOnClickListener          知道了 按钮事件
     */
    private fun showTwoButtonDialog(
        title: String,
        content: String,
        leftButtonTxt: String,
        rightButtonTxt: String,
        leftOnClickListener: View.OnClickListener,
        rightOnClickListener: View.OnClickListener,
        actionAgreementOnClickListener: View.OnClickListener,
        policyOnClickListener: View.OnClickListener,
        singleOnClickListener: View.OnClickListener,
    ) {
        // builderForCustom is non-null only after initDataBlock has created it. Calling this
        // earlier throws.
        mDialog = this.builderForCustom!!
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(leftButtonTxt, leftOnClickListener)
            .setNegativeButton(rightButtonTxt, rightOnClickListener)
            .setAgreeClick(actionAgreementOnClickListener)
            .setPolicyClick(policyOnClickListener)
            .setSingleButton("知道了", singleOnClickListener)
            .createTwoButtonDialog()
        mDialog!!.show()
    }

    override fun initDataBlock() {
        editor = getSharedPreferences("data", MODE_PRIVATE).edit()
        pref = getSharedPreferences("data", MODE_PRIVATE)
        //只有第一次打开会弹出
        if (pref?.getString("login", null) == null) {
            builderForCustom = PrivacyDialog.Builder(this)
            showPopup()
        } else {
            devRequest()
        }
    }

    override fun getScreenType(): Int {
        return BaseActivity.AdaptScreenType.SCREEN_HEIGHT
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.activity_navigation
    }

    /**
     * Sent as the login body via toJsonBody in devRequest.
     */
    class DevUser(userName: String, password: String) : LoginUser(userName, password), JsonBody
}
