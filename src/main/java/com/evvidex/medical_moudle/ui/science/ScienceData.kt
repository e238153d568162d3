/*
 * A serializable article record that IntentBuilder passes to the edit screen; it is also a
 * JsonBody.
 */
package com.evvidex.medical_moudle.ui.science

import com.evvidex.medical_moudle.cantant.NoArg
import com.evvidex.user.common.JsonBody
import java.io.Serializable

@NoArg
data class ScienceData(
    var artId: String,
    var content: String? = null,
    var createBy: String,
    var createDate: String,
    var delFlag: Int,
    var exaStatus: String,
    var photo: String,
    var remark: String,
    var title: String? = null,
    var updateBy: String,
    var updateDate: String,
    var uploadTime: String,
    var uploadUserId: String,
    var video: String,
    var voice: String
) : Serializable,JsonBody {
    companion object {
        fun noArg(): ScienceData = ScienceData::class.java.newInstance()
    }
}
