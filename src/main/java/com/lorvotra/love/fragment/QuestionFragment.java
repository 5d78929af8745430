/*
 * Builds the 你问我答 screen: a title, a question input with an ask button, a more link, and a list of
 * question pages. onBindView wires the views and hands each kind of click to a listener object
 * that receives this fragment; it loads no data. Every time the fragment becomes visible,
 * onSupportVisible empties the list and requests the user's own questions with the stored token.
 * loadTimes posts to the time endpoint, and its result goes to a callback that also receives this
 * fragment.
 */
package com.lorvotra.love.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvotra.love.R;
import com.lorvotra.love.adapter.QuestionAdapter;
import com.lorvotra.love.base.RainBowDelagate;
import com.lorvotra.love.model.QuestionPageBean;

import config.AppConstants;

import java.util.ArrayList;
import java.util.List;

import callback.MyQuestionSuccessCallback;
import callback.QuestionAskClickListener;
import callback.QuestionItemChildClickListener;
import callback.QuestionItemClickListener;
import callback.QuestionMoreClickListener;
import callback.QuestionTimeSuccessCallback;

import prefs.SharedPrefsUtils;

import net.HttpRequestBuilder;

public class QuestionFragment extends RainBowDelagate {


    public TextView askButton;
    public EditText inputView;
    public RecyclerView recyclerView;
    public TextView moreView;
    /**
     * Shared with the adapter, and emptied on every visibility change before the reload.
     */
    public List<QuestionPageBean> items = new ArrayList<>();
    public QuestionAdapter adapter;


    /**
     * The arguments Bundle is empty; nothing is read back from it.
     */
    public static QuestionFragment newInstance() {
        Bundle args = new Bundle();
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_question;
    }

    private void loadMyQuestions() {
        // The token is read from shared preferences with an empty-string fallback, so the request
        // is still sent, with an empty token, when nothing is stored.
        String token = (String) SharedPrefsUtils.get(activity, AppConstants.TOKEN, "");
        // Asks for page 0 with a page size of 1; only a success callback is attached.
        HttpRequestBuilder.create().url("youaskianswer/my/question")
                .params("pageSize", 1)
                .params("token", token)
                .params("page", 0)
                .loader(activity)
                .success(new MyQuestionSuccessCallback(this))
                .build()
                .post();


    }


    public void loadTimes() {
        // Sends no parameters, and only a success callback receives the response.
        HttpRequestBuilder.create().url("youaskianswer/time")
                .success(new QuestionTimeSuccessCallback(this))
                .build()
                .post();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        initTitle(view, "你问我答");
        initViews(view);
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        inputView = (EditText) view.findViewById(R.id.edit_view);
        moreView = (TextView) view.findViewById(R.id.right_view);
        // Only the hint is set here. inputView is public, so the ask listener, which receives this
        // fragment, can reach it.
        inputView.setHint("请输入你的问题");
        askButton = (TextView) view.findViewById(R.id.right_right_view);
        // The right_right_view slot is made visible here and labelled 提问 to serve as the ask
        // button.
        askButton.setVisibility(View.VISIBLE);
        askButton.setText("提问");
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QuestionAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new QuestionItemClickListener(this));
        adapter.setOnItemChildClickListener(new QuestionItemChildClickListener(this));
        moreView.setOnClickListener(new QuestionMoreClickListener(this));
        askButton.setOnClickListener(new QuestionAskClickListener(this));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The adapter must already exist from onBindView. The list is emptied and redrawn before
        // each reload, so rows from a previous visit are not kept while the new request runs.
        items.clear();
        adapter.notifyDataSetChanged();
        loadMyQuestions();
    }
}
