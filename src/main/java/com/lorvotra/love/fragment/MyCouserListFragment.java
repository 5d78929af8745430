/*
 * Lists the user's courses in a two-column grid, loaded page by page from user/curriculum.
 * onBindView sets up the grid, spacing, empty view, item clicks, pull-to-refresh and load-more.
 * The first request waits until onLazyInitView. loadPage sends the stored token with the page
 * number and size, and hands this fragment and the page to CoursesPageSuccess. The listener
 * classes each receive this fragment and work through its public fields.
 */
package com.lorvotra.love.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvotra.love.R;
import com.lorvotra.love.adapter.CoursesListAdapter;
import com.lorvotra.love.base.RainBowDelagate;
import com.lorvotra.love.model.CousersListBean;

import config.AppConstants;

import java.util.ArrayList;
import java.util.List;

import listener.CoursesItemClickListener;
import listener.CoursesLoadMoreListener;
import listener.CoursesPageSuccess;
import listener.CoursesRefreshListener;

import prefs.SharedPrefsUtils;

import widget.GridSpacingDecoration;

import net.HttpRequestBuilder;

/**
 * 我的课程列表
 */
public class MyCouserListFragment extends RainBowDelagate {

    public List<CousersListBean> items = new ArrayList<>();

    public RecyclerView recyclerView;
    public CoursesListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Page counter for the listener classes; it starts at 1, matching the first request.
     */
    public int pageNum = 1;

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_recyecler_list;
    }

    /**
     * Arguments are set to an empty bundle; nothing is read from them.
     */
    public static MyCouserListFragment newInstance() {
        Bundle bundle = new Bundle();
        MyCouserListFragment fragment = new MyCouserListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle saveInstanceState) {
        super.onLazyInitView(saveInstanceState);
        // The first page is fetched on lazy initialization, not when the views are bound in
        // onBindView.
        loadPage(1);
    }

    public void loadPage(final int page) {
        // Empty string when no token is stored.
        String token = (String) SharedPrefsUtils.get(activity, AppConstants.TOKEN, "");
        // Unlike the collection and question lists, this request is sent as a GET.
        HttpRequestBuilder
                .create()
                .url("user/curriculum")
                .params("token", token)
                .params("pageNum", page)
                .params("pageSize", AppConstants.PAGE_SIZE)
                .success(new CoursesPageSuccess(this, page))
                .build()
                .get();
    }

    @Override
    public void onBindView(@Nullable Bundle saveInstanceState, @NonNull View rootView) {

        // Views must be looked up first, because the adapter and listener setup below use
        // recyclerView and refreshLayout.
        bindViews(rootView);

        initTitle(rootView, "我的课程");

        adapter = new CoursesListAdapter(items);
        recyclerView.setAdapter(adapter);
        // Two columns; the spacing decoration below is given the same column count of 2.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, 30, false));
        adapter.setEmptyView(R.layout.layout_empty, recyclerView);
        // Ties the adapter to the same RecyclerView that setEmptyView and setOnLoadMoreListener
        // are given.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new CoursesItemClickListener(this));

        setRefreshListener();
        setLoadMoreListener();
    }

    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new CoursesRefreshListener(this));
    }

    private void setLoadMoreListener() {
        adapter.setOnLoadMoreListener(new CoursesLoadMoreListener(this), recyclerView);
    }

    private void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
    }
}
