// Stand-in for BaseRecyclerViewAdapterHelper 2.x (entity.MultiItemEntity), written from this project's calls.
package com.chad.library.adapter.base.entity;

/** An item that tells its multi-type adapter which layout (item type) it uses. */
public interface MultiItemEntity {
    int getItemType();
}
