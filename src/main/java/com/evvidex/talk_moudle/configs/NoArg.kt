/*
 * Marker annotation with no members, kept at runtime by Kotlin's default retention.
 */
package com.evvidex.talk_moudle.configs

@Retention
annotation class NoArg
