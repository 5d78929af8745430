/*
 * Binds course comments to comment_item rows. The author name, date and text go into text views,
 * and the author's picture loads through Glide with rounded corners. A VIP badge is shown only for
 * commenters flagged as VIP.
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
import com.lorvotra.love.model.CouserCommentItem;

import java.util.List;

public class CourseCommentAdapter extends BaseQuickAdapter<CouserCommentItem, BaseViewHolder> {
    public RequestOptions requestOptions;

    public CourseCommentAdapter(@Nullable List<CouserCommentItem> data) {
        super(R.layout.comment_item, data);
        // Built once and shared by every row: corners rounded by 10 pixels, with a solid colour
        // shown until the picture arrives.
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .placeholder(R.color.placeholder_color);
    }

    @Override
    public void convert(BaseViewHolder helper, CouserCommentItem item) {
        helper.setText(R.id.username, item.userName);
        helper.setText(R.id.date, item.date);
        helper.setText(R.id.comment_text, item.content);
        Glide.with(mContext).load(item.userPic).apply(requestOptions).into((ImageView) helper.getView(R.id.head_img));
        // Only the value 1 shows the badge and any other value hides it; the explicit hide is
        // needed because a recycled row may still show a badge.
        if (item.isVip == 1) {
            helper.setVisible(R.id.vip_img, true);
        } else {
            helper.setVisible(R.id.vip_img, false);
        }
    }
}
