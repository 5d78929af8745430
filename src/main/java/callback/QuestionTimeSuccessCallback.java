/*
 * Replaces the question fragment's time entries with those in the response and refreshes the
 * adapter. Any code other than "0" shows the server msg and keeps the old entries.
 */
package callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvotra.love.fragment.QuestionFragment;
import com.lorvotra.love.model.QuestionPageBean;

import org.json.JSONObject;

import java.util.List;

import net.INetRequestListener;
import toast.ToastUtil;

public class QuestionTimeSuccessCallback implements INetRequestListener {
    public QuestionFragment fragment;

    public QuestionTimeSuccessCallback(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (!"0".equals(json.optString("code"))) {
            ToastUtil.show(fragment.activity, json.optString("msg"));
            return;
        }
        List<QuestionPageBean> times = new Gson().fromJson(json.optString("result"),
                new TypeToken<List<QuestionPageBean>>() {
                }.getType());
        // Clearing and then calling addAll keeps the same list object while replacing its
        // contents, so anything that holds a reference to items sees the new entries.
        fragment.items.clear();
        fragment.items.addAll(times);
        fragment.adapter.notifyDataSetChanged();
    }
}
