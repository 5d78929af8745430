/*
 * Replaces the exhibition list with the items from a successful server answer, or shows the
 * server's message when the code is not "0".
 */
package listener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvotra.love.fragment.ExhibitionFragment;
import com.lorvotra.love.model.ExhibitionBean;

import net.INetRequestListener;

import org.json.JSONObject;

import java.util.List;

import toast.ToastUtil;

public class ExhibitionSuccessCallback implements INetRequestListener {
    public ExhibitionFragment fragment;

    public ExhibitionSuccessCallback(ExhibitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (!"0".equals(json.optString("code"))) {
            ToastUtil.show(fragment.activity, json.optString("msg"));
            return;
        }
        // The result field must hold a JSON array string. Gson reads it through a TypeToken so
        // that the list keeps its element type.
        List<ExhibitionBean> list = new Gson().fromJson(json.optString("result"), new TypeToken<List<ExhibitionBean>>() {
        }.getType());
        // The whole list is replaced rather than appended to, so every response shows the full set
        // of items.
        fragment.items.clear();
        fragment.items.addAll(list);
        fragment.adapter.notifyDataSetChanged();
    }
}
