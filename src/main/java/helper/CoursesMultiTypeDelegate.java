/*
 * Maps each course item to the adapter view type stored in the item's own type field, so rows pick
 * their layout from the data.
 */
package helper;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lorvotra.love.adapter.CoursesAdapter;
import com.lorvotra.love.model.CourseItemBean;

public class CoursesMultiTypeDelegate extends MultiTypeDelegate<CourseItemBean> {
    public CoursesMultiTypeDelegate(CoursesAdapter adapter) {
    }

    @Override
    protected int getItemType(CourseItemBean item) {
        return item.type;
    }
}
