/*
 * Event that carries a group id as an ImEvent payload.
 */
package com.evvidex.talk_moudle.event

class ProviderGroupId(val groupId:String) : ImEvent()
