/*
 * Collects a target Activity class, a context and four extras, then turns them into an Intent;
 * fields can be set inside medicalIntent's block or through the chained with* setters.
 */
package com.evvidex.medical_moudle.cantant

import android.app.Activity
import android.content.Context
import android.content.Intent

import java.io.Serializable

/**
 * Intent生成器
 */
class IntentBuilder {
    /**
     * context and clazz must both be set before build, or lateinit access throws.
     */
    lateinit var context: Context
    lateinit var clazz: Class<out Activity>
    var operation: String = MedicalValue.NORMAL
    var data: Serializable? = null
    var title: String? = null
    var tag: String? = null

    // Fluent setters for the callers that chain builder calls; the JVM names keep them apart from
    // the property setters.
    @JvmName("withContext") fun setContext(c: Context) = apply { context = c }
    @JvmName("withClazz") fun setClazz(c: Class<out Activity>) = apply { clazz = c }
    @JvmName("withOperation") fun setOperation(o: String) = apply { operation = o }
    @JvmName("withData") fun setData(d: Serializable?) = apply { data = d }
    @JvmName("withTitle") fun setTitle(t: String?) = apply { title = t }
    @JvmName("withTag") fun setTag(t: String?) = apply { tag = t }

    /**
     * Null title, tag and data are still put under their keys; operation defaults to NORMAL.
     */
    fun build(): Intent =
        Intent(context, clazz).apply {
            putExtra(MedicalKey.OPERATION, operation)
            putExtra(MedicalKey.TITLE, title)
            putExtra(MedicalKey.TAG, tag)
            // Qualified so it reads the builder's field, not the Intent's own data Uri.
            putExtra(MedicalKey.DATA, this@IntentBuilder.data)
        }
}
