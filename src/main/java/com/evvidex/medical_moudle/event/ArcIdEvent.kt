package com.evvidex.medical_moudle.event

/**
 * Event carrying only the arcId string, not the record.
 */
class ArcIdEvent(val arcId:String) : MedicalEvent()
