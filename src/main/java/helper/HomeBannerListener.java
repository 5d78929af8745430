/*
 * Handles a tap on a home banner slide by opening that banner's link in the web view page, using
 * the activity of the fragment that HomeAdapter returns.
 */
package helper;

import com.lorvotra.love.adapter.HomeAdapter;
import com.lorvotra.love.fragment.WebViewFragment;
import com.lorvotra.love.model.BannerBean;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeBannerListener implements OnBannerListener {
    public HomeAdapter adapter;
    public List<BannerBean> banners;

    public HomeBannerListener(HomeAdapter adapter, List<BannerBean> banners) {
        this.adapter = adapter;
        this.banners = banners;
    }

    @Override
    public void OnBannerClick(int position) {
        // The position is used as an index into the same banners list given to the constructor, so
        // that list must match the slides in order.
        BannerBean banner = banners.get(position);
        WebViewFragment.open(HomeAdapter.getFragment(adapter).activity, banner.id, banner.link, banner.title, 0);
    }
}
