/*
 * Event that carries a user id as an ImEvent payload.
 */
package com.evvidex.talk_moudle.event

class ProviderUserId(val userId:String) : ImEvent()
