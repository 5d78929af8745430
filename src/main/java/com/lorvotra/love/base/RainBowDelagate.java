/*
 * Base fragment that inflates or accepts a root view supplied by the subclass, then hands that
 * view to the subclass for binding. It also offers a shared title bar setup whose back button pops
 * the fragment off the Fragmentation stack.
 */
package com.lorvotra.love.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvotra.love.R;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class RainBowDelagate extends SupportFragment {
    /**
     * Must return either a layout resource id as an Integer or a ready View; any other type fails
     * the Integer cast in onCreateView.
     */
    public abstract Object getLayoutId();

    public abstract void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object layout = getLayoutId();
        View rootView = layout instanceof View ? (View) layout : inflater.inflate((Integer) layout, container, false);
        onBindView(savedInstanceState, rootView);
        return rootView;
    }

    /**
     * Needs title_text and title_back inside rootView; if either is missing, findViewById returns
     * null and this throws.
     */
    public void initTitle(View rootView, String title) {
        ((TextView) rootView.findViewById(R.id.title_text)).setText(title);
        rootView.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }
}
