/*
 * Asks for the page after the fragment's current pageNum. pageNum itself changes only when
 * PreferEverydaySuccessCallback stores the page it loaded.
 */
package callback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.PreferEverydayFragment;

public class PreferEverydayLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public PreferEverydayFragment fragment;

    public PreferEverydayLoadMoreListener(PreferEverydayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadData(fragment.pageNum + 1);
    }
}
