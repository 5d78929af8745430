/*
 * Handles a failed collection page request. It stops the pull-to-refresh spinner, marks load-more
 * as failed and shows the message from the error object.
 */
package listener;

import com.lorvotra.love.fragment.MyCollectionFragment;

import net.INetErrorListener;

import org.json.JSONObject;

import toast.ToastUtil;

public class CollectionPageFailure implements INetErrorListener {
    public MyCollectionFragment fragment;

    public CollectionPageFailure(MyCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(JSONObject json) {
        fragment.refreshLayout.setRefreshing(false);
        // Marking the load-more as failed lets the adapter offer a retry instead of staying in its
        // loading state.
        fragment.adapter.loadMoreFail();
        ToastUtil.show(fragment.activity, json.optString("msg"));
    }
}
