/*
 * Shows images in exhibition_item cells with 15-pixel rounded corners. Each item has two URL
 * fields: imgUrl wins when it is non-empty, otherwise imageUrl is loaded. The chosen URL becomes
 * the tag of recommend_content_image, where the click handlers read it.
 */
package com.lorvotra.love.adapter;

import com.bumptech.glide.Glide;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvotra.love.R;
import com.lorvotra.love.model.ExhibitionBean;

import java.util.List;

public class ExhibitionAdapter extends BaseQuickAdapter<ExhibitionBean, BaseViewHolder> {
    public RequestOptions requestOptions;

    public ExhibitionAdapter(@Nullable List<ExhibitionBean> data) {
        super(R.layout.exhibition_item, data);
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(15))
                .placeholder(R.color.placeholder_color);
    }

    @Override
    public void convert(BaseViewHolder helper, ExhibitionBean item) {
        // With imgUrl the cell answers both tap and long-press; with only imageUrl it answers
        // long-press alone. Both paths load the image into recommend_post_image but attach the
        // listeners to recommend_content_image.
        if (!TextUtils.isEmpty(item.imgUrl)) {
            Glide.with(mContext).load(item.imgUrl).apply(requestOptions).into((ImageView) helper.getView(R.id.recommend_post_image));
            helper.addOnLongClickListener(R.id.recommend_content_image);
            helper.addOnClickListener(R.id.recommend_content_image);

            helper.setTag(R.id.recommend_content_image, item.imgUrl);
        }else {
            Glide.with(mContext).load(item.imageUrl).apply(requestOptions).into((ImageView) helper.getView(R.id.recommend_post_image));
            helper.addOnLongClickListener(R.id.recommend_content_image);
            helper.setTag(R.id.recommend_content_image, item.imageUrl);

        }

    }
}
