package com.evvidex.medical_moudle.event

/**
 * Event carrying only the ardId string, not the record.
 */
class ArcIdEvent(val ardId:String) : MedicalEvent()
