/*
 * A member record read by Gson; each SerializedName maps a JSON key to a property, for example
 * avatarPath to author.
 */
package com.evvidex.talk_moudle.ui.detail.entity

import com.google.gson.annotations.SerializedName

data class GroupMember(@SerializedName("member") val userId: String, @SerializedName("nickName") val name: String,
                       @SerializedName("phoneNumber") val phone: String, @SerializedName("sex") val gender: String,
                       @SerializedName("avatarPath") val author: String)
