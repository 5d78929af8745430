/*
 * A pull-to-refresh on the collection list reloads it from page 1.
 */
package listener;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lorvotra.love.fragment.MyCollectionFragment;

public class CollectionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public MyCollectionFragment fragment;

    public CollectionRefreshListener(MyCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadPage(1);
    }
}
