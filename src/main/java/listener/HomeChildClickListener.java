/*
 * Routes taps on child views inside home list rows. The four shortcut layouts each open their own
 * page. A banner tap is ignored here. Any other child is taken to be a cell in a two-item grid
 * row, and it either sends a like request or opens the video.
 */
package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.R;
import com.lorvotra.love.fragment.HomeFragment;
import com.lorvotra.love.fragment.LoveValuableFragment;
import com.lorvotra.love.fragment.PreferEverydayFragment;
import com.lorvotra.love.fragment.QuestionFragment;
import com.lorvotra.love.fragment.VerbalTrickSearchFragment;
import com.lorvotra.love.fragment.WebViewFragment;
import com.lorvotra.love.model.HomeListItemBean;

import java.util.List;

public class HomeChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public HomeFragment fragment;

    public HomeChildClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // The shortcuts do not depend on position. layout4 opens PreferEverydayFragment with
        // argument 0.
        if (id == R.id.layout1) {
            fragment.activity.start(LoveValuableFragment.newInstance());
        } else if (id == R.id.layout2) {
            fragment.activity.start(QuestionFragment.newInstance());
        } else if (id == R.id.layout3) {
            fragment.activity.start(VerbalTrickSearchFragment.newInstance());
        } else if (id == R.id.layout4) {
            fragment.activity.start(PreferEverydayFragment.newInstance(0));
        } else if (id != R.id.banner) {
            List<HomeListItemBean> cells = fragment.items.get(position).gridItemBean.gridItemBeans;
            // Views ending in 2 pick the second cell and all others the first. For example,
            // recommend_like_layout2 gives sub 1, so the like applies to cells.get(1).
            int sub = id == R.id.recommend_item_layout2 || id == R.id.recommend_like_layout2 ? 1 : 0;
            HomeListItemBean bean = cells.get(sub);
            if (id == R.id.recommend_like_layout1 || id == R.id.recommend_like_layout2) {
                // The row position and cell index are passed on so that LikeVideoCallback can
                // update that exact cell when the answer comes back.
                fragment.likeVideo(bean.id, position, sub);
            } else {
                WebViewFragment.open(fragment.activity, bean.id, bean.videoLink, bean.title, bean.showVip);
            }
        }
    }
}
