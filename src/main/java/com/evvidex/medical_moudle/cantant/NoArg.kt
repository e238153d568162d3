/*
 * Marker annotation with no members, kept at runtime for reflection.
 */
package com.evvidex.medical_moudle.cantant

@Retention(AnnotationRetention.RUNTIME)
annotation class NoArg
