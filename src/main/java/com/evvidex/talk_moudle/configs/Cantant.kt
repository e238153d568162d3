/*
 * Holds string keys for private and group chat details, plus a RecyclerView extension that
 * attaches a divider built with the fondesa RecyclerViewDivider builder.
 */
package com.evvidex.talk_moudle.configs

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.RecyclerViewDivider

/**
 * Each key's value equals its own name.
 */
const val PRIVATE_NAME: String = "PRIVATE_NAME"
const val PRIVATE_ID: String = "PRIVATE_ID"
const val PRIVATE_AUTHOR: String = "PRIVATE_AUTHOR"
const val PRIVATE_GENDER: String = "PRIVATE_GENDER"
const val GROUP_NAME: String = "GROUP_NAME"
const val GROUP_ID: String = "GROUP_ID"

fun RecyclerView.setDivider(context: Context) {
    val builder = RecyclerViewDivider.with(context)
    builder.color(Color.parseColor("#F1F1F1"))
    builder.size(5)
    builder.build().addTo(this)
}
