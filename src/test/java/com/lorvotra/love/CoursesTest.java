/*
 * Drives the third tab of the main screen and the screens its rows open. coursesTab clicks the tab
 * and waits until the fragment's items arrive. row scrolls a RecyclerView and forces a layout so
 * that the holder for a position exists. openList clicks a view, checks the title of the list
 * screen pushed on top and waits for its courses. The first test checks the section order, the
 * banner, the sorts and the cells, and that each of them opens its screen. The second test pages a
 * course list to its end, refreshes it and opens a course.
 */
package com.lorvotra.love;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvotra.love.activity.MainActivity;
import com.lorvotra.love.fragment.*;
import com.lorvotra.love.model.CourseItemBean;
import com.youth.banner.Banner;

import org.junit.Test;

import callback.RecommandCourseRefreshListener;
import config.AppConstants;

import static org.junit.Assert.assertEquals;

public class CoursesTest extends AppTest {

    /**
     * scrollToPosition only asks for a layout, and the explicit layout binds the holders. Without
     * it, findViewHolderForAdapterPosition can return null and itemView would throw. The second
     * test binds the tenth row this way and then waits for the next page.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static CoursesFragment coursesTab(MainActivity activity) throws Exception {
        MainFragment main = (MainFragment) top(activity);
        main.tabBar.getChildAt(2).performClick();
        // Tab button 2 shows fragments[2]. Waiting on items makes sure the server's answer is
        // built before any row is read.
        CoursesFragment courses = (CoursesFragment) main.fragments[2];
        waitFor(() -> !courses.items.isEmpty());
        return courses;
    }

    private static RecommandCouserListFragment openList(MainActivity activity, View clicked, String name) throws Exception {
        clicked.performClick();
        RecommandCouserListFragment list = (RecommandCouserListFragment) top(activity);
        assertEquals(name, list.titleName);
        waitFor(() -> !list.courses.isEmpty());
        return list;
    }

    @Test
    public void theCoursesTabShowsItsRowsAndItsBannerMoreAndCourseCellsOpenTheirScreens() throws Exception {
        MainActivity activity = startApp();
        CoursesFragment courses = coursesTab(activity);
        // Every item's type is joined into one string, so the whole section order is checked at
        // once. The rows read below show what each digit means: 1 is the banner row (position 0),
        // 2 the sorts (1), 3 a section title (2 and 5), and 4 a row of cells (3, 4, 6, 7).
        String types = "";
        for (CourseItemBean item : courses.items) {
            types += item.type;
        }
        assertEquals("12344344", types);
        Banner banner = (Banner) row(courses.recyclerView, 0).findViewById(R.id.banner);
        assertEquals(2, banner.getChildCount());
        assertEquals(View.VISIBLE, row(courses.recyclerView, 1).findViewById(R.id.course_sort_layout3).getVisibility());
        assertEquals("脱单必修", text(row(courses.recyclerView, 2), R.id.title));
        View cells = row(courses.recyclerView, 3);
        assertEquals("初次约会的十个细节", text(cells, R.id.course_recommed_name1));
        assertEquals("174人学过", text(cells, R.id.course_learning2));
        View section = row(courses.recyclerView, 5);
        assertEquals("恋爱进阶", text(section, R.id.title));

        // The second banner page pushes a web screen whose url argument ends in its page id.
        banner.getChildAt(1).performClick();
        assertEquals(AppConstants.BASE_URL + "page?id=courses-banner-2",
                ((WebViewFragment) top(activity)).getArguments().getString("url"));
        // Each back press pops the pushed screen, so the next click starts from the courses tab
        // again.
        activity.onBackPressed();
        openList(activity, section.findViewById(R.id.move_layout), "恋爱进阶");
        activity.onBackPressed();
        // The second cell of row 4 opens payment with that course's id and price and order type 2.
        row(courses.recyclerView, 4).findViewById(R.id.recommend_item_layout2).performClick();
        PayFragment pay = (PayFragment) top(activity);
        assertEquals("course-4", pay.orderId);
        assertEquals("39.90", pay.price);
        assertEquals(2, pay.orderType);
    }

    @Test
    public void aSortOpensACourseListThatPagesToTheEndRefreshesAndOpensACourse() throws Exception {
        MainActivity activity = startApp();
        CoursesFragment courses = coursesTab(activity);
        RecommandCouserListFragment list = openList(activity, row(courses.recyclerView, 1).findViewById(R.id.course_sort_layout2), "精选好课");
        // The first page of the list holds ten courses.
        assertEquals(10, list.courses.size());
        // Binding the last loaded row triggers a load of the next page. Two more courses arrive,
        // and the footer at position 12 then shows its end view.
        row(list.recyclerView, 9);
        waitFor(() -> list.courses.size() == 12);
        assertEquals("course-12", list.courses.get(11).id);
        assertEquals(View.VISIBLE, row(list.recyclerView, 12).findViewById(R.id.load_more_end).getVisibility());

        // The listener is called directly with the refreshing flag set, as a swipe would set it.
        // The wait needs the flag cleared, the list back to ten courses and pageNum reset to 1.
        list.swipeRefreshLayout.setRefreshing(true);
        new RecommandCourseRefreshListener(list).onRefresh();
        waitFor(() -> !list.swipeRefreshLayout.isRefreshing() && list.courses.size() == 10 && list.pageNum == 1);
        // Row 1 holds the second course, so payment opens for course-2.
        row(list.recyclerView, 1).performClick();
        assertEquals("course-2", ((PayFragment) top(activity)).orderId);
    }
}
