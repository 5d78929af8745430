/*
 * Shows a paged, pull-to-refresh list from the "cheats" endpoint. onBindView sets up a
 * LoveValuableAdapter over items with an empty-state layout and requests page 1. It then attaches
 * refresh, load-more and item-click listeners, each constructed with this fragment. loadPage posts
 * the page number and AppConstants.PAGE_SIZE and hands the requested page number to the success
 * callback. showRewardDialog opens a bottom dialog showing a random remaining count and the given
 * wechat id, whose button goes to RewardShareClickListener.
 */
package com.lorvotra.love.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvotra.love.R;
import com.lorvotra.love.adapter.LoveValuableAdapter;
import com.lorvotra.love.base.RainBowDelagate;
import com.lorvotra.love.model.LoveValuableBean;

import config.AppConstants;

import java.util.ArrayList;
import java.util.List;

import listener.LoveValuableErrorCallback;
import listener.LoveValuableItemClickListener;
import listener.LoveValuableLoadMoreListener;
import listener.LoveValuableRefreshListener;
import listener.LoveValuableSuccessCallback;
import listener.RewardShareClickListener;

import dialog.BottomShareDialog;

import net.HttpRequestBuilder;

/**
 * <p/>
 * Desc: 作弊器page
 */
public class LoveValuableFragment extends RainBowDelagate {

    public RecyclerView recyclerView;
    /**
     * Passed to LoveValuableAdapter in onBindView; this class itself never adds to it.
     */
    public List<LoveValuableBean.LoveValuableItem> items = new ArrayList<>();
    public LoveValuableAdapter adapter;
    /**
     * Starts at 1, the same page that onBindView requests first.
     */
    public int pageNum = 1;
    public SwipeRefreshLayout refreshLayout;

    public static LoveValuableFragment newInstance() {
        Bundle args = new Bundle();
        LoveValuableFragment fragment = new LoveValuableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.love_valuable_fragment;
    }

    /**
     * 上拉加载更多
     */
    private void setLoadMoreListener() {
        // Needs both adapter and recyclerView assigned, so it is called only after onBindView has
        // set them.
        adapter.setOnLoadMoreListener(new LoveValuableLoadMoreListener(this), recyclerView);
    }

    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new LoveValuableRefreshListener(this));
    }

    /**
     * The parameter shadows the field; this method never updates the pageNum field and only
     * forwards the value to the request and the success callback.
     */
    public void loadPage(final int pageNum) {
        HttpRequestBuilder.create()
                .url("cheats")
                .params("pageNum", pageNum)
                .params("pageSize", AppConstants.PAGE_SIZE)
                .success(new LoveValuableSuccessCallback(this, pageNum))
                .error(new LoveValuableErrorCallback(this))
                .build()
                .post();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.love_refresh_layout);
        // Sets the page title on the shared title bar inside rootView.
        initTitle(rootView, "脱单秘籍");

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LoveValuableAdapter(items);
        recyclerView.setAdapter(adapter);
        // The empty view is set before the first request, so the empty layout shows until the
        // callbacks supply items.
        adapter.setEmptyView(R.layout.layout_empty, recyclerView);
        // The request is posted before the refresh and load-more listeners are attached below.
        loadPage(1);

        setRefreshListener();
        setLoadMoreListener();

        adapter.setOnItemClickListener(new LoveValuableItemClickListener(this));
    }

    /**
     * 弹出打赏
     */
    public void showRewardDialog(String wechat) {
        BottomShareDialog dialog = new BottomShareDialog(activity, R.layout.share_page_layout, R.style.BottomAnimDialog);

        TextView wechatTextView = (TextView) dialog.findViewById(R.id.wechatTextview);
        TextView countTextView = (TextView) dialog.findViewById(R.id.countTextview);
        Button gotoButton = (Button) dialog.findViewById(R.id.gotoButton);

        // Math.random() * 9 lies in [0, 9), and the cast truncates it to 0–8. The count + 1 below
        // then shows 1–9. For example, 0.95 × 9 = 8.55 becomes 8 and is shown as 9.
        int count = (int) (Math.random() * 9);

        countTextView.setText(Html.fromHtml(new StringBuffer("还剩")
                .append("<font color='#30A2FC'><large>")
                .append(count + 1)
                .append("</large></font>")
                .append("份，送完即止")
                .toString()));
        // The wechat value is also passed to the button listener together with the dialog.
        wechatTextView.setText("领取微信：" + wechat);

        gotoButton.setOnClickListener(new RewardShareClickListener(this, wechat, dialog));

        dialog.show();
    }
}
