/*
 * Opens the tapped search result in WebViewFragment, passing its id, video link, title and showVip
 * flag. These are the same fields the daily list click uses.
 */
package callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.SearchResultFragment;
import com.lorvotra.love.fragment.WebViewFragment;
import com.lorvotra.love.model.HomeListItemBean;

public class SearchResultItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public SearchResultFragment fragment;

    public SearchResultItemClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is read against the fragment's items list, which SearchResultSuccessCallback
        // fills through PageAnswer.fill.
        HomeListItemBean bean = fragment.items.get(position);
        WebViewFragment.open(fragment.activity, bean.id, bean.videoLink, bean.title, bean.showVip);
    }
}
