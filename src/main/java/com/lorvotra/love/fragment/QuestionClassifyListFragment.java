/*
 * Shows a paged list of questions filtered by a question type id and a time id, both passed in
 * through the arguments Bundle. onBindView only finds the views and sets a vertical layout
 * manager. onLazyInitView then reads the two ids, sends the page 1 request, builds the adapter and
 * attaches click, refresh and load-more listeners. It relies on recyclerView and
 * swipeRefreshLayout already being set by onBindView. Every listener and callback receives this
 * fragment, so they share its public items, pageNum and view fields.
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
import com.lorvotra.love.adapter.QuestionClassifyListAdapter;
import com.lorvotra.love.base.RainBowDelagate;
import com.lorvotra.love.model.MyQuestionBean;

import config.AppConstants;

import java.util.ArrayList;
import java.util.List;

import callback.QuestionClassifyErrorCallback;
import callback.QuestionClassifyItemClickListener;
import callback.QuestionClassifyLoadMoreListener;
import callback.QuestionClassifyRefreshListener;
import callback.QuestionClassifySuccessCallback;

import net.HttpRequestBuilder;

public class QuestionClassifyListFragment extends RainBowDelagate {
    public QuestionClassifyListAdapter adapter;
    /**
     * Starts as an empty string and is overwritten in onLazyInitView. Bundle.getString returns
     * null for an absent key, so the field can become null there.
     */
    public String timeId = "";
    public String questionTypeId = "";
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public List<MyQuestionBean> items = new ArrayList<>();
    public int pageNum = 1;

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_recycler_refresh;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Both ids are read before loadData, which sends them as the time and type parameters.
        timeId = getArguments().getString("timeId");
        questionTypeId = getArguments().getString("questionTypeId");
        // The request only starts here; its response is handled later by the success callback,
        // which is given page number 1.
        loadData(1);
        adapter = new QuestionClassifyListAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_empty, recyclerView);
        adapter.setOnItemClickListener(new QuestionClassifyItemClickListener(this));
        initRefresh();
        initLoadMore();
    }

    /**
     * Takes the time id first and the type id second. The keys must match the ones read in
     * onLazyInitView.
     */
    public static QuestionClassifyListFragment newInstance(String timeId, String questionTypeId) {
        Bundle args = new Bundle();
        args.putString("questionTypeId", questionTypeId);
        args.putString("timeId", timeId);
        QuestionClassifyListFragment fragment = new QuestionClassifyListFragment();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * 按分类和时间请求问题列表
     */
    public void loadData(final int pageNum) {
        // The page is sent under the name page, and a loader tied to the activity is attached. The
        // page number passed in, not the pageNum field, goes both to the request and to the
        // success callback.
        HttpRequestBuilder.create().url("youaskianswer/list")
                .params("page", pageNum)
                .params("pageSize", AppConstants.PAGE_SIZE)
                .params("type", questionTypeId)
                .params("time", timeId)
                .loader(activity)
                .success(new QuestionClassifySuccessCallback(this, pageNum))
                .error(new QuestionClassifyErrorCallback(this))
                .build()
                .post();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        recyclerView = view.findViewById(R.id.recycler);
        // fragment_recycler_refresh names its refresh view refresh_layout, unlike the
        // refreshLayout id used by the other list layout.
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new QuestionClassifyRefreshListener(this));
    }

    private void initLoadMore() {
        adapter.setOnLoadMoreListener(new QuestionClassifyLoadMoreListener(this), recyclerView);
    }

}
