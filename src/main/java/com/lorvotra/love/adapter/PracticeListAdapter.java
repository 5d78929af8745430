/*
 * Binds each practice list item to the practice_list_item row. It sets the title, type and date
 * text, shows the VIP badge only when showVip is 1, and loads picUrl into practice_image with
 * Glide using the adapter's context.
 */
package com.lorvotra.love.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvotra.love.R;
import com.lorvotra.love.model.PracticeListItemBean;

import java.util.List;

import com.bumptech.glide.Glide;

public class PracticeListAdapter extends BaseQuickAdapter<PracticeListItemBean, BaseViewHolder> {
    public PracticeListAdapter(List<PracticeListItemBean> data) {
        super(R.layout.practice_list_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PracticeListItemBean item) {
        helper.setText(R.id.practice_title, item.title);
        helper.setText(R.id.practice_type, item.type);
        helper.setText(R.id.practice_date, item.date);
        // Any showVip value other than 1, including 0, hides the badge.
        helper.setVisible(R.id.practice_vip, item.showVip == 1);
        ImageView imageView = helper.getView(R.id.practice_image);
        Glide.with(mContext).load(item.picUrl).into(imageView);
    }
}
