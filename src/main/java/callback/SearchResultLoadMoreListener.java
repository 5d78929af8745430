/*
 * Asks for the page after the fragment's pageNum. The counter moves only when
 * SearchResultSuccessCallback stores the page it loaded.
 */
package callback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.SearchResultFragment;

public class SearchResultLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public SearchResultFragment fragment;

    public SearchResultLoadMoreListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadData(fragment.pageNum + 1);
    }
}
