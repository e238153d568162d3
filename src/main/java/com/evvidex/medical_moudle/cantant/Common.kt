/*
 * Small Activity and View helpers: a file Uri chosen by SDK level, typed view lookup, a DSL that
 * fills an IntentBuilder and builds its Intent, and a dropdown reset.
 */
package com.evvidex.medical_moudle.cantant

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.core.content.FileProvider

import com.evvidex.medical_moudle.picker.PickerDictData

import java.io.File

/**
 * From Q on, the path is wrapped by the FileProvider with authority package name plus
 * ".CustomFileProvider".
 */
fun Activity.getProviderUri(path: String): Uri =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        FileProvider.getUriForFile(
            this,
            applicationContext.packageName + ".CustomFileProvider",
            File(path))
    } else {
        Uri.parse(path)
    }

inline fun <reified T : View> View.getView(@IdRes id: Int): T = findViewById(id)

inline fun medicalIntent(block: IntentBuilder.() -> Unit): Intent = IntentBuilder().apply(block).build()


/**
 * 设置下拉数据
 */
fun View.OnClickListener.setPickerDictData(
    tv: TextView,
    list: List<PickerDictData>? = null
) {
    // Index 0 in the tag matches the first label shown.
    tv.tag = 0
    tv.text = if (list.isNullOrEmpty()) "请选择" else list[0].dictLable
    tv.setOnClickListener(this)
}
