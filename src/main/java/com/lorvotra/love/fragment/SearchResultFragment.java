/*
 * Shows paged search results for a keyword passed in the arguments, under the 感兴趣的课程 title. The
 * rows reuse PreferEverydayAdapter and HomeListItemBean. onBindView reads the keyword, sets up the
 * list and adapter, and requests page 1. It then attaches click, load-more and refresh listeners,
 * each given this fragment. Every page request sends the keyword as the title parameter, so all
 * pages come from the same search.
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

import callback.SearchResultErrorCallback;
import callback.SearchResultItemClickListener;
import callback.SearchResultLoadMoreListener;
import callback.SearchResultRefreshListener;
import callback.SearchResultSuccessCallback;

import net.HttpRequestBuilder;

/**
 * 描述: 搜索结果
 */

public class SearchResultFragment extends RainBowDelagate {
    public RecyclerView recyclerView;
    public PreferEverydayAdapter adapter;
    public List<HomeListItemBean> items = new ArrayList<>();
    public SwipeRefreshLayout swipeRefreshLayout;
    public int pageNum = 1;
    /**
     * Null if the argument was not set; it is sent as it stands in each request.
     */
    public String keyWord;

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_base_recycler_with_refresh_layout;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        initTitle(view, "感兴趣的课程");
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Must be read before loadData(1) below, which sends it.
        keyWord = getArguments().getString("keyWord");
        //设置RecyclerView 布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PreferEverydayAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_empty, recyclerView);
        // The request goes out before the listeners are attached; its result is delivered later to
        // the success callback with page 1.
        loadData(1);
        adapter.setOnItemClickListener(new SearchResultItemClickListener(this));
        initLoadMore();
        initRefresh();
    }

    /**
     * Stores the keyword under the keyWord key that onBindView reads.
     */
    public static SearchResultFragment newInstance(String keyWord) {
        Bundle args = new Bundle();
        args.putString("keyWord", keyWord);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts the keyword as title together with the page number passed in; that number, not the
     * pageNum field, goes to the success callback. For example, loadData(2) sends pageNum=2 and
     * pageSize from AppConstants.
     */
    public void loadData(final int pageNum) {
        HttpRequestBuilder.create().url("index/search")
                .params("title", keyWord)
                .params("pageNum", pageNum)
                .params("pageSize", AppConstants.PAGE_SIZE)
                .success(new SearchResultSuccessCallback(this, pageNum))
                .error(new SearchResultErrorCallback(this))
                .build()
                .post();

    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SearchResultRefreshListener(this));
    }

    private void initLoadMore() {
        adapter.setOnLoadMoreListener(new SearchResultLoadMoreListener(this), recyclerView);
    }
}
