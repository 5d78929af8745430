/*
 * Shows recommended courses in a two-column grid with pull-to-refresh and paged loading, titled
 * with a name passed in the arguments. onBindView finds the views and builds the adapter over the
 * courses list. It then sets a vertical GridLayoutManager with spacing and starts the page 1
 * request. After that it attaches the empty view, click, refresh and load-more listeners. The
 * request is a GET whose result goes to a success callback given this fragment and the page
 * number.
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

import callback.RecommandCourseItemClickListener;
import callback.RecommandCourseLoadMoreListener;
import callback.RecommandCourseRefreshListener;
import callback.RecommandCourseSuccessCallback;

import widget.CustomLoadMoreView;
import widget.GridSpacingDecoration;

import net.HttpRequestBuilder;

/**
 * 描述: 课程列表fragment
 * 传参： 标题名
 */

public class RecommandCouserListFragment extends RainBowDelagate {


    public RecyclerView recyclerView;
    public CoursesListAdapter adapter;
    /**
     * The list handed to the adapter; callbacks given this fragment can reach it through the
     * public field.
     */
    public List<CousersListBean> courses = new ArrayList<>();
    public SwipeRefreshLayout swipeRefreshLayout;
    public String titleName;
    /**
     * Starts at 1, matching the first loadData(1) call.
     */
    public int pageNum = 1;


    @Override
    public Object getLayoutId() {
        return R.layout.fragment_base_recycler_with_refresh_layout;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        initViews(view);
        // Bundle.getString returns null if the title was not set, and that null is passed straight
        // to initTitle.
        titleName = getArguments().getString("titleName");
        initTitle(view, titleName);
        adapter = new CoursesListAdapter(courses);
        recyclerView.setAdapter(adapter);
        // GridLayoutManager extends LinearLayoutManager, so it fits this variable type; the span
        // count of 2 puts two cards in each row.
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration's first argument, 2, matches the span count given to the
        // GridLayoutManager above.
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, 30, false));
        // The request goes out before the listeners are attached; its response arrives later on
        // the callback.
        loadData(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.layout_empty, recyclerView);
        adapter.setOnItemClickListener(new RecommandCourseItemClickListener(this));
        // Replaces the adapter's default footer view for the load-more state.
        adapter.setLoadMoreView(new CustomLoadMoreView());
        initRefresh();
        initLoadMore();
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
    }

    /**
     * The title is the only argument, stored under the titleName key that onBindView reads.
     */
    public static RecommandCouserListFragment newInstance(String titleName) {
        Bundle args = new Bundle();
        args.putString("titleName", titleName);
        RecommandCouserListFragment fragment = new RecommandCouserListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void loadData(final int pageNum) {
        // Uses GET rather than POST and sets no error callback. The pageNum passed in goes both to
        // the pageNum parameter and to the success callback.
        HttpRequestBuilder.create().url("curriculum/excellence")
                .params("pageNum", pageNum)
                .params("pageSize", AppConstants.PAGE_SIZE)
                .success(new RecommandCourseSuccessCallback(this, pageNum))
                .build()
                .get();

    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new RecommandCourseRefreshListener(this));
    }

    private void initLoadMore() {
        adapter.setOnLoadMoreListener(new RecommandCourseLoadMoreListener(this), recyclerView);
    }
}
