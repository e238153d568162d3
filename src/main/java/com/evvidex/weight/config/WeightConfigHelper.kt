package com.evvidex.weight.config

import android.content.Context
import com.kongzue.dialog.util.DialogSettings
import com.luck.picture.lib.app.IApp
import com.luck.picture.lib.app.PictureAppMaster
import com.evvidex.weight.expand.GlideEngine
import f.i.a.a

/**
 * Call initConfigs once, before any dialog or picture helper in this module is used.
 */
class WeightConfigHelper {
   companion object {
       /**
        * 对话框全局配置
        */
       private fun dialogConfig(context: Context) {
           DialogSettings.style = DialogSettings.STYLE.STYLE_IOS
           DialogSettings.theme = DialogSettings.THEME.LIGHT
           // This copies the theme set on the line above, so tip dialogs are LIGHT as well. Keep
           // it after that line.
           DialogSettings.tipTheme = DialogSettings.theme
           DialogSettings.cancelable = false
           DialogSettings.cancelableTipDialog = false
           DialogSettings.DEBUGMODE = false
           DialogSettings.isUseBlur = true
           DialogSettings.blurAlpha = 200
           DialogSettings.defaultCancelButtonText = "取消"
           DialogSettings.checkRenderscriptSupport(context)
           DialogSettings.init()
       }

       fun initConfigs(context: Context) {
           GlideEngine(context)
           // only takes and releases the library's shared lock
           synchronized(a.c.a) {}
           // PictureAppMaster keeps the context passed to initConfigs and returns that same object
           // from getAppContext.
           PictureAppMaster.getInstance().app = object : IApp {
               override fun getAppContext(): Context = context
           }
           dialogConfig(context)
       }
   }


}
