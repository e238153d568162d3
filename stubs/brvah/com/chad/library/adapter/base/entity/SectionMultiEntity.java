// Stand-in for BaseRecyclerViewAdapterHelper 2.x (entity.SectionMultiEntity), written from this project's calls.
package com.chad.library.adapter.base.entity;

/** A section entry whose data rows come in several item types. */
public abstract class SectionMultiEntity<T> extends SectionEntity<T> implements MultiItemEntity {

    public SectionMultiEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionMultiEntity(T t) {
        super(t);
    }
}
