/*
 * Turns an HTML string into a Spanned, choosing the Html.fromHtml overload the running Android
 * version supports.
 */
package com.evvidex.base.expand.common

import android.os.Build
import android.text.Html
import android.text.Spanned

fun customHtml(source: String): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
        source,
        Html.FROM_HTML_MODE_LEGACY
    ) else Html.fromHtml(source)
}
