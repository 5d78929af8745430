/*
 * When the course list reaches its end, asks the fragment for the page after the last one that
 * loaded.
 */
package listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.MyCouserListFragment;

public class CoursesLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public MyCouserListFragment fragment;

    public CoursesLoadMoreListener(MyCouserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadPage(fragment.pageNum + 1);
    }
}
