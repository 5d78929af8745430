/*
 * Displays avatar images grouped by category, with a vertical menu list of categories and a
 * three-column grid of avatars. On bind it sets up both lists and then requests the categories
 * from avatar/classify. AvatarClassifyCallback receives this fragment and works on its public
 * fields. loadAvatars fetches the avatars of one category, passing the fragment and the category
 * id to AvatarListCallback. Long presses on grid children go to SaveImageLongClickListener.
 */
package com.lorvotra.love.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvotra.love.R;
import com.lorvotra.love.adapter.CoupleAvatarContentAdapter;
import com.lorvotra.love.adapter.CoupleAvatarMenuAdapter;
import com.lorvotra.love.base.RainBowDelagate;
import com.lorvotra.love.model.AvatarBean;
import com.lorvotra.love.model.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

import listener.AvatarClassifyCallback;
import listener.AvatarListCallback;
import listener.SaveImageLongClickListener;
import net.HttpRequestBuilder;
import util.DisplayUtils;

public class CoupleAvatarFragment extends RainBowDelagate {
    public RecyclerView menuView, contentView;
    public CoupleAvatarMenuAdapter menuAdapter;
    public CoupleAvatarContentAdapter contentAdapter;
    public List<ClassifyBean> classifies = new ArrayList<>();
    /**
     * This same list object is handed to contentAdapter at bind time, so the grid shows whatever
     * is added to it once the adapter is notified; replacing the list would disconnect it.
     */
    public List<AvatarBean> avatars = new ArrayList<>();

    public static CoupleAvatarFragment newInstance() {
        Bundle args = new Bundle();
        CoupleAvatarFragment fragment = new CoupleAvatarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_couple_avatar;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initTitle(rootView, "情侣头像");
        menuView = rootView.findViewById(R.id.avatar_menu);
        menuView.setLayoutManager(new LinearLayoutManager(activity));
        contentView = rootView.findViewById(R.id.avatar_content);
        contentView.setLayoutManager(new GridLayoutManager(activity, 3));
        contentAdapter = new CoupleAvatarContentAdapter(avatars, DisplayUtils.getScreenWidth(activity));
        // The empty view is set before any data arrives, so the grid shows layout_empty until
        // avatars load, or when a category has none.
        contentAdapter.setEmptyView(R.layout.layout_empty, contentView);
        contentView.setAdapter(contentAdapter);
        contentAdapter.setOnItemChildLongClickListener(new SaveImageLongClickListener());
        // Categories are requested as soon as the view is bound, with a POST to the relative path
        // avatar/classify.
        HttpRequestBuilder.create()
                .url("avatar/classify")
                .success(new AvatarClassifyCallback(this))
                .build()
                .post();
    }

    /**
     * Sends the category as the classifyId parameter, and also passes the same id to the callback
     * together with this fragment.
     */
    public void loadAvatars(String classifyId) {
        HttpRequestBuilder.create()
                .url("avatar")
                .params("classifyId", classifyId)
                .success(new AvatarListCallback(this, classifyId))
                .build()
                .post();
    }
}
