/*
 * Shows the courses home in one vertical RecyclerView backed by CoursesAdapter, which also
 * receives this fragment. The list is wired up in onBindView, but data is fetched only in
 * onLazyInitView with a GET to curriculum/index. CoursesHomeSuccessCallback fills the data, and
 * item child clicks go to CoursesHomeChildClickListener.
 */
package com.lorvotra.love.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvotra.love.R;
import com.lorvotra.love.adapter.CoursesAdapter;
import com.lorvotra.love.base.RainBowDelagate;
import com.lorvotra.love.model.CourseItemBean;

import java.util.ArrayList;
import java.util.List;

import callback.CoursesHomeChildClickListener;
import callback.CoursesHomeSuccessCallback;

import net.HttpRequestBuilder;

public class CoursesFragment extends RainBowDelagate {
    public RecyclerView recyclerView;
    public CoursesAdapter adapter;
    public List<CourseItemBean> items = new ArrayList<>();

    public static CoursesFragment newInstance() {
        return new CoursesFragment();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_courses;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        recyclerView = rootView.findViewById(R.id.courses_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CoursesAdapter(items, this);
        // bindToRecyclerView attaches the adapter and also records the RecyclerView inside it,
        // which some library features rely on.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(new CoursesHomeChildClickListener(this));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        HttpRequestBuilder.create().url("curriculum/index")
                .success(new CoursesHomeSuccessCallback(this))
                .build()
                .get();
    }
}
