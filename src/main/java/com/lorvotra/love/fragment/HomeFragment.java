/*
 * Builds the home screen. onBindView looks up the views, posts an "index" request and attaches a
 * HomeAdapter over the items list. The request carries the app version, the stored token and
 * equipmentType 2. Responses, row clicks, banner and search clicks, and pull-to-refresh are
 * handled by separate listener and callback classes that receive this fragment, so the fields they
 * use are public. buildItems flattens a HomePageBean into typed rows: banner, section title, list
 * row, one lead video, and two-per-row video grids. likeVideo posts a like only when a token is
 * stored. A floating image window is built only when a saved preference enables it.
 */
package com.lorvotra.love.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvotra.love.R;
import com.lorvotra.love.adapter.HomeAdapter;
import com.lorvotra.love.base.RainBowDelagate;
import com.lorvotra.love.floatwindow.FloatWindow;
import com.lorvotra.love.model.BannerBean;
import com.lorvotra.love.model.HomeGridItemBean;
import com.lorvotra.love.model.HomeItemBean;
import com.lorvotra.love.model.HomeListItemBean;
import com.lorvotra.love.model.HomePageBean;
import com.lorvotra.love.model.HomeTitleItemBean;

import config.AppConstants;

import java.util.ArrayList;
import java.util.List;

import listener.FloatWindowClickListener;
import listener.HomeBannerClickListener;
import listener.HomeChildClickListener;
import listener.HomeDataErrorCallback;
import listener.HomeDataSuccessCallback;
import listener.HomeItemClickListener;
import listener.HomeRefreshListener;
import listener.HomeSearchClickListener;
import listener.LikeVideoCallback;

import util.ListPartitioner;
import prefs.SharedPrefsUtils;

import app.AppContextHolder;

import net.HttpRequestBuilder;

import device.DeviceInfoUtils;

import toast.ToastUtil;

/**
 * <p/>
 * Desc: 首页
 */
public class HomeFragment extends RainBowDelagate {

    public RecyclerView recyclerView;
    /**
     * buildItems clears and refills this same list object instead of assigning a new one. The
     * reference passed to HomeAdapter in onBindView therefore stays the one whose contents change.
     */
    public List<HomeItemBean> items = new ArrayList<>();
    public HomeAdapter adapter;
    public TextView topTextView;
    public SwipeRefreshLayout refreshLayout;
    public TextView bottomTextView;
    public RelativeLayout headerLayout;
    /**
     * Holds a copy of the latest banners. It is cleared only when a response carries a non-null
     * banner list, so a response without banners leaves the old entries here while items gets no
     * banner row.
     */
    public List<BannerBean> banners = new ArrayList<>();

    /**
     * The arguments bundle is empty; nothing is read back from it in this class.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.home_fragment;
    }

    /**
     * The FloatWindow.get() == null guard means repeated calls build at most one window. The click
     * listener is attached to the same ImageView instance after build() has taken it as the
     * window's view.
     */
    private void showFloatWindow() {
        Log.e("FloatWindowInit", "FloatWindowInit");
        if (FloatWindow.get() == null) {
            final ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(R.drawable.jk);
            FloatWindow.with(AppContextHolder.getContext())
                    .setDesktopShow(true)
                    .setView(imageView)
                    .setMoveType(3)
                    .setMoveStyle(500L, new AccelerateInterpolator())
                    .build();
            imageView.setOnClickListener(new FloatWindowClickListener(this));
        }
    }

