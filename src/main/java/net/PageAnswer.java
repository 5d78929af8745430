/*
 * Applies one page of a paged list response to a RecyclerView adapter. It stops the refresh
 * spinner, rejects any server code other than "0", parses the result with Gson into the given
 * element type, and tells the adapter whether more pages may follow.
 */
package net;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

import config.AppConstants;
import toast.ToastUtil;

public class PageAnswer {
    public static <T> boolean fill(JSONObject json, Type listType, int pageNum, List<T> items,
                                   BaseQuickAdapter adapter, SwipeRefreshLayout refreshLayout, Context context) {
        // The spinner is stopped first so it never stays on, whichever path is taken.
        refreshLayout.setRefreshing(false);
        if (!"0".equals(json.optString("code"))) {
            ToastUtil.show(context, json.optString("msg"));
            // Marks the load-more footer as failed. Its state change also covers a failed
            // pull-to-refresh.
            adapter.loadMoreFail();
            return false;
        }
        List<T> page = new Gson().fromJson(json.optString("result"), listType);
        // Page 1 replaces the list; any later page is appended.
        if (pageNum == 1) {
            items.clear();
        }
        items.addAll(page);
        adapter.notifyDataSetChanged();
        // A page shorter than PAGE_SIZE is treated as the last one. A page of exactly PAGE_SIZE
        // leaves load-more enabled, even if the next page turns out empty.
        if (page.size() < AppConstants.PAGE_SIZE) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        return true;
    }
}
