/*
 * Event carrying two strings: a path and a file name.
 */
package com.evvidex.medical_moudle.event

class VoiceResultEvent(val path: String , val fileName: String): MedicalEvent()
