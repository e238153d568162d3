/*
 * Holds one visit record as an immutable value, keeping every date as an unparsed string; age and
 * delFlag are its only numeric fields.
 */
package com.evvidex.medical_moudle.ui.visits.entity

import java.io.Serializable

/**
 * Serializable lets instances pass through Java serialization; equals and copy use all 29 non-null
 * constructor properties, so every field must be supplied.
 */
data class VisitsData(
    val accountAddr: String,
    val accountType: String,
    val age: Int,
    val beginDate: String,
    val birthday: String,
    val createBy: String,
    val createDate: String,
    val culture: String,
    val currentAddr: String,
    val delFlag: Int,
    val endDate: String,
    val gradSchool: String,
    val hosId: String,
    val hosName: String,
    val idCard: String,
    val name: String,
    val nation: String,
    val photo: String,
    val rank: String,
    val remark: String,
    val schoolMajor: String,
    val sex: String,
    val specId: String,
    val speciality: String,
    val tel: String,
    val updateBy: String,
    val updateDate: String,
    val visitId: String,
    val visitPlace: String,
) : Serializable
