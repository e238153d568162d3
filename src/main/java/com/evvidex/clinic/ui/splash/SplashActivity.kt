package com.evvidex.clinic.ui.splash

import android.animation.Animator
import android.annotation.SuppressLint

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.evvidex.clinic.R
import com.evvidex.clinic.ui.navigation.NavigationActivity
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity

import kotlinx.android.synthetic.main.activity_splash.*

/**
 *@desc   app闪屏页
 */
class SplashActivity : NormalActivity() {
    // Leaving the splash screen depends on the animation end callback below, which opens the
    // navigation screen (consent, dev token and dictionaries) on the way to login.
    override fun getContentViewLayoutId() = R.layout.activity_splash

    @SuppressLint("SetTextI18n")
    override fun initViewBlock() {
        hintTxt.text = getString(R.string.app_name)
        with(logoImg) {
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    LogUtils.i("动画循环")
                }

                // The navigation screen is opened first, then this activity finishes; nothing
                // navigates if this callback never fires.
                override fun onAnimationEnd(animation: Animator) {
                    LogUtils.i("动画结束")
                    ActivityUtils.startActivity(NavigationActivity::class.java)
                    ActivityUtils.finishActivity(this@SplashActivity)
                }

                override fun onAnimationCancel(animation: Animator) {
                    LogUtils.i("动画关闭")
                }

                override fun onAnimationStart(animation: Animator) {
                    LogUtils.i("动画开始")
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

    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT
}
