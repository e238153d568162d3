/*
 * Holds shared singletons: the JSON media type, two Gson setups, the default MMKV store and the
 * default EventBus.
 */
package com.evvidex.network.expand

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus

object Single {
    const val JSON = "application/json;charset=utf-8"

    val gson: Gson = Gson()

    val excludeGson: Gson =
        GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    val mmkv: MMKV =
        MMKV.defaultMMKV()

    val event: EventBus =
        EventBus.getDefault()
}
