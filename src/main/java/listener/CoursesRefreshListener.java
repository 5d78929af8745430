/*
 * A pull-to-refresh on the course list reloads it from page 1.
 */
package listener;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lorvotra.love.fragment.MyCouserListFragment;

public class CoursesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public MyCouserListFragment fragment;

    public CoursesRefreshListener(MyCouserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadPage(1);
    }
}
