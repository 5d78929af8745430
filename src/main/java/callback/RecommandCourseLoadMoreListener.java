/*
 * Asks for the page after the fragment's pageNum. The counter moves only when
 * RecommandCourseSuccessCallback stores the page it loaded.
 */
package callback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.RecommandCouserListFragment;

public class RecommandCourseLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public RecommandCouserListFragment fragment;

    public RecommandCourseLoadMoreListener(RecommandCouserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadData(fragment.pageNum + 1);
    }
}
