/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (only 3.x, for AndroidX, is served): an item of a
 * BaseMultiItemQuickAdapter names its own row type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
