package com.evvidex.clinic.ui.splash

import android.animation.Animator
import android.annotation.SuppressLint

import com.alibaba.android.arouter.launcher.ARouter
import com.evvidex.clinic.R
import com.evvidex.weight.ui.activity.NormalActivity

import e.a.a.b

import f.f.a.b.c

import kotlinx.android.synthetic.main.activity_splash.*

/**
 *@desc   app闪屏页
 */
class SplashActivity : NormalActivity() {
    // Leaving the splash screen depends on the animation end callback below, which opens the login
    // route.
    override fun getContentViewLayoutId() = R.layout.activity_splash

    @SuppressLint("SetTextI18n")
    override fun initViewBlock() {
        hintTxt.text = getString(R.string.app_name)
        with(logoImg) {
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    c.k("动画循环")
                }

                // The login route is built and opened first, then b.V runs with this activity;
                // nothing navigates if this callback never fires.
                override fun onAnimationEnd(animation: Animator) {
                    c.k("动画结束")
                    ARouter.getInstance().build("/talk/login").navigation()
                    b.V(this@SplashActivity)
                }

                override fun onAnimationCancel(animation: Animator) {
                    c.k("动画关闭")
                }

                override fun onAnimationStart(animation: Animator) {
                    c.k("动画开始")
                }
            })
            // The listener is attached before playback starts so the start callback is not missed.
            playAnimation()
        }
    }

    override fun onDestroy() {
        // Stops the animation before the activity is torn down so its listener no longer fires for
        // a destroyed screen.
        logoImg.cancelAnimation()
        super.onDestroy()
    }

    override fun getScreenType() = 2
}
