/*
 * Provides a search screen with a text field and a button under a title bar. The button click goes
 * to SearchResultOpenListener, which receives this fragment and can read the query from
 * searchEdit.
 */
package com.lorvotra.love.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.lorvotra.love.R;
import com.lorvotra.love.base.RainBowDelagate;

import callback.SearchResultOpenListener;

public class VerbalTrickSearchFragment extends RainBowDelagate {
    /**
     * Assigned in onBindView, so it is null before the view exists.
     */
    public EditText searchEdit;

    public static VerbalTrickSearchFragment newInstance() {
        Bundle args = new Bundle();
        VerbalTrickSearchFragment fragment = new VerbalTrickSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_verbal_trick_search;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initTitle(rootView, "恋爱话术");
        searchEdit = rootView.findViewById(R.id.search_edit);
        rootView.findViewById(R.id.search_button).setOnClickListener(new SearchResultOpenListener(this));
    }
}
