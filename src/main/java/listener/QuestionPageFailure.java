/*
 * Handles a failed question page request. It stops the refresh spinner, marks load-more as failed
 * and shows the msg field from the error object.
 */
package listener;

import com.lorvotra.love.fragment.MyQuestionListFragment;

import net.INetErrorListener;

import org.json.JSONObject;

import toast.ToastUtil;

public class QuestionPageFailure implements INetErrorListener {
    public MyQuestionListFragment fragment;

    public QuestionPageFailure(MyQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(JSONObject json) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.adapter.loadMoreFail();
        // optString gives an empty string when the error object has no msg, so the toast can be
        // blank.
        ToastUtil.show(fragment.activity, json.optString("msg"));
    }
}
