/*
 * Shows a paged vertical list of questions with dividers: either the user's own questions or a
 * keyword search, chosen by the keyWord argument. onBindView binds the views, picks the request
 * path and title from keyWord, and sets up the layout manager and divider. onLazyInitView then
 * requests page 1 and creates the adapter, empty view, click, refresh and load-more listeners.
 * loadPage posts page, page size, keyword and stored token to requestUrl with a loader, and hands
 * this fragment and the page to QuestionPageSuccess. The listener classes each receive this
 * fragment, and its list state is held in public fields.
 */
package com.lorvotra.love.fragment;

import android.support.v7.widget.DividerItemDecoration;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lorvotra.love.R;
import com.lorvotra.love.adapter.QuestionClassifyListAdapter;
import com.lorvotra.love.base.RainBowDelagate;
import com.lorvotra.love.model.MyQuestionBean;

import config.AppConstants;

import java.util.ArrayList;
import java.util.List;

import listener.QuestionItemClickListener;
import listener.QuestionLoadMoreListener;
import listener.QuestionPageFailure;
import listener.QuestionPageSuccess;
import listener.QuestionRefreshListener;

import prefs.SharedPrefsUtils;

import net.HttpRequestBuilder;

/**
 * 问题列表
 */
public class MyQuestionListFragment extends RainBowDelagate {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    public QuestionClassifyListAdapter adapter;

    public List<MyQuestionBean> items = new ArrayList<>();

    /**
     * Empty by default and replaced by the argument in onBindView, where a null or empty value
     * selects the user's own questions.
     */
    public String keyWord = "";
    /**
     * Set in onBindView from keyWord; loadPage posts to it.
     */
    public String requestUrl = "";

    /**
     * Page counter for the listener classes, starting at 1.
     */
    public int pageNum = 1;

    private void loadFirstPage() {
        loadPage(1);
    }

    private void setLoadMoreListener() {
        adapter.setOnLoadMoreListener(new QuestionLoadMoreListener(this), recyclerView);
    }

    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new QuestionRefreshListener(this));
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_recyecler_list_divider;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle saveInstanceState) {
        super.onLazyInitView(saveInstanceState);

        //load My Question List
        loadFirstPage();

        // The adapter is created here rather than in onBindView, so recyclerView has no adapter
        // until lazy initialization runs.
        adapter = new QuestionClassifyListAdapter(items);
        recyclerView.setAdapter(adapter);

        adapter.setEmptyView(R.layout.layout_empty, recyclerView);
        adapter.setOnItemClickListener(new QuestionItemClickListener(this));

        setRefreshListener();
        setLoadMoreListener();
    }

    public static MyQuestionListFragment newInstance(String keyWord) {
        Bundle bundle = new Bundle();
        // Stored under "keyWord"; a null or empty value later selects the my-questions path and
        // title.
        bundle.putString("keyWord", keyWord);
        MyQuestionListFragment questionListFragment = new MyQuestionListFragment();
        questionListFragment.setArguments(bundle);
        return questionListFragment;
    }

    public void loadPage(final int page) {

        String token = (String) SharedPrefsUtils.get(activity, AppConstants.TOKEN, "");

        // Unlike the other list pages, the page number is sent as "page". The keyword is sent as
        // given, including when it is empty for the user's own questions.
        HttpRequestBuilder
                .create()
                .url(requestUrl)
                .params("page", page)
                .params("pageSize", AppConstants.PAGE_SIZE)
                .params("keyword", keyWord)
                .params("token", token)
                .loader(activity)
                .success(new QuestionPageSuccess(this, page))
                .error(new QuestionPageFailure(this))
                .build().post();

    }

    @Override
    public void onBindView(@Nullable Bundle saveInstanceState, @NonNull View rootView) {
        recyclerView = rootView.findViewById(R.id.question_recycler_view);
        refreshLayout = rootView.findViewById(R.id.question_refresh_layout);

        keyWord = getArguments().getString("keyWord");

        // For example, newInstance("") gives youaskianswer/my/question with the fixed my-questions
        // title, while newInstance("x") gives youaskianswer/list with "x" as the title.
        if (TextUtils.isEmpty(keyWord)) {
            requestUrl = "youaskianswer/my/question";//我的问题
            initTitle(rootView, "我的问题");
        } else {
            requestUrl = "youaskianswer/list";
            initTitle(rootView, keyWord);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // A vertical divider whose drawable is replaced with divider_list.
        DividerItemDecoration decoration = new DividerItemDecoration(activity, RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider_list));
        recyclerView.addItemDecoration(decoration);


    }
}
