/*
 * A sign-in record that can be serialized and sent as a JSON body.
 */
package com.evvidex.medical_moudle.ui.signIn

import com.evvidex.medical_moudle.cantant.NoArg
import com.evvidex.user.common.JsonBody

import java.io.Serializable

@NoArg
data class SignData(
    var id: String,
    var userId: String,
    var signDate: String,
    var signPosition: String
) : Serializable, JsonBody {
    companion object {
        fun noArg(): SignData = SignData::class.java.newInstance()
    }
}
