/*
 * Holds one user's account and profile record as an immutable value, with every field required at
 * construction.
 */
package com.evvidex.medical_moudle.ui.raise.entity

import java.io.Serializable

/**
 * Serializable allows Java serialization; generated equals, hashCode and copy cover all
 * twenty-four properties, and no String accepts null.
 */
data class UserData (
    val avatarPath: String,
    val birthday: String,
    val createBy: String,
    val createDate: String,
    val delFlag: Int,
    val duties: String,
    val email: String,
    val exaStatus: String,
    val hosId: String,
    val hosName: String,
    val idCard: String,
    val nickName: String,
    val password: String,
    val phoneNumber: String,
    val remark: String,
    val sex: String,
    val subId: String,
    val subName: String,
    val updateBy: String,
    val updateDate: String,
    val userId: String,
    val userStatus: String,
    val userType: String,
    val username: String
):Serializable
