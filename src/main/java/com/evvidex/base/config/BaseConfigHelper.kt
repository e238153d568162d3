/*
 * Starts the shared libraries once per process: utility helpers, MMKV key-value storage, then
 * ARouter, which gets the Application that Utils stores.
 */
package com.evvidex.base.config

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV

class BaseConfigHelper {
    companion object {
        fun initConfigs(context: Context) {
            Utils.init(context.applicationContext as Application)
            MMKV.initialize(context)
            // ARouter needs the Application that Utils.init stored above, so this call must come
            // after it.
            ARouter.init(Utils.getApp())
        }
    }
}
