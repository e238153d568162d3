/*
 * A Gson model that maps the JSON keys groupName and rongGroupId onto name and groupId.
 */
package com.evvidex.talk_moudle.view.expand.rong.temporary

import com.google.gson.annotations.SerializedName

data class GroupDetail(
    @SerializedName("groupName") val name: String,

    @SerializedName("rongGroupId") val groupId: String

)
