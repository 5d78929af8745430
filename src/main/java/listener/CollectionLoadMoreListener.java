/*
 * When the collection list reaches its end, asks the fragment for the page after the last one that
 * loaded.
 */
package listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.MyCollectionFragment;

public class CollectionLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public MyCollectionFragment fragment;

    public CollectionLoadMoreListener(MyCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadPage(fragment.pageNum + 1);
    }
}
