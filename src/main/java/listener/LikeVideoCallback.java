/*
 * Applies the answer to a like request to one cell of a home grid row. It updates that cell's like
 * count and like status, then redraws only that row.
 */
package listener;

import com.lorvotra.love.fragment.HomeFragment;
import com.lorvotra.love.model.HomeListItemBean;

import net.INetRequestListener;

import org.json.JSONObject;

import toast.ToastUtil;

public class LikeVideoCallback implements INetRequestListener {
    public HomeFragment fragment;
    public int pos;
    public int subPos;

    public LikeVideoCallback(HomeFragment fragment, int pos, int subPos) {
        this.fragment = fragment;
        this.pos = pos;
        this.subPos = subPos;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (!"0".equals(json.optString("code"))) {
            ToastUtil.show(fragment.activity, json.optString("msg"));
            return;
        }
        // getInt throws when a field is missing, and a result that is not valid JSON throws too.
        // Either case ends in the failure toast, and the cell keeps its old values.
        try {
            JSONObject result = new JSONObject(json.optString("result"));
            // pos and subPos were captured when the request was made, so they still point at the
            // tapped cell only if the list has not been rebuilt in the meantime.
            HomeListItemBean bean = fragment.items.get(pos).gridItemBean.gridItemBeans.get(subPos);
            bean.like = result.getInt("like");
            bean.likeStatus = result.getInt("likeStatus");
            // Only the changed row is redrawn, not the whole list.
            fragment.adapter.notifyItemChanged(pos);
        } catch (Exception e) {
            ToastUtil.show(fragment.activity, "操作失败");
        }
    }
}
