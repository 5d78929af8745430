/*
 * Passes a collection page answer to PageAnswer.fill, together with the fragment's list, adapter,
 * refresh layout and activity. The fragment's page counter moves to this page only when fill
 * returns true.
 */
package listener;

import com.google.gson.reflect.TypeToken;
import com.lorvotra.love.fragment.MyCollectionFragment;
import com.lorvotra.love.model.HomeListItemBean;

import net.INetRequestListener;
import net.PageAnswer;

import org.json.JSONObject;

import java.util.List;

public class CollectionPageSuccess implements INetRequestListener {
    public MyCollectionFragment fragment;
    public int page;

    public CollectionPageSuccess(MyCollectionFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (PageAnswer.fill(json, new TypeToken<List<HomeListItemBean>>() {
        }.getType(), page, fragment.items, fragment.adapter, fragment.refreshLayout, fragment.activity)) {
            // Because pageNum changes only on success, a failed load-more is retried on the same
            // page. For example, with pageNum 2 a failed page 3 leaves pageNum at 2, so the next
            // load-more asks for page 3 again.
            fragment.pageNum = page;
        }
    }
}
