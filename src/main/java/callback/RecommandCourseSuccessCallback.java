/*
 * Passes a recommended course page to PageAnswer.fill, together with the fragment's courses,
 * adapter, refresh layout and activity, and records the page on success.
 */
package callback;

import com.google.gson.reflect.TypeToken;
import com.lorvotra.love.fragment.RecommandCouserListFragment;
import com.lorvotra.love.model.CousersListBean;

import net.INetRequestListener;
import net.PageAnswer;

import org.json.JSONObject;

import java.util.List;

public class RecommandCourseSuccessCallback implements INetRequestListener {
    public RecommandCouserListFragment fragment;
    /**
     * The page this request fetched. It is copied into the fragment only after fill returns true.
     */
    public int pageNum;

    public RecommandCourseSuccessCallback(RecommandCouserListFragment fragment, int pageNum) {
        this.fragment = fragment;
        this.pageNum = pageNum;
    }

    @Override
    public void onResponse(JSONObject json) {
        // The rows are parsed as CousersListBean into courses, the list the item click listener
        // reads. If fill does not return true, pageNum stays put and the next load-more repeats
        // this page.
        if (PageAnswer.fill(json, new TypeToken<List<CousersListBean>>() {
        }.getType(), pageNum, fragment.courses, fragment.adapter, fragment.swipeRefreshLayout, fragment.activity)) {
            fragment.pageNum = pageNum;
        }
    }
}
