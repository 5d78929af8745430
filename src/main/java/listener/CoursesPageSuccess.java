/*
 * Passes a course list page answer to PageAnswer.fill with the fragment's list, adapter, refresh
 * layout and activity, and records the page only when fill returns true.
 */
package listener;

import com.google.gson.reflect.TypeToken;
import com.lorvotra.love.fragment.MyCouserListFragment;
import com.lorvotra.love.model.CousersListBean;

import net.INetRequestListener;
import net.PageAnswer;

import org.json.JSONObject;

import java.util.List;

public class CoursesPageSuccess implements INetRequestListener {
    public MyCouserListFragment fragment;
    public int page;

    public CoursesPageSuccess(MyCouserListFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (PageAnswer.fill(json, new TypeToken<List<CousersListBean>>() {
        }.getType(), page, fragment.items, fragment.adapter, fragment.refreshLayout, fragment.activity)) {
            // On a false result pageNum stays the same, so the next load-more asks for this same
            // page again.
            fragment.pageNum = page;
        }
    }
}
