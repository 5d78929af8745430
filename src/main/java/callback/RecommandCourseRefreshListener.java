/*
 * A pull-to-refresh reloads the recommended course list from page 1. The success callback resets
 * pageNum only when PageAnswer.fill returns true.
 */
package callback;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lorvotra.love.fragment.RecommandCouserListFragment;

public class RecommandCourseRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public RecommandCouserListFragment fragment;

    public RecommandCourseRefreshListener(RecommandCouserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(1);
    }
}
