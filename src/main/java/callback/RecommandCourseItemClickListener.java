/*
 * Opens the payment screen for the tapped recommended course, passing its id, discounted price and
 * title. It uses the same screen and final argument as a grid cell tap on the course home screen.
 */
package callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.PayFragment;
import com.lorvotra.love.fragment.RecommandCouserListFragment;
import com.lorvotra.love.model.CousersListBean;

public class RecommandCourseItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public RecommandCouserListFragment fragment;

    public RecommandCourseItemClickListener(RecommandCouserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CousersListBean course = fragment.courses.get(position);
        fragment.activity.start(PayFragment.newInstance(course.id, course.discountPrice, course.title, 2));
    }
}
