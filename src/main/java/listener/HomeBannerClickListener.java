/*
 * Opens the first home banner's link in the web view page when the banner area is tapped.
 */
package listener;

import android.view.View;

import com.lorvotra.love.fragment.HomeFragment;
import com.lorvotra.love.fragment.WebViewFragment;
import com.lorvotra.love.model.BannerBean;

public class HomeBannerClickListener implements View.OnClickListener {
    public HomeFragment fragment;

    public HomeBannerClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the first banner is used, and when the list is empty the tap does nothing.
        if (!fragment.banners.isEmpty()) {
            BannerBean banner = fragment.banners.get(0);
            WebViewFragment.open(fragment.activity, banner.id, banner.link, banner.title, 0);
        }
    }
}
