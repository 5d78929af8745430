/*
 * A pull-to-refresh on the love valuable list reloads it from page 1.
 */
package listener;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lorvotra.love.fragment.LoveValuableFragment;

public class LoveValuableRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public LoveValuableFragment fragment;

    public LoveValuableRefreshListener(LoveValuableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadPage(1);
    }
}
