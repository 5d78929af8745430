/*
 * Asks the fragment for the page after its current pageNum. That counter moves only once
 * QuestionClassifySuccessCallback stores the page it loaded.
 */
package callback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.QuestionClassifyListFragment;

public class QuestionClassifyLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public QuestionClassifyListFragment fragment;

    public QuestionClassifyLoadMoreListener(QuestionClassifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadData(fragment.pageNum + 1);
    }
}
