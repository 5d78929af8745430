/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (only 3.x is served): row type and layout per item. */
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    public int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }
}
