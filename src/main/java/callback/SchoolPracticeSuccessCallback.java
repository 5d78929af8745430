/*
 * Passes a practice list page to PageAnswer.fill, together with the fragment's items, adapter,
 * refresh layout and activity, and records the page on success.
 */
package callback;

import com.google.gson.reflect.TypeToken;
import com.lorvotra.love.fragment.SchoolPracticeFragment;
import com.lorvotra.love.model.PracticeListItemBean;

import org.json.JSONObject;

import java.util.List;

import net.INetRequestListener;
import net.PageAnswer;

public class SchoolPracticeSuccessCallback implements INetRequestListener {
    public SchoolPracticeFragment fragment;
    /**
     * The page this request fetched. It is copied into the fragment only after fill returns true.
     */
    public int pageNum;

    public SchoolPracticeSuccessCallback(SchoolPracticeFragment fragment, int pageNum) {
        this.fragment = fragment;
        this.pageNum = pageNum;
    }

    @Override
    public void onResponse(JSONObject json) {
        // The rows are parsed as PracticeListItemBean. If fill does not return true, pageNum is
        // kept, so the next load-more requests this same page again.
        if (PageAnswer.fill(json, new TypeToken<List<PracticeListItemBean>>() {
        }.getType(), pageNum, fragment.items, fragment.adapter, fragment.swipeRefreshLayout, fragment.activity)) {
            fragment.pageNum = pageNum;
        }
    }
}
