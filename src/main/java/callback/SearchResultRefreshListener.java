/*
 * A pull-to-refresh reloads the search results from page 1. The success callback resets pageNum
 * only if PageAnswer.fill returns true.
 */
package callback;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lorvotra.love.fragment.SearchResultFragment;

public class SearchResultRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public SearchResultFragment fragment;

    public SearchResultRefreshListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(1);
    }
}
