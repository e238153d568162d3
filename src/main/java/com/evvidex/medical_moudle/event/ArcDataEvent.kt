/*
 * Event whose payload is one full ArchivesData record.
 */
package com.evvidex.medical_moudle.event

import com.evvidex.medical_moudle.ui.archives.ArchivesData

class ArcDataEvent(val arcInfo: ArchivesData) : MedicalEvent()
