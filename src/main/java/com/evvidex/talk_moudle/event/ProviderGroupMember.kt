/*
 * Event that carries a group id and is told apart from ProviderGroupId by its type.
 */
package com.evvidex.talk_moudle.event

class ProviderGroupMember(val groupId: String) : ImEvent()
