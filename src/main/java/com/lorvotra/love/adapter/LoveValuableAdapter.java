/*
 * Fills love_valuable_item rows with an entry's title and date as text and a thumbnail loaded
 * through Glide, with 20-pixel rounded corners and a placeholder colour. No click listeners or
 * tags are set, so any tap handling comes from the base adapter's item click.
 */
package com.lorvotra.love.adapter;

import com.bumptech.glide.Glide;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvotra.love.R;
import com.lorvotra.love.model.LoveValuableBean;

import java.util.List;

public class LoveValuableAdapter extends BaseQuickAdapter<LoveValuableBean.LoveValuableItem, BaseViewHolder> {
    public RequestOptions requestOptions;

    public LoveValuableAdapter(@Nullable List<LoveValuableBean.LoveValuableItem> data) {
        super(R.layout.love_valuable_item, data);
        // Built once in the constructor and reused for every row's thumbnail request.
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20))
                .placeholder(R.color.placeholder_color);
    }

    @Override
    public void convert(BaseViewHolder helper, LoveValuableBean.LoveValuableItem item) {
        helper.setText(R.id.love_code_item_title, item.title);
        helper.setText(R.id.recommend_post_date, item.date);
        Glide.with(mContext).load(item.thumbnail).apply(requestOptions).into((ImageView) helper.getView(R.id.recommend_post_image));


    }
}
