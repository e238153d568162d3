/*
 * Holds one user's profile fields as a serializable JSON body, and gives a way to build an
 * instance without passing any of them.
 */
package com.evvidex.medical_moudle.ui.signIn

import com.evvidex.medical_moudle.cantant.NoArg
import com.evvidex.user.common.JsonBody
import java.io.Serializable

@NoArg
data class SignUserInfo(
    var id : String,
    var nickname : String,
    var portraitUri : String,
    var phone : String,
    var updateTime : String,
    var stAccount : String,
    var gender : String,
    var displayName : String
) : Serializable, JsonBody {
    /**
     * Reflection throws if the class has no no-arg constructor at run time.
     */
    companion object {
        // Uses the no-arg constructor generated for @NoArg
        fun noArg(): SignUserInfo = SignUserInfo::class.java.newInstance()
    }
}
