/*
 * Opens the tapped courses banner in a WebViewFragment, using the activity of the fragment that
 * CoursesAdapter.getFragment returns. It passes 0 as showVip, so no membership check applies.
 */
package helper;

import com.lorvotra.love.adapter.CoursesAdapter;
import com.lorvotra.love.fragment.WebViewFragment;
import com.lorvotra.love.model.BannerBean;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class CoursesBannerListener implements OnBannerListener {
    public CoursesAdapter adapter;
    public List<BannerBean> banners;

    public CoursesBannerListener(CoursesAdapter adapter, List<BannerBean> banners) {
        this.adapter = adapter;
        this.banners = banners;
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes banners directly, so this list must match the banner's pages in the
        // same order.
        BannerBean banner = banners.get(position);
        WebViewFragment.open(CoursesAdapter.getFragment(adapter).activity, banner.id, banner.link, banner.title, 0);
    }
}
