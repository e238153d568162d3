/*
 * A section-list entry holding either one data item or a header string.
 */
package com.evvidex.medical_moudle.ui.common.section

import com.chad.library.adapter.base.entity.SectionEntity

class SingleSectionItem<T> : SectionEntity<T> {
    constructor(data: T) : super(data)
    constructor(header: String) : super(true, header)
}
