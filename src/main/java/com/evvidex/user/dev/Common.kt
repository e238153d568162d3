package com.evvidex.user.dev

import com.evvidex.user.common.DictData

/**
 * Reading any property before assignment throws UninitializedPropertyAccessException; assign them
 * first.
 */
object Common {
    lateinit var dictMap: Map<String, List<DictData>>
    lateinit var userToken: String
    lateinit var devToken: String
    /** The logged-in user's password, held in memory only and never written to storage. */
    lateinit var password: String
}
