/*
 * Lists exhibition images in a two-column grid for one of two kinds, chosen by the type argument.
 * On bind it reads the type, sets the title, builds the grid and posts to exhibition with that
 * type, and ExhibitionSuccessCallback fills items. Child taps go to ExhibitionChildClickListener,
 * and long presses go to SaveImageLongClickListener.
 */
package com.lorvotra.love.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvotra.love.R;
import com.lorvotra.love.adapter.ExhibitionAdapter;
import com.lorvotra.love.base.RainBowDelagate;
import com.lorvotra.love.model.ExhibitionBean;

import java.util.ArrayList;
import java.util.List;

import listener.ExhibitionChildClickListener;
import listener.ExhibitionSuccessCallback;
import listener.SaveImageLongClickListener;
import net.HttpRequestBuilder;

public class ExhibitionFragment extends RainBowDelagate {
    public RecyclerView recyclerView;
    public ExhibitionAdapter adapter;
    public List<ExhibitionBean> items = new ArrayList<>();
    public int type;

    public static ExhibitionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ExhibitionFragment fragment = new ExhibitionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_recyecler_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Requires the arguments bundle set by newInstance; a fragment created without arguments
        // makes getArguments return null, and this throws. Type 1 shows the title 精选展示 and any
        // other value shows 更多展示.
        type = getArguments().getInt("type");
        initTitle(rootView, type == 1 ? "精选展示" : "更多展示");
        // The shared layout includes a pull-to-refresh container; it is turned off because this
        // screen loads its list once.
        rootView.findViewById(R.id.refresh_layout).setEnabled(false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new ExhibitionAdapter(items);
        adapter.setEmptyView(R.layout.layout_empty, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new ExhibitionChildClickListener(this));
        adapter.setOnItemChildLongClickListener(new SaveImageLongClickListener());
        HttpRequestBuilder.create()
                .url("exhibition")
                .params("type", type)
                .success(new ExhibitionSuccessCallback(this))
                .build()
                .post();
    }
}
