/*
 * Fills courses_list_post rows with a course card: a rounded cover image, the discounted price,
 * the title, and the study count with a fixed suffix. The row layout gets the course id as its
 * plain tag and the title under the recommend_post_title key, so click handling can read both.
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
import com.lorvotra.love.model.CousersListBean;

import java.util.List;

public class CoursesListAdapter extends BaseQuickAdapter<CousersListBean, BaseViewHolder> {

    public int selectedPosition = 0;
    public RequestOptions requestOptions;
    public CoursesListAdapter(@Nullable List<CousersListBean> data) {
        super(R.layout.courses_list_post, data);
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .placeholder(R.color.placeholder_color);
    }

    @Override
    public void convert(BaseViewHolder helper, CousersListBean item) {
        Glide.with(mContext).load(item.bannerUrl).apply(requestOptions).into((ImageView) helper.getView(R.id.recommend_post_image));
        // Adding an empty string makes the price text, so setText does not take its resource-id
        // form.
        helper.setText(R.id.discount_price, item.discountPrice+"");
        helper.setText(R.id.love_code_post_title, item.title);
        helper.setText(R.id.couser_learning, item.studyNum + "人学过");

        helper.setTag(R.id.course_list_layout, item.id);
        helper.setTag(R.id.course_list_layout, R.id.recommend_post_title, item.title);

    }
}
