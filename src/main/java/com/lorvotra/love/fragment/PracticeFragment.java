/*
 * Tabbed practice screen. It posts "case/classify", turns each returned category into a
 * ClassifyBean, then builds one SchoolPracticeFragment per category inside a ViewPager linked to
 * the TabLayout. The pages exist only after a successful load; on failure the pager stays empty.
 */
package com.lorvotra.love.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lorvotra.love.R;
import com.lorvotra.love.adapter.PracticePageAdapter;
import com.lorvotra.love.base.RainBowDelagate;
import com.lorvotra.love.model.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

import net.HttpRequestBuilder;
import net.INetErrorListener;
import net.INetRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 演练
 */

public class PracticeFragment extends RainBowDelagate {
    /**
     * Parallel lists: page i shows the category at index i of classifies, and both lists go to
     * PracticePageAdapter.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public PracticePageAdapter pageAdapter;
    public List<ClassifyBean> classifies = new ArrayList<>();
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView backIcon;

    public static PracticeFragment newInstance() {
        Bundle args = new Bundle();
        PracticeFragment fragment = new PracticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pages are created with each category id and managed by the child fragment manager because
     * they live inside this fragment. setupWithViewPager then builds the tabs from the adapter's
     * pages.
     */
    private void setupPages() {
        for (int i = 0; i < classifies.size(); i++) {
            fragments.add(SchoolPracticeFragment.newInstance(classifies.get(i).id));
        }
        pageAdapter = new PracticePageAdapter(getChildFragmentManager(), fragments, classifies);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The reply is parsed only when "code" is "0", and "result" is a JSON array inside a string. A
     * missing key throws and is caught before setupPages runs, so no pages appear. The error
     * listener is empty, so network errors show nothing.
     */
    private void loadClassify() {
        HttpRequestBuilder.create().url("case/classify")
                .loader(activity)
                .success(new INetRequestListener() {
                    @Override
                    public void onResponse(JSONObject json) {
                        try {
                            String code = json.getString("code");
                            if (code.equals("0")) {
                                JSONArray array = new JSONArray(json.getString("result"));
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    ClassifyBean bean = new ClassifyBean();
                                    bean.classIcon = object.getString("classIcon");
                                    bean.createTime = object.getString("createTime");
                                    bean.id = object.getString("id");
                                    bean.name = object.getString("name");
                                    classifies.add(bean);
                                }
                                setupPages();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new INetErrorListener() {
                    @Override
                    public void onError(JSONObject jsonObject) throws Exception {

                    }
                })
                .build()
                .post();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_practice;
    }

    private void reloadClassify() {
        loadClassify();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // The request is sent before the views are found; its callback later uses viewPager and
        // tabLayout as assigned below.
        reloadClassify();
        tabLayout = view.findViewById(R.id.tabs);

        viewPager = view.findViewById(R.id.viewpager);
        backIcon = view.findViewById(R.id.btn_back);
        // This listener makes a tab tap move the pager to the matching page.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager){
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }



}
