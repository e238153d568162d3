/*
 * Sealed event base; NotifyRefreshUserInfo extends it, so when-expressions can be exhaustive.
 */
package com.evvidex.user.common

sealed class ShareEvent
