/*
 * Event whose only payload is a single string value.
 */
package com.evvidex.medical_moudle.event

class CheckTypeValueEvent(val data:String):MedicalEvent()
