/*
 * Event whose payload is a list of CheckTypeItem entries.
 */
package com.evvidex.medical_moudle.event

import com.evvidex.medical_moudle.ui.check.manager.CheckTypeItem

class CheckTypeDataEvent(val data:List<CheckTypeItem>): MedicalEvent()
