/*
 * Logs a user in and then opens the main screen. Pressing login does nothing beyond a toast unless
 * the agreement box is ticked and both fields are non-empty. loginServer posts the credentials and
 * stores the returned token, then zips three follow-up requests (user info, notice page, banner)
 * into one ZipData. The success handler writes those results into shared holders and connects the
 * IM client with a token taken from the user info. Only a successful connection opens
 * IndexActivity and closes this screen. The register screen is started for a result so that the
 * credentials it returns can fill the form.
 */
package com.evvidex.talk_moudle.ui.login

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.coorchice.library.SuperTextView
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.network.expand.ResBody
import com.evvidex.network.expand.Single
import com.evvidex.network.expand.asyncOnlyThread
import com.evvidex.network.expand.toJsonBody
import com.evvidex.talk_moudle.IndexActivity
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.api.UserApi
import com.evvidex.talk_moudle.app.IMInitHelper
import com.evvidex.talk_moudle.ui.protocol.UserAgreementActivity
import com.evvidex.talk_moudle.ui.protocol.UserPolicyActivity
import com.evvidex.talk_moudle.view.expand.rong.connect.RongConnectListener
import com.evvidex.user.Share
import com.evvidex.user.UserInfo
import com.evvidex.user.common.Banner
import com.evvidex.user.common.JsonBody
import com.evvidex.user.common.NotifyData
import com.evvidex.user.common.ResPageBody
import com.evvidex.user.dev.Common
import com.evvidex.user.dev.LoginUser
import com.evvidex.weight.expand.dialog.errorHint
import com.evvidex.weight.expand.dialog.loadingHint
import com.evvidex.weight.expand.dialog.successHint
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity
import com.xw.repo.XEditText
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.rong.imkit.RongIM

// 登录界面
@Route(path = "/talk/login")
class CommonLoginActivity : NormalActivity() {

    /**
     * The register launch and onActivityResult must use this same value, or the register reply is
     * not recognised.
     */
    private val registerRequestCode = 101
    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    override fun getContentViewLayoutId() = R.layout.activity_common_login

