/*
 * Models a user record as a data class, so equals, hashCode, toString and copy are generated from
 * every listed property.
 */
package com.evvidex.user

/**
 * Each property is a mutable var defaulting to null, except delFlag, which defaults to 0, so
 * UserInfo() with no arguments is valid.
 */
data class UserInfo(
    var avatarPath: String? = null,
    var birthday: String? = null,
    var createBy: String? = null,
    var createDate: String? = null,
    var delFlag: Int = 0,
    var duties: String? = null,
    var email: String? = null,
    var exaStatus: String? = null,
    var hosId: String? = null,
    var hosName: String? = null,
    var idCard: String? = null,
    var nickName: String? = null,
    var password: String? = null,
    var phoneNumber: String? = null,
    var remark: String? = null,
    var rongCloudResult: String? = null,
    var sex: String? = null,
    var subId: String? = null,
    var subName: String? = null,
    var updateBy: String? = null,
    var updateDate: String? = null,
    var userId: String? = null,
    var userStatus: String? = null,
    var userType: String? = null,
    var username: String? = null
)
