/*
 * Shows the signed-in doctor's profile page. It fills the avatar, nickname and hospital from
 * Share.userInfo, and sends button clicks to app exit, account cancellation, ARouter pages or a
 * privacy dialog. The fragment registers on Single.event in onCreate and unregisters in onDestroy.
 * While registered, a NotifyRefreshUserInfo event, delivered on the main thread, logs in again
 * with the stored user name and Common.password, stores the new token, fetches user info and
 * redraws the profile. Dialogs come from builderForCustom, which is only created in onViewCreated,
 * so the dialog helpers depend on the view having been created.
 */
package com.evvidex.talk_moudle.ui.doctor

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.network.expand.Single
import com.evvidex.network.expand.asyncThread
import com.evvidex.network.expand.toJsonBody
import com.evvidex.network.loader.ImageLoader
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.api.UserApi
import com.evvidex.talk_moudle.app.IMInitHelper
import com.evvidex.talk_moudle.event.BackToFirstPage
import com.evvidex.talk_moudle.ui.dialog.PrivacyDialog
import com.evvidex.talk_moudle.ui.login.CommonLoginActivity
import com.evvidex.talk_moudle.ui.protocol.UserAgreementActivity
import com.evvidex.talk_moudle.ui.protocol.UserPolicyActivity
import com.evvidex.user.Share
import com.evvidex.user.common.NotifyRefreshUserInfo
import com.evvidex.user.common.ShareEvent
import com.evvidex.user.dev.Common
import com.evvidex.weight.expand.dialog.errorHint
import com.evvidex.weight.expand.dialog.hintMessage
import com.evvidex.weight.expand.dialog.loadingHint
import com.evvidex.weight.expand.dialog.successHint
import com.evvidex.weight.ui.fragment.NormalFragment

