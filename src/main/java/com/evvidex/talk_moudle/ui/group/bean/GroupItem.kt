/*
 * Serializable JsonBody records for a group and its members. Every field is nullable with a
 * default, and delFlag defaults to 0. The companion factories build empty instances for callers to
 * fill in.
 */
package com.evvidex.talk_moudle.ui.group.bean

import com.evvidex.talk_moudle.configs.NoArg
import com.evvidex.user.common.JsonBody
import java.io.Serializable

@NoArg
data class GroupItem(
	var createBy:String?= null,
	var createDate:String?= null,
	var delFlag:Int?= 0 ,
	var groupName:String?= null,
	var remark:String?= null,
	var rongGroupId:String?= null,
	var rongGroupUserLists:MutableList<Member>? = null,
	var updateBy:String?= null,
	var updateDate:String?=null
) : Serializable, JsonBody {
	companion object {
		/**
		 * newInstance needs a no-argument constructor. Every constructor parameter in both classes
		 * has a default, which lets the factories work for Member even though it has no NoArg
		 * annotation.
		 */
		fun group(): GroupItem = GroupItem::class.java.newInstance()

		fun member(): Member = Member::class.java.newInstance()
	}

	data class Member(
		var createBy:String? =null,
		var createDate:String?= null,
		var delFlag:Int?= 0,
		var member:String?= null,
		var remark:String?= null,
		var rongGroupId:String?= null,
		var updateBy:String?= null,
		var updateDate:String?= null
	) : Serializable, JsonBody{
	}
}
