/*
 * Fills the couple avatar page's category menu from the server, then loads avatars for the first
 * category. It replaces the fragment's shared classifies list in place and builds a new menu
 * adapter over it on each successful response.
 */
package listener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvotra.love.adapter.CoupleAvatarMenuAdapter;
import com.lorvotra.love.fragment.CoupleAvatarFragment;
import com.lorvotra.love.model.ClassifyBean;

import net.INetRequestListener;

import org.json.JSONObject;

import java.util.List;

import toast.ToastUtil;

public class AvatarClassifyCallback implements INetRequestListener {
    public CoupleAvatarFragment fragment;

    public AvatarClassifyCallback(CoupleAvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (!"0".equals(json.optString("code"))) {
            ToastUtil.show(fragment.activity, json.optString("msg"));
            return;
        }
        // The result field holds a JSON array string. Gson turns it into category beans through
        // the anonymous TypeToken, which keeps the generic list type.
        List<ClassifyBean> list = new Gson().fromJson(json.optString("result"), new TypeToken<List<ClassifyBean>>() {
        }.getType());
        // Clearing and refilling the existing list keeps every holder of that list reference in
        // step with the new contents.
        fragment.classifies.clear();
        fragment.classifies.addAll(list);
        fragment.menuAdapter = new CoupleAvatarMenuAdapter(fragment.classifies);
        fragment.menuAdapter.setOnItemClickListener(new AvatarMenuClickListener(fragment));
        fragment.menuView.setAdapter(fragment.menuAdapter);
        // When the list is empty, no avatar request is made and the content area keeps whatever it
        // showed before.
        if (!list.isEmpty()) {
            fragment.loadAvatars(list.get(0).id);
        }
    }
}
