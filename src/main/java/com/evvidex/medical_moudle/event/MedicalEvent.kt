/*
 * Abstract base with no members; each event class here extends it.
 */
package com.evvidex.medical_moudle.event

abstract class MedicalEvent {
}
