/*
 * Passes a love valuable page answer to PageAnswer.fill, typed as a list of LoveValuableItem. The
 * fragment's page counter moves to this page only when fill returns true.
 */
package listener;

import com.google.gson.reflect.TypeToken;
import com.lorvotra.love.fragment.LoveValuableFragment;
import com.lorvotra.love.model.LoveValuableBean;

import net.INetRequestListener;
import net.PageAnswer;

import org.json.JSONObject;

import java.util.List;

public class LoveValuableSuccessCallback implements INetRequestListener {
    public LoveValuableFragment fragment;
    public int pageNum;

    public LoveValuableSuccessCallback(LoveValuableFragment fragment, int pageNum) {
        this.fragment = fragment;
        this.pageNum = pageNum;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (PageAnswer.fill(json, new TypeToken<List<LoveValuableBean.LoveValuableItem>>() {
        }.getType(), pageNum, fragment.items, fragment.adapter, fragment.refreshLayout, fragment.activity)) {
            // If fill returns false, pageNum is left as it was, so the next load-more asks for
            // this same page again.
            fragment.pageNum = pageNum;
        }
    }
}
