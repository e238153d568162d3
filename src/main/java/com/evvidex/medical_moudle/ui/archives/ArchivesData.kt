/*
 * Holds one health archive record as string fields, nullable where a value may be absent. It is
 * Serializable so the list screen can pass a whole record to the edit screen as a single Intent
 * extra.
 */
package com.evvidex.medical_moudle.ui.archives

import com.evvidex.medical_moudle.cantant.NoArg
import com.evvidex.user.common.JsonBody
import java.io.Serializable

@NoArg
data class ArchivesData(
    var accountAddr: String,
    var accountType: String? = null,
    var age: String,
    var arcId: String,
    var arcType: String,
    var birthday: String,
    var bloodType: String? = null,
   var createBy: String,
    var createDate: String,
    var culture: String? = null,
    var currentAddr: String,
    var delFlag: String,
    var idCard: String,
    var name: String,
    var nation: String? = null,
    var occupation: String? = null,
    var photo: String? = null,
    var remark: String,
    var sex: String? = null,
    var spouseIdCard: String,
    var spouseName: String,
    var tel: String,
    var updateBy: String,
    var updateDate: String
) : Serializable, JsonBody {

    /**
     * Class.newInstance needs a zero-argument constructor at runtime, which the declared primary
     * constructor does not offer because most parameters lack defaults.
     */
    companion object {
        // Creates an empty instance through the no-arg constructor
        fun noArg(): ArchivesData = ArchivesData::class.java.newInstance()
    }
}
