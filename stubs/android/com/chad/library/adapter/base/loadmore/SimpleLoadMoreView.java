/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (only 3.x, for AndroidX, is served): the default
 * load-more footer (layout brvah_load_more).
 */
package com.chad.library.adapter.base.loadmore;

import com.lorvotra.love.R;

public class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.brvah_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
