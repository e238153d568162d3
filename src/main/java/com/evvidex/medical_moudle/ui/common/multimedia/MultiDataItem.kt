/*
 * List entry for the sectioned adapter: either a header carrying only a title, or a wrapped
 * MultiData whose type selects the row layout.
 */
package com.evvidex.medical_moudle.ui.common.multimedia

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.SectionMultiEntity

/**
 * 通过这个实体实现多 Type 和 Header
 */
class MultiDataItem : SectionMultiEntity<MultiData>, MultiItemEntity {

    /**
     * Stays -1 for header items, which match none of the MultiType values.
     */
    private var itemType = -1

    constructor(header: String) : super(true, header)

    /**
     * Copies data.type, so the row layout follows the MultiType stored in the data.
     */
    constructor(data: MultiData) : super(data) {
        this.itemType = data.type
    }

    override fun getItemType() = itemType
}
