/*
 * Lists course catalogue entries in catalog_item rows, putting each entry's name and its video
 * size text into two text views. No click listeners or tags are set here, so any tap handling
 * comes from the base adapter's item click.
 */
package com.lorvotra.love.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvotra.love.R;
import com.lorvotra.love.model.CouserCataLogsItem;

import java.util.List;

public class CourseCateLogAdapter extends BaseQuickAdapter<CouserCataLogsItem, BaseViewHolder> {

    public CourseCateLogAdapter(@Nullable List<CouserCataLogsItem> data) {
        super(R.layout.catalog_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CouserCataLogsItem item) {
        helper.setText(R.id.cataLog_name, item.name);
        helper.setText(R.id.cataLog_size, item.videoSize);
    }
}
