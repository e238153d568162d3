/*
 * Installs process-wide settings for three libraries from one context: a Glide-backed image
 * engine, the picture selector's app hook, and the dialog library's style and behaviour. Call
 * initConfigs before any image load, picture selection or dialog, since all three read what it
 * sets.
 */
package com.evvidex.weight.config

import android.content.Context
import com.coorchice.library.ImageEngine
import com.kongzue.dialog.util.DialogSettings
import com.luck.picture.lib.app.IApp
import com.luck.picture.lib.app.PictureAppMaster
import com.luck.picture.lib.engine.PictureSelectorEngine
import com.evvidex.weight.expand.GlideEngine

class WeightConfigHelper {
   companion object {
       /**
        * 对话框全局配置
        */
       private fun dialogConfig(context: Context) {
           DialogSettings.style = DialogSettings.STYLE.STYLE_IOS
           DialogSettings.theme = DialogSettings.THEME.LIGHT
           // tipTheme copies theme, so this line must stay after the theme assignment; if moved
           // earlier, tip dialogs would take the previous theme.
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
           ImageEngine.install(GlideEngine(context))
           // The anonymous IApp keeps the context passed to initConfigs and returns it for as long
           // as this object stays installed, so a short-lived context would outlive its screen.
           PictureAppMaster.getInstance().app = object : IApp {
               override fun getAppContext(): Context = context

               // Only asked for when the selector's engines were lost with the process.
               override fun getPictureSelectorEngine(): PictureSelectorEngine? = null
           }
           // Dialog settings are applied last, after the image engine and the picture app hook are
           // in place.
           dialogConfig(context)
       }
   }


}
