/*
 * Holds one check record with the person's identity, contact and check fields, as a Serializable
 * JsonBody; noArg gives an empty instance built by reflection, not through the full constructor.
 */
package com.evvidex.medical_moudle.ui.check.sub

import com.evvidex.medical_moudle.cantant.NoArg
import com.evvidex.user.common.JsonBody
import java.io.Serializable

@NoArg
data class CheckListByTypeData(
    var accountAddr: String,
    var accountType: String,
    var age: Int,
    var arcId: String,
    var birthday: String,
    var bloodType: String,
    var checkDate: String,
    var checkId: String,
    var checkResult: String,
    var checkType: String,
    var createBy: String,
    var createDate: String,
    var culture: String,
    var currentAddr: String,
    var delFlag: Int,
    var idCard: String,
    var name: String,
    var nation: String,
    var occupation: String,
    var photo: String,
    var remark: String,
    var sex: String,
    var spouseIdCard: String,
    var spouseName: String,
    var tel: String,
    var updateBy: String,
    var updateDate: String,
    var video: String,
    var voice: String
):Serializable,JsonBody{


    companion object {

        /**
         * 生成无参数的默认实体
         */
        fun noArg():CheckListByTypeData{
            // Class.newInstance needs an accessible no-argument constructor, which the declared
            // 29-parameter constructor does not provide; without one it throws
            // InstantiationException instead of returning.
            return CheckListByTypeData::class.java.newInstance()
        }
    }



}
