/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (only 3.x is served): an item names its row type. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
