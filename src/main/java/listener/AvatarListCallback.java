/*
 * Puts the avatars of one category into the couple avatar grid. The category id it was created
 * with is checked against the menu's current selection, so answers that arrive late are dropped.
 */
package listener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvotra.love.fragment.CoupleAvatarFragment;
import com.lorvotra.love.model.AvatarBean;

import net.INetRequestListener;

import org.json.JSONObject;

import java.util.List;

import toast.ToastUtil;

public class AvatarListCallback implements INetRequestListener {
    public CoupleAvatarFragment fragment;
    public String classifyId;

    public AvatarListCallback(CoupleAvatarFragment fragment, String classifyId) {
        this.fragment = fragment;
        this.classifyId = classifyId;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (!"0".equals(json.optString("code"))) {
            ToastUtil.show(fragment.activity, json.optString("msg"));
            return;
        }
        // This discards stale answers. For example, if position 0 with id "a" was requested and
        // the user then tapped position 2 with id "c", the ids differ and this response is
        // ignored. The check needs menuAdapter and classifies to be set already.
        if (!classifyId.equals(fragment.classifies.get(fragment.menuAdapter.selectedPosition).id)) {
            return;
        }
        List<AvatarBean> list = new Gson().fromJson(json.optString("result"), new TypeToken<List<AvatarBean>>() {
        }.getType());
        fragment.avatars.clear();
        fragment.avatars.addAll(list);
        // The list is changed in place and the whole content adapter is refreshed.
        fragment.contentAdapter.notifyDataSetChanged();
    }
}
