/*
 * Sends taps on child views inside a course home row to new screens, using the row at the tapped
 * position in the fragment's items list. The sort buttons and the title row's move_layout each
 * open the recommended course list for a name. The two grid cells open the payment screen for
 * their course.
 */
package callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.R;
import com.lorvotra.love.fragment.CoursesFragment;
import com.lorvotra.love.fragment.PayFragment;
import com.lorvotra.love.fragment.RecommandCouserListFragment;
import com.lorvotra.love.model.CourseItemBean;
import com.lorvotra.love.model.GridItemBean;

public class CoursesHomeChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public CoursesFragment fragment;

    public CoursesHomeChildClickListener(CoursesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CourseItemBean item = fragment.items.get(position);
        int id = view.getId();
        // The index of the matching sort view picks the same index in the row's sort list, so
        // course_sort_layout1 maps to entry 0 and course_sort_layout3 to entry 2.
        int[] sorts = {R.id.course_sort_layout1, R.id.course_sort_layout2, R.id.course_sort_layout3};
        for (int i = 0; i < sorts.length; i++) {
            if (id == sorts[i]) {
                open(item.courseSortItemBean.sortItemBeanList.get(i).name);
            }
        }
        if (id == R.id.move_layout) {
            open(item.courseTitleItemBean.titleName);
        } else if (id == R.id.recommend_item_layout1 || id == R.id.recommend_item_layout2) {
            // recommend_item_layout1 reads grid entry 0 and recommend_item_layout2 reads entry 1,
            // the two slots of a row built by CoursesHomeSuccessCallback from one chunk of the
            // course partition.
            GridItemBean course = item.courseGridItemBean.gridItemBeans.get(id == R.id.recommend_item_layout1 ? 0 : 1);
            fragment.activity.start(PayFragment.newInstance(course.id, course.discountPrice, course.title, 2));
        }
    }

    private void open(String name) {
        fragment.activity.start(RecommandCouserListFragment.newInstance(name));
    }
}
