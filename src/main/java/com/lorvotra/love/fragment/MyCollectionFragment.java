/*
 * Shows a paged vertical list of HomeListItemBean entries for either collections (type 1, path
 * user/collect) or watch history (type 2, path user/watch), chosen by the argument newInstance
 * sets. onBindView wires the list, adapter and empty view, requests page 1, then attaches the
 * pull-to-refresh and load-more listeners. loadPage posts the page number, page size and stored
 * token, and hands this fragment and the page to CollectionPageSuccess. The listener classes each
 * receive this fragment, and its list state is held in public fields.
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

import listener.CollectionItemClickListener;
import listener.CollectionLoadMoreListener;
import listener.CollectionPageFailure;
import listener.CollectionPageSuccess;
import listener.CollectionRefreshListener;

import prefs.SharedPrefsUtils;

import net.HttpRequestBuilder;

/**
 * 我的收藏和观看记录
 */
public class MyCollectionFragment extends RainBowDelagate {

    public RecyclerView recyclerView;
    public PreferEverydayAdapter adapter;

    /**
     * Passed to the adapter when it is created in onBindView.
     */
    public List<HomeListItemBean> items = new ArrayList<>();

    public SwipeRefreshLayout refreshLayout;
    public int pageNum = 1;
    /**
     * 1 for collections, 2 for watch history; read from the arguments in onBindView.
     */
    public int type;

    /**
     * Request path chosen by type; it stays null for any type other than 1 or 2.
     */
    public String url;

    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new CollectionRefreshListener(this));
    }

    private void setLoadMoreListener() {
        adapter.setOnLoadMoreListener(new CollectionLoadMoreListener(this), recyclerView);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_recyecler_list;
    }

    /**
     * The type is stored under the key "type", and onBindView reads it back from the same key,
     * including after the system recreates the fragment.
     */
    public static MyCollectionFragment newInstance(int type) {

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MyCollectionFragment myCollectionFragment = new MyCollectionFragment();
        myCollectionFragment.setArguments(bundle);
        return myCollectionFragment;
    }

    @Override
    public void onBindView(@Nullable Bundle saveInstanceState, @NonNull View rootView) {
        // Set first with the collection title, then set again below by type; for type 2 it becomes
        // the watch-history title.
        initTitle(rootView, "我的收藏");
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);

        this.type = getArguments().getInt("type");

        if (type == 1) {
            //收藏
            initTitle(rootView, "我的收藏");
            url = "user/collect";
        } else if (type == 2) {
            //观看记录
            initTitle(rootView, "观看记录");
            url = "user/watch";
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PreferEverydayAdapter(items);
        adapter.setEmptyView(R.layout.layout_empty, recyclerView);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CollectionItemClickListener(this));
        // Page 1 is requested before the refresh and load-more listeners are attached.
        loadPage(1);
        setRefreshListener();
        setLoadMoreListener();
    }

    public void loadPage(final int page) {
        // A missing token is sent as an empty string rather than left out.
        String token = (String) SharedPrefsUtils.get(activity, AppConstants.TOKEN, "");
        // Posts pageNum and pageSize to the path chosen by type. The requested page goes to the
        // success handler, so it knows which page the response answers.
        HttpRequestBuilder
                .create()
                .url(url)
                .params("pageNum", page)
                .params("pageSize", AppConstants.PAGE_SIZE)
                .params("token", token)
                .success(new CollectionPageSuccess(this, page))
                .error(new CollectionPageFailure(this))
                .build()
                .post();
    }
}
