/*
 * Lists membership plans in vip_item_layout rows showing title, price and remark, and highlights
 * one selected plan by swapping between two background drawables. Selection is kept per adapter
 * position in selectedStates, which stays null until initSelectedStates is called. That call must
 * therefore come after construction and before the first row binds. setSelectedPosition then moves
 * the single true flag and redraws the list.
 */
package com.lorvotra.love.adapter;

import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvotra.love.R;
import com.lorvotra.love.model.MemberListBean;

import java.util.List;

public class MemberTypeAdapter extends BaseQuickAdapter<MemberListBean, BaseViewHolder> {

    public int selectedPosition = 0;
    public SparseBooleanArray selectedStates;
    /**
     * The list passed to the constructor; initSelectedStates uses its size to build the flags.
     */
    public List<MemberListBean> items;

    public MemberTypeAdapter(@Nullable List<MemberListBean> data) {
        super(R.layout.vip_item_layout, data);
        items = data;
    }

    @Override
    public void convert(BaseViewHolder helper, MemberListBean item) {
        RelativeLayout layout = helper.getView(R.id.member_type_layout);
        // The selected row gets vip_item_tag1 and all others get vip_item_tag2; setting the
        // background in both cases resets recycled rows.
        if (!selectedStates.get(helper.getAdapterPosition())) {
            layout.setBackgroundResource(R.drawable.vip_item_tag2);
        } else {
            layout.setBackgroundResource(R.drawable.vip_item_tag1);
        }
        helper.setText(R.id.type_title, item.title);
        helper.setText(R.id.discount_price, item.price + "");
        helper.setText(R.id.member_remark, item.remark);
    }

    /**
     * Appends the duration and a bracketed unit to the title: unit 1 is days, 2 is months and 3 is
     * years. For example, title VIP with indate 3 and unit 2 gives VIP3(月), and any other unit
     * returns the title alone.
     */
    private String buildTitleWithIndate(MemberListBean item) {
        StringBuffer stringBuffer = new StringBuffer(item.title);
        switch (item.indateUnit) {
            case 1:
                stringBuffer.append(item.indate);
                stringBuffer.append("(");
                stringBuffer.append("天");
                stringBuffer.append(")");
                break;
            case 2:
                stringBuffer.append(item.indate);
                stringBuffer.append("(");
                stringBuffer.append("月");
                stringBuffer.append(")");
                break;
            case 3:
                stringBuffer.append(item.indate);
                stringBuffer.append("(");
                stringBuffer.append("年");
                stringBuffer.append(")");
                break;
        }

        return stringBuffer.toString();
    }

    /**
     * Sets the new flag, clears the old one, then rebinds every row; picking the current position
     * does nothing.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition != this.selectedPosition) {
            selectedStates.put(selectedPosition, true);
            selectedStates.put(this.selectedPosition, false);
            notifyDataSetChanged();
            this.selectedPosition = selectedPosition;
        }
    }

    /**
     * Rebuilds the flags from scratch with only position 0 selected; selectedPosition itself is
     * left unchanged.
     */
    public void initSelectedStates() {
        selectedStates = new SparseBooleanArray(items.size());
        for (int i = 0; i < items.size(); i++) {
            if (i == 0) {
                selectedStates.append(i, true);
            } else {
                selectedStates.append(i, false);
            }
        }
    }
}