    override fun initViewBlock() {
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.clinic_main_bg_color_dark).init()
        // The screen is opened through ARouter's navigation for a result with the updata flag set
        // to false, so its reply comes back to onActivityResult.
        findViewById<SuperTextView>(R.id.registerBtn).setOnClickListener {
            ARouter.getInstance().build("/medical/register").withBoolean("updata", false)
                .navigation(this, registerRequestCode)
        }
        findViewById<SuperTextView>(R.id.loginBtn).setOnClickListener { isCheck() }
        findViewById<TextView>(R.id.user_agreement).setOnClickListener { userAgreement() }
        findViewById<TextView>(R.id.user_policy).setOnClickListener { userPolicy() }
    }

    /**
     * 判断是否同意协议
     */
    private fun isCheck() {
        // The checkbox is the only gate here: when it is unchecked no request is sent and a toast
        // names both documents.
        if (findViewById<CheckBox>(R.id.tk_checkbox).isChecked) {
            loginToServer()
        } else {
            ToastUtils.showShort("您还没有阅读《用户协议》和《隐私策略》！")
        }
    }

    // 登录账号
    class UserEntity(userName: String, password: String) : LoginUser(userName, password), JsonBody

    private fun loginToServer() {
        val userName = findViewById<XEditText>(R.id.userName).textEx
        // textEx is only checked for emptiness, so whitespace-only input still goes to the server.
        if (userName.isEmpty()) {
            ToastUtils.showShort("请填写用户名！")
            return
        }
        val password = findViewById<XEditText>(R.id.password).textEx
        if (password.isEmpty()) {
            ToastUtils.showShort("请填写密码！")
            return
        }
        // destroyLife() ties the subscription to this activity's lifecycle. Results go to the
        // first lambda; an error anywhere in the chain, including a failed !! inside loginServer,
        // goes to the second.
        loginServer().asyncOnlyThread(destroyLife()).subscribe({
            successHint("登陆成功！")
            Share.userInfo = it.userInfo
            // addAll appends to whatever the shared lists already hold rather than replacing it.
            Share.notifyList.addAll(it.notify)
            Share.bannerList.addAll(it.banner)
            // The user name is saved under the "userName" key, and the password is kept in Common.
            Single.mmkv.putString("userName", findViewById<XEditText>(R.id.userName).textEx)
            Common.password = findViewById<XEditText>(R.id.password).textEx
            // 3. 融云 Token
            LogUtils.d("RongYun : connecting")
            // The connect token comes from userInfo.rongCloudResult. The first lambda receives the
            // user id on success and the second receives an error code on failure.
            RongIM.connect(it.userInfo.rongCloudResult, RongConnectListener({ userId ->
                LogUtils.i("userId = 【$userId】")
                // Both IM helpers are called before IndexActivity is started.
                IMInitHelper.setCurrentUserInfo()
                IMInitHelper.refreshUserInfoCache()
                successHint("连接成功！")
                ActivityUtils.startActivity(IndexActivity::class.java)
                // This screen is closed only after a successful IM connection. If the connection
                // fails, the user stays here and can press login again.
                finish()
            }, { errorCode ->
                errorHint("连接失败！")
                LogUtils.i("userId = 【$errorCode】")
            }))
        }) {
            LogUtils.d(it)
            // 请求数据失败
            errorHint("登录失败！")
        }
    }

    /**
     * 0. 登录账号
     * 1. 用户信息
     * 2. 公告
     * 3. 通过返回token连接融云
     * 4. 缓存 banner
     */
    private fun loginServer(): Observable<ZipData> = UserApi.client
        .login(UserEntity(findViewById<XEditText>(R.id.userName).textEx,
            findViewById<XEditText>(R.id.password).textEx).toJsonBody())
        .doOnSubscribe { loadingHint("连接中……") }
        .flatMap { token ->
            Common.userToken = token.data!!
            // flatMap runs only after login emits, so these three requests are created after
            // Common.userToken has been assigned.
            val userInfoBody = UserApi.client.getUserInfo()
            val artPage = UserApi.client.artPage()
            val banner = UserApi.client.homeBanner()
            // zip emits once all three requests have emitted, and the whole login fails if any one
            // of them errors. The banner configValue is a JSON string that Gson parses into a list
            // of BannerDetail; for example, "[]" gives an empty banner list. The notices come from
            // the page's records.
            Observable.zip(userInfoBody, artPage, banner,
                    Function3<ResBody<UserInfo>, ResBody<ResPageBody<NotifyData>>, ResBody<Banner>,
                            ZipData> { userInfo, notify, banner ->
                        val bannerData =
                            Single.gson.fromJson<List<Banner.BannerDetail>>(banner.data!!.configValue,
                                object : TypeToken<List<Banner.BannerDetail>>() {}.type)
                        ZipData(userInfo.data!!, notify.data!!.records!!, bannerData)
                    })
        }

    /**
     * Bundles the three zipped results so the success handler receives them in a single emission.
     */
    class ZipData(
        val userInfo: UserInfo,
        val notify: List<NotifyData>,
        val banner: List<Banner.BannerDetail>
    )

    // 用户协议
    private fun userAgreement() {
        ActivityUtils.startActivity(UserAgreementActivity::class.java)
    }

    // 隐私策略
    private fun userPolicy() {
        ActivityUtils.startActivity(UserPolicyActivity::class.java)
    }

    // 从注册界面返回参数
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.i("requestCode = $requestCode --- resultCode = $resultCode")
        // Every result is logged, but only a RESULT_OK reply to registerRequestCode that carries
        // an Intent fills the form.
        if (data != null){
            if (requestCode == registerRequestCode && Activity.RESULT_OK == resultCode) {
                // Both extras are written into the fields, so the user can log in straight after
                // registering without retyping.
                findViewById<XEditText>(R.id.userName).textEx = data.getStringExtra("userName")
                findViewById<XEditText>(R.id.password).textEx = data.getStringExtra("password")
            }
        }
    }

}