    /**
     * Must run only after adapter, headerLayout and bottomTextView are assigned in onBindView. Any
     * of them still null here would throw.
     */
    private void bindListeners() {

        adapter.setOnItemChildClickListener(new HomeChildClickListener(this));

        adapter.setOnItemClickListener(new HomeItemClickListener(this));

        headerLayout.setOnClickListener(new HomeBannerClickListener(this));

        bottomTextView.setOnClickListener(new HomeSearchClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadHomeData() {
        // When no token is stored the default "" is read, and it is still sent as the token
        // parameter.
        final String token = (String) SharedPrefsUtils.get(activity, AppConstants.TOKEN, "");
        HttpRequestBuilder.create()
                .url("index")
                .params("version", DeviceInfoUtils.getVersionName(activity))
                .params("token", token)
                .params("equipmentType", 2)
                .loader(activity)
                .success(new HomeDataSuccessCallback(this))
                .error(new HomeDataErrorCallback(this))
                .build()
                .post();
    }

    public void openSearch() {
        activity.start(VerbalTrickSearchFragment.newInstance());
    }

    /**
     * 喜欢视频
     */
    public void likeVideo(String id, int pos, int subPos) {
        // pos and subPos are not used here; they are handed unchanged to LikeVideoCallback. Only a
        // success callback is attached to this request.
        final String token = (String) SharedPrefsUtils.get(activity, AppConstants.TOKEN, "");
        if (!TextUtils.isEmpty(token)) { //已登录
            HttpRequestBuilder.create()
                    .url("video/like")
                    .loader(activity)
                    .params("token", token)
                    .params("id", id)
                    .success(new LikeVideoCallback(this, pos, subPos))
                    .build()
                    .post();
        } else {
            // With no stored token no request is made; the user only sees the not-logged-in toast.
            ToastUtil.show(activity, "未登录，请前往登录");
        }
    }

    /**
     * 准备数据项，用来给adapter提供数据源
     */
    public void buildItems(HomePageBean bean) {

        // The list is cleared before the null check. A null bean therefore leaves the adapter's
        // list empty rather than holding the previous page.
        items.clear();

        if (bean == null) {
            return;
        }

        if (bean.data.banners != null) {
            banners.clear();
            //轮播图
            HomeItemBean item = new HomeItemBean(1);
            // The constructor argument and ViewType always carry the same code. The codes are 1
            // for banner, 2 for section title, 3 for single list row, 4 for the lead video and 5
            // for a video pair row.
            item.ViewType = 1;
            item.bannerList = bean.data.banners;
            banners.addAll(bean.data.banners);
            items.add(item);
        }

        //每日优选
        List<HomeListItemBean> excellences = bean.data.excellences;
        // A title row is added as soon as the list is non-empty, even if every entry later turns
        // out to be null and is skipped.
        if (excellences != null && excellences.size() > 0) {

            //每日优选标题
            HomeItemBean titleItemBean = new HomeItemBean(2);
            titleItemBean.ViewType = 2;

            HomeTitleItemBean homeTitleItemBean = new HomeTitleItemBean();
            homeTitleItemBean.titleName = "每日优选";
            titleItemBean.titleItemBean = homeTitleItemBean;
            items.add(titleItemBean);

            for (int i = 0; i < excellences.size(); i++) {

                if (excellences.get(i) == null) {
                    continue;
                }
                HomeItemBean excellenceItemBean = new HomeItemBean(3);
                excellenceItemBean.ViewType = 3;
                excellenceItemBean.listItemBean = excellences.get(i);
                items.add(excellenceItemBean);
            }
        }

        //精彩视频
        List<HomeListItemBean> videos = bean.data.videos;
        if (videos != null && videos.size() > 0) {

            //精彩视频标题
            HomeItemBean titleItemBean = new HomeItemBean(2);
            titleItemBean.ViewType = 2;
            HomeTitleItemBean homeTitleItemBean = new HomeTitleItemBean();
            homeTitleItemBean.titleName = "精彩视频";
            titleItemBean.titleItemBean = homeTitleItemBean;
            items.add(titleItemBean);

            //精彩视频中的第一个视频
            HomeListItemBean videoBean = videos.get(0);
            HomeItemBean videoItemBean = new HomeItemBean(4);
            videoItemBean.ViewType = 4;
            HomeGridItemBean homeGridItemBean = new HomeGridItemBean();
            homeGridItemBean.gridItemBeans.add(videoBean);
            videoItemBean.gridItemBean = homeGridItemBean;
            items.add(videoItemBean);

            //除了精彩视频中的第一个视频，其他的做成两个一排
            videos.remove(0);
            List<List<HomeListItemBean>> subVideos = new ArrayList<>();
            if (videos != null && videos.size() > 0) {
                // Each sub-list returned for chunk size 2 becomes one type-5 row, and that
                // sub-list is used directly as the grid bean's item list.
                subVideos = ListPartitioner.partition(videos, 2);
                for (int i = 0; i < subVideos.size(); i++) {
                    HomeItemBean subVideoRowItemBean = new HomeItemBean(5);
                    subVideoRowItemBean.ViewType = 5;
                    HomeGridItemBean subHomeGridItemBean = new HomeGridItemBean();
                    subHomeGridItemBean.gridItemBeans = subVideos.get(i);
                    subVideoRowItemBean.gridItemBean = subHomeGridItemBean;
                    items.add(subVideoRowItemBean);
                }
            }

        }

        //实战案例
        List<HomeListItemBean> cases = bean.data.cases;
        // Cases follow the same pattern as the daily picks: a title row, then one type-3 row per
        // non-null entry.
        if (cases != null && cases.size() > 0) {

            //实战案例标题
            HomeItemBean titleItemBean = new HomeItemBean(2);
            titleItemBean.ViewType = 2;

            HomeTitleItemBean homeTitleItemBean = new HomeTitleItemBean();
            homeTitleItemBean.titleName = "实战案例";
            titleItemBean.titleItemBean = homeTitleItemBean;
            items.add(titleItemBean);

            for (int i = 0; i < cases.size(); i++) {

                if (cases.get(i) == null) {
                    continue;
                }
                HomeItemBean caseItemBean = new HomeItemBean(3);
                caseItemBean.ViewType = 3;
                caseItemBean.listItemBean = cases.get(i);
                items.add(caseItemBean);
            }
        }
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {


        // All views are looked up first because loadHomeData's callbacks, bindListeners and the
        // refresh listener may reach these public fields.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        topTextView = (TextView) rootView.findViewById(R.id.topTextview);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        bottomTextView = (TextView) rootView.findViewById(R.id.bottomTextview);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.headerlayout);

        // The request is issued before adapter is assigned below, so any callback that touches
        // adapter depends on the response arriving after onBindView returns.
        loadHomeData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives this fragment and the items list that buildItems fills.
        adapter = new HomeAdapter(this, items);
        recyclerView.setAdapter(adapter);

        bindListeners();

        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        // If the key was never saved the default false applies, so the float window appears only
        // after a true value has been stored.
        final boolean isShowFloatWindow = (Boolean) SharedPrefsUtils.get(getActivity(), AppConstants.SHOW_FLOAT_WINDOW_KEY, false);
        if (isShowFloatWindow) {
            showFloatWindow();
        }
    }
}
