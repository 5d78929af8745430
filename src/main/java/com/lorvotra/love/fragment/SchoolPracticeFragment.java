/*
 * Lists cases of one type, passed as a string in the arguments, with pull-to-refresh and paged
 * loading. onBindView only finds the views, sets a vertical layout manager and reads the type.
 * onLazyInitView then empties the list, requests page 1, builds and binds the adapter, and
 * attaches listeners. It relies on the views and type that onBindView has already set. Every
 * listener and callback receives this fragment and can reach its public fields.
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
import com.lorvotra.love.adapter.PracticeListAdapter;
import com.lorvotra.love.base.RainBowDelagate;
import com.lorvotra.love.model.PracticeListItemBean;

import config.AppConstants;

import java.util.ArrayList;
import java.util.List;

import callback.SchoolPracticeErrorCallback;
import callback.SchoolPracticeItemClickListener;
import callback.SchoolPracticeLoadMoreListener;
import callback.SchoolPracticeRefreshListener;
import callback.SchoolPracticeSuccessCallback;

import net.HttpRequestBuilder;

/**
 * 描述: 按类型加载的案例列表页面
 */

public class SchoolPracticeFragment extends RainBowDelagate {

    public RecyclerView recyclerView;
    /**
     * Read from the arguments in onBindView and sent as typeId; it is null if the key was not set.
     */
    public String type;
    public PracticeListAdapter adapter;
    public List<PracticeListItemBean> items = new ArrayList<>();
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts at 1, the page that the first request asks for.
     */
    public int pageNum = 1;

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_recycler_refresh;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Clearing first means loadIfEmpty always finds an empty list here, so page 1 is requested
        // each time this method runs.
        items.clear();
        loadIfEmpty();
        adapter = new PracticeListAdapter(items);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_empty, recyclerView);
        adapter.setOnItemClickListener(new SchoolPracticeItemClickListener(this));
        initRefresh();
        initLoadMore();
    }

    public static SchoolPracticeFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        SchoolPracticeFragment fragment = new SchoolPracticeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Posts to the same case endpoint as PreferEverydayFragment, but filters by typeId instead of
     * excellence and attaches an activity loader. The page passed in goes both to the request and
     * to the success callback.
     */
    public void loadData(final int pageNum) {
        HttpRequestBuilder.create().url("case")
                .params("pageNum", pageNum)
                .params("pageSize", AppConstants.PAGE_SIZE)
                .params("typeId", type)
                .loader(activity)
                .success(new SchoolPracticeSuccessCallback(this, pageNum))
                .error(new SchoolPracticeErrorCallback(this))
                .build()
                .post();

    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        // refresh_layout is the refresh view id in fragment_recycler_refresh.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        type = getArguments().getString("type");

    }

    /**
     * Requests page 1 only when the list exists and holds no rows; a list that already has rows
     * triggers no request.
     */
    private void loadIfEmpty() {
        if (items != null && items.size() == 0) {
            loadData(1);
        }
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SchoolPracticeRefreshListener(this));
    }

    private void initLoadMore() {
        adapter.setOnLoadMoreListener(new SchoolPracticeLoadMoreListener(this), recyclerView);
    }


}
