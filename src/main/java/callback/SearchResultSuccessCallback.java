/*
 * Passes a search result page to PageAnswer.fill, together with the fragment's items, adapter,
 * refresh layout and activity, and records the page on success.
 */
package callback;

import com.google.gson.reflect.TypeToken;
import com.lorvotra.love.fragment.SearchResultFragment;
import com.lorvotra.love.model.HomeListItemBean;

import net.INetRequestListener;
import net.PageAnswer;

import org.json.JSONObject;

import java.util.List;

public class SearchResultSuccessCallback implements INetRequestListener {
    public SearchResultFragment fragment;
    /**
     * The page this request fetched. It is copied into the fragment only after fill returns true.
     */
    public int pageNum;

    public SearchResultSuccessCallback(SearchResultFragment fragment, int pageNum) {
        this.fragment = fragment;
        this.pageNum = pageNum;
    }

    @Override
    public void onResponse(JSONObject json) {
        // The rows are parsed as HomeListItemBean. A response that fill does not accept leaves
        // pageNum as it was, so the next load-more asks for this page again.
        if (PageAnswer.fill(json, new TypeToken<List<HomeListItemBean>>() {
        }.getType(), pageNum, fragment.items, fragment.adapter, fragment.swipeRefreshLayout, fragment.activity)) {
            fragment.pageNum = pageNum;
        }
    }
}
