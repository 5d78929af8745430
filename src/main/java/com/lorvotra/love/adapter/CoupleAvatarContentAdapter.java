/*
 * Binds avatar entries to square grid cells of avatar_item_new. Each cell shows the entry's id as
 * its label and loads its image URL through Glide. The whole cell gets a long-click listener and
 * is tagged with the image URL, so the long-click handler can read which image was pressed.
 */
package com.lorvotra.love.adapter;

import com.bumptech.glide.Glide;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvotra.love.R;
import com.lorvotra.love.model.AvatarBean;

import java.util.List;

public class CoupleAvatarContentAdapter extends BaseQuickAdapter<AvatarBean, BaseViewHolder>{
    public int itemWidth;

    public CoupleAvatarContentAdapter(@Nullable List<AvatarBean> data, int width) {
        super(R.layout.avatar_item_new, data);
        // Six cells per row, so a width of 1080 gives 180-pixel squares; integer division drops
        // any remainder.
        itemWidth = width / 6;
    }

    @Override
    public void convert(BaseViewHolder helper, AvatarBean item) {
        helper.setText(R.id.avatar_content_name, item.id);
        ImageView avatarImage = helper.getView(R.id.avatar_image);
        avatarImage.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
        Glide.with(mContext).load(item.imageUrl).into((ImageView) helper.getView(R.id.avatar_image));
        helper.addOnLongClickListener(R.id.avatar_item_layout);
        helper.setTag(R.id.avatar_item_layout, item.imageUrl);
    }
}
