/*
 * When the love valuable list reaches its end, asks the fragment for the page after the last one
 * that loaded.
 */
package listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.LoveValuableFragment;

public class LoveValuableLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public LoveValuableFragment fragment;

    public LoveValuableLoadMoreListener(LoveValuableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadPage(fragment.pageNum + 1);
    }
}
