/*
 * Shows a tab strip and a ViewPager for one time period, titled with the time name passed in the
 * arguments. onBindView reads the time id and name, sets the title and requests the categories for
 * that time. The response goes to a success or error callback that receives this fragment and can
 * reach the public lists, tabLayout and viewPager.
 */
package com.lorvotra.love.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvotra.love.R;
import com.lorvotra.love.base.RainBowDelagate;
import com.lorvotra.love.model.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

import callback.QuestionCategoryErrorCallback;
import callback.QuestionCategorySuccessCallback;

import net.HttpRequestBuilder;

public class QuestionListFragment extends RainBowDelagate {
    /**
     * Starts empty, and this class never adds to it.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<ClassifyBean> classifies = new ArrayList<>();
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public String timeId = "";
    public String timeName = "";

    private void loadCategories() {
        // Sends timeId as the time parameter, so it must run after onBindView has read the
        // arguments.
        HttpRequestBuilder.create().url("youaskianswer/category").params("time", timeId)
                .loader(activity)
                .success(new QuestionCategorySuccessCallback(this))
                .error(new QuestionCategoryErrorCallback(this))
                .build()
                .post();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_question_list;
    }


    /**
     * Both strings go into the arguments and are read back in onBindView, where timeName becomes
     * the title.
     */
    public static QuestionListFragment newInstance(String timeId, String timeName) {
        Bundle args = new Bundle();
        args.putString("timeId", timeId);
        args.putString("timeName", timeName);
        QuestionListFragment fragment = new QuestionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.viewpager);
        timeId = getArguments().getString("timeId");
        timeName = getArguments().getString("timeName");
        initTitle(view, timeName);
        loadCategories();
    }

}
