/*
 * A Gson model that maps the JSON keys nickname, stAccount and portraitUri onto the name, userId
 * and author properties.
 */
package com.evvidex.talk_moudle.view.expand.rong.temporary

import com.google.gson.annotations.SerializedName

data class UserDetail(
    @SerializedName("nickname") val name: String,

    @SerializedName("stAccount") val userId: String,

    @SerializedName("portraitUri") val author: String
)