import kotlinx.android.synthetic.main.fragment_doctor.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DoctorFragment : NormalFragment(),View.OnClickListener {

    /**
     * Holds the most recently built dialog. The dialog click handlers dismiss through it with !!,
     * so they expect a dialog to have been shown first.
     */
    private var mDialog: PrivacyDialog ?=null

    /**
     * Created in onViewCreated from parent. Both show helpers dereference it with !!, so calling
     * them before the view exists throws.
     */
    private var builderForCustom: PrivacyDialog.Builder?=null


    /**
     * Asks for confirmation first and calls the cancel API only from the confirm callback. On
     * success it closes every activity, logs out of IM and exits the process. On failure it only
     * shows an error hint and the app keeps running.
     */
    private fun cancelUser(){
        hintMessage("提示","确定要注销用户吗？",{
            UserApi.client.cancelUser()
                .asyncThread(destroyLife())
                .subscribe({
                    successHint("注销成功！")
                    ActivityUtils.finishAllActivities()
                    IMInitHelper.logout()
                    AppUtils.exitApp()
                }, { errorHint("注销失败！") })
        })
    }

    /**
     * Reuses the shared builder, so the title, message and button set here overwrite whatever an
     * earlier dialog left on it. The new dialog replaces mDialog before it is shown.
     */
    private fun showSingleButtonDialog(title:String,msg:String,buttonText:String,onClickListener: View.OnClickListener) {
        mDialog = builderForCustom!!
            .setTitle(title)
            .setMessage(msg)
            .setSingleButton(buttonText,onClickListener)
            .createSingleButtonDialog()
        mDialog!!.show()
    }

    private fun showTwoButtonDialog(
        title:String,
        msg:String,
        okButtonText:String,
        cancelButtonText:String,
        okOnclickListener: View.OnClickListener,
        cancelOnclickListener: View.OnClickListener,
        onAgreeClickListener: View.OnClickListener,
        onProbocalListener: View.OnClickListener,
        onSingleClickListener: View.OnClickListener
    ) {
        // Sets every listener on the shared builder and builds through createSingleButtonDialog.
        // The single button's label is fixed here rather than passed in by callers.
        mDialog = builderForCustom!!.setTitle(title)
            .setMessage(msg)
            .setPositiveButton(okButtonText, okOnclickListener)
            .setNegativeButton(cancelButtonText, cancelOnclickListener)
            .setAgreeClick(onAgreeClickListener)
            .setPolicyClick(onProbocalListener)
            .setSingleButton("知道了",onSingleClickListener)
            .createSingleButtonDialog()
        mDialog!!.show()
    }

    /**
     * Reads straight from Share.userInfo and requireView, so it must only run while the view
     * exists. It is called from onViewCreated and after a successful refresh.
     */
    private fun showUserInfo(){
        val userAvator = Share.userInfo.avatarPath
        ImageLoader.loadImage(userAvator, requireView().author)
        requireView().name.text =  Share.userInfo.nickName
        requireView().hospital.text =  Share.userInfo.hosName
    }

    override fun getRootViewLayoutId(): Int = R.layout.fragment_doctor

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyFromOtherMoudle(event: ShareEvent){
        when(event){
            NotifyRefreshUserInfo->{
                // A missing user name becomes an empty string through the default. The !! only
                // guards against a null returned despite that default.
                val name = Single.mmkv.getString("userName","")!!
                val password = Common.password
                //免登录下重新获取一次用户信息
                UserApi.client.login(CommonLoginActivity.UserEntity(name,password).toJsonBody())
                    .doOnSubscribe { loadingHint("刷新数据") }
                    .flatMap {
                        // flatMap chains getUserInfo after login, so the token is stored before
                        // the second request starts. A null data field throws here, and the chain
                        // ends in the error branch.
                        Common.userToken = it.data!!
                        UserApi.client.getUserInfo()
                    }
                    .asyncThread(destroyLife())
                    .subscribe ({
                        Share.userInfo =it
                        showUserInfo()
                        successHint("刷新完成")
                    },{
                        errorHint("刷新失败")
                    })
            }
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning true consumes the back press. Instead of navigating, it posts BackToFirstPage
        // for whichever subscriber handles it.
        Single.event.post(BackToFirstPage)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister in onDestroy. Without that call the bus would keep delivering
        // events to a destroyed fragment.
        Single.event.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Single.event.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showUserInfo()
        requireView().logoutBtn.setOnClickListener(this)
        requireView().notifyBtn.setOnClickListener(this)
        requireView().passwordBtn.setOnClickListener(this)
        requireView().upDataUserInfoBtn.setOnClickListener(this)
        requireView().cancelBtn.setOnClickListener(this)
        requireView().yszcBtn.setOnClickListener(this)
        builderForCustom = PrivacyDialog.Builder(parent)
    }

    /**
     * Compares the clicked view's id with each button's id. A null view matches no branch, so
     * nothing happens.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            requireView().logoutBtn.id -> hintMessage("提示","确定退出吗？",{
                ActivityUtils.finishAllActivities()
                IMInitHelper.logout()
                AppUtils.exitApp()
            })
            requireView().notifyBtn.id ->{
                ARouter.getInstance().build("/medical/notify").navigation()
            }
            requireView().passwordBtn.id ->{
                ARouter.getInstance().build("/medical/password").navigation()
            }
            requireView().upDataUserInfoBtn.id ->{
                // Opens the register route with the updata flag set to true.
                ARouter.getInstance().build("/medical/register")
                    .withBoolean("updata",true)
                    .navigation()
            }
            requireView().yszcBtn.id -> {
                // Title and message are empty. Agree, disagree and the single button only dismiss
                // the dialog. The agree and policy links open the agreement and policy screens and
                // leave the dialog open.
                showTwoButtonDialog(
                    "",
                    "",
                    "同意",
                    "不同意",
                    okOnclickListener = View.OnClickListener {
                        mDialog!!.dismiss()
                    },
                    cancelOnclickListener = View.OnClickListener {
                        mDialog!!.dismiss()
                    },
                    onAgreeClickListener = View.OnClickListener {
                        ActivityUtils.startActivity(UserAgreementActivity::class.java)
                    },
                    onProbocalListener = View.OnClickListener {
                        ActivityUtils.startActivity(UserPolicyActivity::class.java)
                    },
                    onSingleClickListener = View.OnClickListener {
                        mDialog!!.dismiss()
                    }
                )
            }
            requireView().cancelBtn.id ->{
                // Goes through the confirmation prompt in cancelUser before any request is sent.
                cancelUser()
            }
        }
    }
}
