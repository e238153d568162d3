// Stand-in for BaseRecyclerViewAdapterHelper 2.x (BaseSectionMultiItemQuickAdapter), written from this project's calls.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.util.List;

/**
 * An adapter of sections whose data rows come in several types: header entries use the section
 * head layout (bound in {@link #convertHead}), data entries the layout added for their item type.
 */
public abstract class BaseSectionMultiItemQuickAdapter<T extends SectionMultiEntity<?>, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    public static final int TYPE_NOT_FOUND = -404;

    private final SparseIntArray layouts = new SparseIntArray();
    protected int mSectionHeadResId;

    public BaseSectionMultiItemQuickAdapter(@LayoutRes int sectionHeadResId, @Nullable List<T> data) {
        super(data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int index) {
        T item = mData.get(index);
        if (item == null) return DEFAULT_VIEW_TYPE;
        return item.isHeader ? SECTION_HEADER_VIEW : item.getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(getItemView(mSectionHeadResId, parent));
        }
        int layout = layouts.get(viewType, TYPE_NOT_FOUND);
        // Unknown types throw IllegalStateException in this stub; the library instead inflates
        // TYPE_NOT_FOUND as a layout id and fails there.
        if (layout == TYPE_NOT_FOUND) {
            throw new IllegalStateException("No layout added (addItemType) for item type " + viewType);
        }
        return createBaseViewHolder(parent, layout);
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == SECTION_HEADER_VIEW;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Unlike the library, this stub skips setFullSpan for headers, so they don't span a
        // staggered grid.
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHead(holder, getItem(position - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
