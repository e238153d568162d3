/*
 * Provides the change-password screen: the activity sets a titled toolbar with a back button and
 * hosts a fragment that reads the old, new and confirmation passwords. On submit, the fragment
 * checks that all three are filled and that the new and confirmation passwords match. It then asks
 * for confirmation and posts an UpdatePassword body through ExpandApi. A successful response opens
 * a second dialog that clears the other activities and routes to the login screen.
 */
package com.evvidex.medical_moudle.ui.reqister

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.coorchice.library.SuperTextView
import com.evvidex.base.expand.common.customHtml
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.CommitCallback
import com.evvidex.medical_moudle.api.ExpandApi
import com.evvidex.medical_moudle.api.loading
import com.evvidex.network.expand.asyncThread
import com.evvidex.network.expand.toJsonBody
import com.evvidex.weight.expand.dialog.hintMessage
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity
import com.evvidex.weight.ui.fragment.NormalFragment
import com.xw.repo.XEditText

/**
 * ARouter path under which other screens open this activity.
 */
@Route(path = "/medical/password")
class UpdatePasswordActivity : NormalActivity() {


    override fun getScreenType(): Int = BaseActivity.AdaptScreenType.SCREEN_HEIGHT


    override fun getContentViewLayoutId(): Int = R.layout.view_common_operation


    /**
     * The title reads "change password"; the form fragment is placed in the formView container of
     * the shared operation layout.
     */
    override fun initViewBlock() {
        this.setToolBarWithBack("修改密码")
        loadRootFragment(R.id.formView, UpdatePasswordFragment())
    }


    class UpdatePasswordFragment : NormalFragment(), View.OnClickListener {


        override fun getRootViewLayoutId(): Int = R.layout.fragment_update_password
        /**
         * Field labels are built from string resources through customHtml, and the commit button
         * is the only view given this fragment as its click listener.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            requireView().findViewById<TextView>(R.id.oldPassword).text =
                customHtml(getString(R.string.password_oldPass))
            requireView().findViewById<TextView>(R.id.password).text =
                customHtml(getString(R.string.password_newPass))
            requireView().findViewById<TextView>(R.id.confirm).text =
                customHtml(getString(R.string.password_conPass))
            requireView().findViewById<SuperTextView>(R.id.commitBtn).setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Matching on the commit button's id keeps clicks from any other view from submitting.
            if (v?.id == requireView().findViewById<SuperTextView>(R.id.commitBtn).id) {
                var body = UpdatePassword()
                body.oldPass = requireView().findViewById<XEditText>(R.id.oldPasswordEdit).textEx
                body.newPass = requireView().findViewById<XEditText>(R.id.passwordEdit).textEx
                body.conPass = requireView().findViewById<XEditText>(R.id.confirmEdit).textEx

                // Checks run in order and stop at the first failure with a toast; an empty string
                // is treated the same as null.
                if (body.oldPass.isNullOrEmpty()) {
                    ToastUtils.showShort("请填写旧密码")
                    return
                }
                if (body.newPass.isNullOrEmpty()) {
                    ToastUtils.showShort("请填写新密码")
                    return
                }
                if (body.conPass.isNullOrEmpty()) {
                    ToastUtils.showShort("请填写确认新密码")
                    return
                }
                // Exact, case-sensitive comparison; for example "abc1" and "ABC1" are rejected as
                // different.
                if (body.newPass.equals(body.conPass).not()) {
                    ToastUtils.showShort("两次密码填写不一致")
                    return
                }
                // Nothing is sent until the user accepts this dialog; the request shows a loading
                // indicator and runs through asyncThread bound to destroyLife().
                hintMessage(message = "确定修改密码吗？", ok = {
                    ExpandApi.client.updatePassword(body = body.toJsonBody())
                        .loading()
                        .asyncThread(destroyLife())
                        .subscribe(CommitCallback {
                            // On success the user must log in again: all activities except the
                            // newest are finished, the login route is opened, and only then is the
                            // hosting activity closed.
                            hintMessage(message = "修改成功，请重新登录！", ok = {
                                ActivityUtils.finishAllActivitiesExceptNewest()
                                ARouter.getInstance().build("/talk/login").navigation()
                                ActivityUtils.finishActivity(_mActivity)
                            })
                        })
                })
            }
        }
    }
}
