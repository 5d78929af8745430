/*
 * A pull-to-refresh reloads the category's question list from page 1. The success callback resets
 * pageNum only when PageAnswer.fill returns true.
 */
package callback;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lorvotra.love.fragment.QuestionClassifyListFragment;

public class QuestionClassifyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public QuestionClassifyListFragment fragment;

    public QuestionClassifyRefreshListener(QuestionClassifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(1);
    }
}
