/*
 * A pull-to-refresh reloads the practice list from page 1. The success callback resets pageNum
 * only if PageAnswer.fill returns true.
 */
package callback;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lorvotra.love.fragment.SchoolPracticeFragment;

public class SchoolPracticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public SchoolPracticeFragment fragment;

    public SchoolPracticeRefreshListener(SchoolPracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(1);
    }
}
