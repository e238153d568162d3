/*
 * Holds the fields sent to the server when registering an account; callers fill the nullable
 * properties and pass it on as a JsonBody, while exaStatus alone starts with a value, "0".
 */
package com.evvidex.medical_moudle.ui.reqister

import com.evvidex.user.common.JsonBody

class RegisterBody : JsonBody {
    var phoneNumber: String? = null
    var email: String? = null
    var password: String? = null
    var avatarPath: String? = null
    var nickName: String? = null
    var username: String? = null
    var birthday: String? = null
    var sex: String? = null
    var checkPassword: String? = null
    var hosId: String? = null
    var subId: String? = null
    var idCard: String? = null
    var duties: String? = null
    var exaStatus: String = "0"
}
