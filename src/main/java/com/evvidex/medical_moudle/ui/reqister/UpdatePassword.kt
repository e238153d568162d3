/*
 * Request body for changing the password, pairing the three entered values with the current user's
 * id.
 */
package com.evvidex.medical_moudle.ui.reqister

import com.evvidex.user.Share
import com.evvidex.user.common.JsonBody

class UpdatePassword : JsonBody {
    var oldPass : String?=null
    var newPass : String?=null
    var conPass : String?=null
    /**
     * Read once at construction; the !! makes creating this body throw if Share.userInfo.userId is
     * null.
     */
    var userId : String = Share.userInfo.userId!!
}
