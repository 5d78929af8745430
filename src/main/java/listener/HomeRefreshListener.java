/*
 * A pull-to-refresh on the home page reloads the home data.
 */
package listener;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lorvotra.love.fragment.HomeFragment;

public class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public HomeFragment fragment;

    public HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadHomeData();
    }
}
