/*
 * A pull-to-refresh reloads page 1. The success callback sets pageNum back to 1 only if
 * PageAnswer.fill returns true.
 */
package callback;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lorvotra.love.fragment.PreferEverydayFragment;

public class PreferEverydayRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public PreferEverydayFragment fragment;

    public PreferEverydayRefreshListener(PreferEverydayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(1);
    }
}
