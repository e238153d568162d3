/*
 * Sealed root of ImEvent events, so that a when over them can be exhaustive.
 */
package com.evvidex.talk_moudle.event

sealed class ImEvent
