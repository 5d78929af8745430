/*
 * Opens the tapped daily list item in WebViewFragment, passing its id, video link, title and
 * showVip flag.
 */
package callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.PreferEverydayFragment;
import com.lorvotra.love.fragment.WebViewFragment;
import com.lorvotra.love.model.HomeListItemBean;

public class PreferEverydayItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public PreferEverydayFragment fragment;

    public PreferEverydayItemClickListener(PreferEverydayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is read against the fragment's items list, so that list must be in the same
        // order as the rows on screen.
        HomeListItemBean bean = fragment.items.get(position);
        WebViewFragment.open(fragment.activity, bean.id, bean.videoLink, bean.title, bean.showVip);
    }
}
