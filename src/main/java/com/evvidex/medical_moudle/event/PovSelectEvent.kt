package com.evvidex.medical_moudle.event

/**
 *用于通知选中数据
 */
class PovSelectEvent(val arcId:String? = null ,val userId:String?=null): MedicalEvent()
