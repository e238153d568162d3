/*
 * Wraps a ContactInfo as a list entry that is either a section header or a row whose type, PRIVATE
 * or GROUP, the adapter reads through getItemType.
 */
package com.evvidex.talk_moudle.ui.book.bean

import com.chad.library.adapter.base.entity.SectionMultiEntity

class ContactInfoItem : SectionMultiEntity<ContactInfo> {
    /**
     * Defaults to 0, which is PRIVATE, until setItemType changes it.
     */
    var type: Int = 0
    override fun getItemType(): Int {
        return type
    }
    constructor(data: ContactInfo) : super(data)
    constructor(title: String) : super(true, title)

    fun setItemType(type: Int) {
        this.type = type
    }

    companion object {
        const val PRIVATE = 0
        const val GROUP = 1

        /** Creates the entry shown as the group row, backed by an empty contact. */
        fun createOther(): ContactInfoItem {
            val emptyContact = ContactInfo()
            val contactInfoItem = ContactInfoItem(emptyContact)
            contactInfoItem.setItemType(GROUP)
            return contactInfoItem
        }
    }
}
