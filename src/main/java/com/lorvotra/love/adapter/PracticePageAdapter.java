/*
 * A fragment pager adapter that returns ready-made fragments by position and takes each tab title
 * from the category at the same index of a second list. QuestionCategorySuccessCallback fills both
 * lists in step.
 */
package com.lorvotra.love.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorvotra.love.model.ClassifyBean;

import java.util.List;

public class PracticePageAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<ClassifyBean> classifies;

    public PracticePageAdapter(FragmentManager fm, List<Fragment> fragments, List<ClassifyBean> classifies) {
        super(fm);
        this.fragments = fragments;
        this.classifies = classifies;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so classifies must hold at least as many
        // entries for getPageTitle to find a name at every position.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return classifies.get(position).name;
    }
}
