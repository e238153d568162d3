/*
 * Plain immutable records: a user entry with its own display name, update time and status,
 * wrapping a nested User profile.
 */
package com.evvidex.talk_moudle.ui.book.bean

data class RongUserItem(
    val displayName: String,
    val updateTime: String,
    val user: User,
    val status: Int
) {
    data class User(
        val displayName: String,
        val gender: String,
        val id: String,
        val nickname: String,
        val phone: String,
        val portraitUri: String,
        val stAccount: String,
        val status: Int,
        val updateTime: String
    )
}
