/*
 * Opens the tapped collection entry's video link in the web view page and passes along the entry's
 * id, title and VIP flag.
 */
package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.MyCollectionFragment;
import com.lorvotra.love.fragment.WebViewFragment;
import com.lorvotra.love.model.HomeListItemBean;

public class CollectionItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public MyCollectionFragment fragment;

    public CollectionItemClickListener(MyCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeListItemBean item = fragment.items.get(position);
        // showVip is passed through as it stands, so the web page receives the entry's own VIP
        // setting.
        WebViewFragment.open(fragment.activity, item.id, item.videoLink, item.title, item.showVip);
    }
}
