/*
 * Event whose only payload is one tag string.
 */
package com.evvidex.medical_moudle.event

class ListRefreshEvent(val tag: String) : MedicalEvent()
