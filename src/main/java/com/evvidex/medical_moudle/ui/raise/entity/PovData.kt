/*
 * Holds one record that pairs account and profile fields with povId, povDate and an optional
 * povContent. As a data class, its equality, copy and toString all come from the constructor
 * properties. It implements Serializable and JsonBody, and its companion's noArg() builds an
 * instance without passing any constructor arguments.
 */
package com.evvidex.medical_moudle.ui.raise.entity

import com.evvidex.medical_moudle.cantant.NoArg
import com.evvidex.user.common.JsonBody
import java.io.Serializable

/**
 * Callers of the normal constructor must supply every property except povContent, which alone
 * defaults to null. All properties are var, so equals and hashCode change if a field is reassigned
 * after the object is stored in a hash-based set or map.
 */
@NoArg
data class PovData(
    var accountAddr: String,
    var accountType: String,
    var age: Int,
    var arcId: String,
    var arcType: String,
    var avatarPath: String,
    var birthday: String,
    var bloodType: String,
    var createBy: String,
    var createDate: String,
    var culture: String,
    var currentAddr: String,
    var delFlag: Int,
    var duties: String,
    var email: String,
    var exaStatus: String,
    var hosId: String,
    var idCard: String,
    var name: String,
    var nation: String,
    var nickName: String,
    var occupation: String,
    var password: String,
    var phoneNumber: String,
    var photo: String,
    var povContent: String? = null,
    var povDate: String,
    var povId: String,
    var remark: String,
    var sex: String,
    var spouseIdCard: String,
    var spouseName: String,
    var subId: String,
    var tel: String,
    var updateBy: String,
    var updateDate: String,
    var userId: String,
    var userStatus: String,
    var userType: String,
    var username: String,
    var video: String
) : Serializable,JsonBody {

    /**
     * Class.newInstance calls the zero-argument constructor through reflection. If no such
     * constructor exists, it fails at runtime rather than at compile time.
     */
    companion object {
        // Uses the no-argument constructor generated for @NoArg classes
        fun noArg(): PovData = PovData::class.java.newInstance()
    }
}
