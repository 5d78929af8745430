/*
 * When the question list reaches its end, asks the fragment for the page after the last one that
 * loaded.
 */
package listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.MyQuestionListFragment;

public class QuestionLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public MyQuestionListFragment fragment;

    public QuestionLoadMoreListener(MyQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadPage(fragment.pageNum + 1);
    }
}
