/*
 * Opens the tapped course in the web view page using its id, link and title.
 */
package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.MyCouserListFragment;
import com.lorvotra.love.fragment.WebViewFragment;
import com.lorvotra.love.model.CousersListBean;

public class CoursesItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public MyCouserListFragment fragment;

    public CoursesItemClickListener(MyCouserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CousersListBean item = fragment.items.get(position);
        // The VIP flag is always passed as 0 for course entries, unlike the collection and
        // question lists, which pass showVip.
        WebViewFragment.open(fragment.activity, item.id, item.link, item.title, 0);
    }
}
