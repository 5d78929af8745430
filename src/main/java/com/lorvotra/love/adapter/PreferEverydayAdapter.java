/*
 * Binds each daily list item to the recommend post row. It sets the title, type and date text and,
 * when a picture URL is present, loads a rounded cover image with Glide.
 */
package com.lorvotra.love.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvotra.love.R;
import com.lorvotra.love.model.HomeListItemBean;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class PreferEverydayAdapter extends BaseQuickAdapter<HomeListItemBean, BaseViewHolder> {
    /**
     * One set of request options is shared by every row. It rounds image corners with a radius of
     * 10 pixels and shows the placeholder color while the image loads.
     */
    public RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10))
            .placeholder(R.color.placeholder_color);

    public PreferEverydayAdapter(List<HomeListItemBean> data) {
        super(R.layout.recommend_post_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListItemBean item) {
        helper.setText(R.id.love_code_item_title, item.title);
        helper.setText(R.id.love_code_type, item.type);
        helper.setText(R.id.recommend_post_date, item.date);
        // Rows whose picUrl is null or empty skip the Glide call, which leaves the image view as
        // it already was.
        if (!TextUtils.isEmpty(item.picUrl)) {
            Glide.with(mContext).load(item.picUrl).apply(requestOptions).into((ImageView) helper.getView(R.id.recommend_post_image));
        }
    }
}
