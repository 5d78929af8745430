/*
 * Pull-to-refresh handler for the question list. It always reloads page 1, which PageAnswer treats
 * as a reset that clears the list first.
 */
package listener;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lorvotra.love.fragment.MyQuestionListFragment;

public class QuestionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public MyQuestionListFragment fragment;

    public QuestionRefreshListener(MyQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadPage(1);
    }
}
