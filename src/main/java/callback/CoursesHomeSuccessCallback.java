/*
 * Turns the course home response into the fragment's flat list of typed rows, then refreshes its
 * adapter. Any code other than "0" shows the server msg and leaves the list as it was. Otherwise
 * the list is cleared and rebuilt in this order: a banner row (type 1), a sort row (type 2), then
 * for each section a title row (type 3) followed by one grid row (type 4) per chunk of its
 * courses. CoursesHomeChildClickListener later reads these same rows by position.
 */
package callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvotra.love.fragment.CoursesFragment;
import com.lorvotra.love.model.BannerBean;
import com.lorvotra.love.model.CourseGridItemBean;
import com.lorvotra.love.model.CourseItemBean;
import com.lorvotra.love.model.CourseSortItemBean;
import com.lorvotra.love.model.CourseTitleItemBean;
import com.lorvotra.love.model.GridItemBean;

import net.INetRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import toast.ToastUtil;
import util.ListPartitioner;

public class CoursesHomeSuccessCallback implements INetRequestListener {
    public CoursesFragment fragment;

    public CoursesHomeSuccessCallback(CoursesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        // An absent code fails this check as well, because optString does not return "0" for a
        // missing key.
        if (!"0".equals(json.optString("code"))) {
            ToastUtil.show(fragment.activity, json.optString("msg"));
            return;
        }
        try {
            // optString gives the text of result whether it arrives as an object or as a string,
            // so parsing that text yields a JSONObject either way.
            JSONObject result = new JSONObject(json.optString("result"));
            Gson gson = new Gson();
            // Clearing first makes a reload replace the rows instead of appending to them. If a
            // JSONException is thrown further down, the rows added before it stay in the list.
            fragment.items.clear();
            CourseItemBean banner = new CourseItemBean(1);
            banner.bannerList = gson.fromJson(result.optString("banners"), new TypeToken<List<BannerBean>>() {
            }.getType());
            fragment.items.add(banner);
            CourseItemBean sorts = new CourseItemBean(2);
            sorts.courseSortItemBean = new CourseSortItemBean();
            sorts.courseSortItemBean.sortItemBeanList = gson.fromJson(result.optString("sorts"),
                    new TypeToken<List<CourseSortItemBean.SortItemBean>>() {
                    }.getType());
            fragment.items.add(sorts);
            JSONArray sections = result.getJSONArray("sections");
            for (int i = 0; i < sections.length(); i++) {
                CourseItemBean title = new CourseItemBean(3);
                // The whole section object is mapped onto the title bean, and Gson skips fields
                // the bean does not declare, such as courses.
                title.courseTitleItemBean = gson.fromJson(sections.getString(i), CourseTitleItemBean.class);
                fragment.items.add(title);
                List<GridItemBean> courses = gson.fromJson(sections.getJSONObject(i).optString("courses"),
                        new TypeToken<List<GridItemBean>>() {
                        }.getType());
                // Each chunk returned by ListPartitioner.partition for a size of 2 becomes one
                // grid row. The child click listener reads slots 0 and 1 of such a row.
                for (List<GridItemBean> pair : ListPartitioner.partition(courses, 2)) {
                    CourseItemBean row = new CourseItemBean(4);
                    row.courseGridItemBean = new CourseGridItemBean();
                    row.courseGridItemBean.gridItemBeans.addAll(pair);
                    fragment.items.add(row);
                }
            }
        } catch (JSONException e) {
            ToastUtil.show(fragment.activity, "数据异常");
        }
        // This sits outside the try, so the adapter is notified even after a JSONException and
        // shows whatever was cleared or added before the error.
        fragment.adapter.notifyDataSetChanged();
    }
}
