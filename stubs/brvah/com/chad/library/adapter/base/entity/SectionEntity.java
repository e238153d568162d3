// Stand-in for BaseRecyclerViewAdapterHelper 2.x (entity.SectionEntity), written from this project's calls.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/** A section list entry: either a header row carrying its title, or a data row carrying t. */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
