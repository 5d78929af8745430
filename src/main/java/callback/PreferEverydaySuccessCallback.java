/*
 * Passes a daily list page response to PageAnswer.fill, together with the fragment's items,
 * adapter, refresh layout and activity, and records the page on success.
 */
package callback;

import com.google.gson.reflect.TypeToken;
import com.lorvotra.love.fragment.PreferEverydayFragment;
import com.lorvotra.love.model.HomeListItemBean;

import net.INetRequestListener;
import net.PageAnswer;

import org.json.JSONObject;

import java.util.List;

public class PreferEverydaySuccessCallback implements INetRequestListener {
    public PreferEverydayFragment fragment;
    /**
     * The page this request asked for. It is kept so the fragment's pageNum changes only once this
     * page's response has arrived.
     */
    public int pageNum;

    public PreferEverydaySuccessCallback(PreferEverydayFragment fragment, int pageNum) {
        this.fragment = fragment;
        this.pageNum = pageNum;
    }

    @Override
    public void onResponse(JSONObject json) {
        // The TypeToken tells fill to parse rows as HomeListItemBean. pageNum is stored only when
        // fill returns true, so after a rejected page the next load-more asks for that same page
        // again.
        if (PageAnswer.fill(json, new TypeToken<List<HomeListItemBean>>() {
        }.getType(), pageNum, fragment.items, fragment.adapter, fragment.swipeRefreshLayout, fragment.activity)) {
            fragment.pageNum = pageNum;
        }
    }
}
