/*
 * Handles taps on whole home list rows. Video rows open their link in the web view page. Section
 * title rows open a matching list page or switch the main tab bar.
 */
package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.HomeFragment;
import com.lorvotra.love.fragment.MainFragment;
import com.lorvotra.love.fragment.PreferEverydayFragment;
import com.lorvotra.love.fragment.WebViewFragment;
import com.lorvotra.love.model.HomeItemBean;
import com.lorvotra.love.model.HomeListItemBean;

public class HomeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public HomeFragment fragment;

    public HomeItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeItemBean item = fragment.items.get(position);
        // ViewType 3 is a video row and ViewType 2 is a section title row. Taps on rows of any
        // other type do nothing here.
        if (item.ViewType == 3) {
            HomeListItemBean bean = item.listItemBean;
            WebViewFragment.open(fragment.activity, bean.id, bean.videoLink, bean.title, bean.showVip);
        } else if (item.ViewType == 2) {
            String title = item.titleItemBean.titleName;
            // The two titles are matched by exact text. They open PreferEverydayFragment with
            // argument 1 and 0 respectively.
            if ("每日优选".equals(title)) {
                fragment.activity.start(PreferEverydayFragment.newInstance(1));
            } else if ("实战案例".equals(title)) {
                fragment.activity.start(PreferEverydayFragment.newInstance(0));
            } else {
                ((MainFragment) fragment.getParentFragment()).tabBar.setCurrentItem(1);
            }
        }
    }
}
