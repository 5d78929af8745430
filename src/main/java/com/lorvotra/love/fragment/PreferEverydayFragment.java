/*
 * Shows a paged, pull-to-refresh list of case entries, requested with an excellence flag taken
 * from the fragment arguments. newInstance stores the flag in a Bundle. onBindView reads it back,
 * picks the title, wires the RecyclerView and adapter, and then sends the page 1 request. Refresh,
 * load-more and item clicks go to separate listener objects that each receive this fragment. The
 * success callback also receives the page number it was requested for, and every one of these
 * objects can reach the public fields.
 */
package com.lorvotra.love.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvotra.love.R;
import com.lorvotra.love.adapter.PreferEverydayAdapter;
import com.lorvotra.love.base.RainBowDelagate;
import com.lorvotra.love.model.HomeListItemBean;

import config.AppConstants;

import java.util.ArrayList;
import java.util.List;

import callback.PreferEverydayErrorCallback;
import callback.PreferEverydayItemClickListener;
import callback.PreferEverydayLoadMoreListener;
import callback.PreferEverydayRefreshListener;
import callback.PreferEverydaySuccessCallback;

import net.HttpRequestBuilder;

/**
 * 描述: 用法：
 * PreferEverydayFragment.newInstance(0/1)
 * 参数为0的时候标题为案例分析，为1的时候标题为每日优选
 * 请求地址均为 case，并带上 excellence 参数
 */

public class PreferEverydayFragment extends RainBowDelagate {

    public RecyclerView recyclerView;
    public PreferEverydayAdapter adapter;
    /**
     * Created with the fragment and handed to the adapter in onBindView; the callbacks can reach
     * it through this public field.
     */
    public List<HomeListItemBean> items = new ArrayList<>();
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts at 1, the same page that onBindView's first request asks for.
     */
    public int pageNum = 1;
    /**
     * Holds the flag read from the arguments. It chooses the title and is also sent unchanged as
     * the excellence request parameter.
     */
    public int excellence ;

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_base_recycler_with_refresh_layout;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Bundle.getInt returns 0 when the key is absent, so a missing flag gives the 案例分析 title.
        // A value other than 0 or 1 sets no title, but it is still sent to the server.
        excellence = getArguments().getInt("excellence");
        if (excellence == 0) {
            initTitle(view, "案例分析");
        } else if (excellence == 1) {
            initTitle(view, "每日优选");
        }

        //设置RecyclerView 布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PreferEverydayAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_empty, recyclerView);

        // This only starts the request; its result arrives later through the success callback,
        // which is given page 1.
        loadData(1);

        initRefresh();
        initLoadMore();

        adapter.setOnItemClickListener(new PreferEverydayItemClickListener(this));
    }

    /**
     * The parameter shadows the pageNum field, so the value passed in, not the field, is sent and
     * handed to the success callback. For example, loadData(3) posts pageNum=3 with pageSize from
     * AppConstants and the current excellence value.
     */
    public void loadData(final int pageNum) {
        HttpRequestBuilder.create().url("case")
                .params("pageNum", pageNum)
                .params("pageSize", AppConstants.PAGE_SIZE)
                .params("excellence", excellence)
                .success(new PreferEverydaySuccessCallback(this, pageNum))
                .error(new PreferEverydayErrorCallback(this))
                .build()
                .post();

    }

    /**
     * Stores excellence under the key that onBindView reads; pass 0 for 案例分析 or 1 for 每日优选.
     */
    public static PreferEverydayFragment newInstance(int excellence) {
        Bundle args = new Bundle();
        args.putInt("excellence", excellence);
        PreferEverydayFragment fragment = new PreferEverydayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new PreferEverydayRefreshListener(this));
    }

    private void initLoadMore() {
        adapter.setOnLoadMoreListener(new PreferEverydayLoadMoreListener(this), recyclerView);
    }
}
