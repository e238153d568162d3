/*
 * Builds a profile-update request prefilled from Share.userInfo, so a caller changes only the
 * fields being edited and sends the rest as they were. Each property is read once, when the object
 * is constructed. Later changes to Share.userInfo are not picked up, and assigning a property here
 * does not alter Share.userInfo.
 */
package com.evvidex.medical_moudle.ui.reqister

import com.evvidex.user.Share
import com.evvidex.user.common.JsonBody

class UpdataBody : JsonBody {
    var avatarPath: String? = Share.userInfo.avatarPath
    var birthday: String? = Share.userInfo.birthday
    var createBy: String? = Share.userInfo.createBy
    var createDate: String? = Share.userInfo.createDate
    /**
     * delFlag is the only non-nullable property, so it always carries the current user's value.
     */
    var delFlag: Int = Share.userInfo.delFlag
    var duties: String? = Share.userInfo.duties
    var email: String? = Share.userInfo.email
    var exaStatus: String? = Share.userInfo.exaStatus
    var hosId: String? = Share.userInfo.hosId
    var hosName: String? = Share.userInfo.hosName
    var idCard: String? = Share.userInfo.idCard
    var nickName: String? = Share.userInfo.nickName
    var password: String? = Share.userInfo.password
    var phoneNumber: String? = Share.userInfo.phoneNumber
    var remark: String? = Share.userInfo.remark
    var sex: String? = Share.userInfo.sex
    var subId: String? = Share.userInfo.subId
    var subName: String? = Share.userInfo.subName
    var updateBy: String? = Share.userInfo.updateBy
    var updateDate: String? = Share.userInfo.updateDate
    var userId: String? = Share.userInfo.userId
    var userStatus: String? = Share.userInfo.userStatus
    var userType: String? = Share.userInfo.userType
    var username: String? = Share.userInfo.username
}
