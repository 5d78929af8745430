/*
 * When the category request fails, shows the msg field of the error JSON as a toast and leaves all
 * list and pager state unchanged.
 */
package callback;

import com.lorvotra.love.fragment.QuestionListFragment;

import org.json.JSONObject;

import net.INetErrorListener;
import toast.ToastUtil;

public class QuestionCategoryErrorCallback implements INetErrorListener {
    public QuestionListFragment fragment;

    public QuestionCategoryErrorCallback(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(JSONObject json) throws Exception {
        ToastUtil.show(fragment.activity, json.optString("msg"));
    }
}
