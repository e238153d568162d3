/*
 * Holds one person's record as read-only values: identity, contact, schooling and department
 * details plus create and update audit fields, which can be written with Java serialization.
 */
package com.evvidex.medical_moudle.ui.visits.entity

import java.io.Serializable

/**
 * Equality and copy cover all 25 properties; with no serialVersionUID declared, adding or removing
 * a property changes the computed one.
 */
data class SpecData(
    val birthday: String,
    val updateDate: String,
    val nation: String,
    val idCard: String,
    val currentAddr: String,
    val remark: String,
    val delFlag: Int,
    val speciality: String,
    val updateBy: String,
    val rank: String,
    val tel: String,
    val createDate: String,
    val specId: String,
    val sex: String,
    val accountType: String,
    val accountAddr: String,
    val photo: String,
    val hosId: String,
    val gradSchool: String,
    val createBy: String,
    val culture: String,
    val name: String,
    val depaName: String,
    val schoolMajor: String,
    val age: Int
) : Serializable
