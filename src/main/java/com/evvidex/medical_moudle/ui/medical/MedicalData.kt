/*
 * Holds one medical visit record together with the patient's archive details as a single mutable
 * object that implements Serializable and JsonBody. Callers either pass every field to the primary
 * constructor or start from an empty instance made through the companion and fill in its var
 * properties afterwards.
 */
package com.evvidex.medical_moudle.ui.medical

import com.evvidex.medical_moudle.cantant.NoArg
import com.evvidex.user.common.JsonBody
import java.io.Serializable

/**
 * Only beHospit and hosId are nullable and have defaults, so a direct constructor call must supply
 * every other field. Being a data class, equals, hashCode, toString and copy cover all of these
 * constructor properties, including the media fields photo, video and voice and the audit fields
 * createBy and updateDate.
 */
@NoArg
data class MedicalData( var arcId: String,
                        var beHospit: String? = null,
                        var befMedRec: String,
                        var chiefCom: String,
                        var createBy: String,
                        var createDate: String,
                        var delFlag: Int,
                        var dischargeTime: String,
                        var hisStatement: String,
                        var hosId: String? = null,
                        var hosName: String,
                        var hosSign: String,
                        var medId: String,
                        var nowMedRec: String,
                        var photo: String,
                        var reliability: String,
                        var remark: String,
                        var updateBy: String,
                        var updateDate: String,
                        var video: String,
                        var visitId: String,
                        var visitingTime: String,
                        var voice: String,
                        var birthday: String,
                        var occupation: String,
                        var nation: String,
                        var idCard: String,
                        var currentAddr: String,
                        var bloodType: String,
                        var arcType: String,
                        var tel: String,
                        var arcPhoto:String,
                        var sex:String,
                        var accountType:String,
                        var accountAddr:String,
                        var spouseIdCard:String,
                        var culture:String,
                        var name:String,
                        var spouseName:String,
                        var diaResult:String,
                        var age:Int
): Serializable,JsonBody {
    // Class.newInstance calls the nullary constructor reflectively, so noArg fails at runtime if
    // that constructor is absent, and callers must then set each property they need.
    companion object {
        // Relies on the no-arg constructor generated for @NoArg
        fun noArg(): MedicalData = MedicalData::class.java.newInstance()
    }
}
