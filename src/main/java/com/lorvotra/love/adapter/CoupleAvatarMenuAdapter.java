/*
 * Renders a list of category names in which one row is highlighted. The selected row shows its
 * marker image, the selected background and bold 16sp text, while the others are plain and 14sp.
 * Selection lives in selectedStates, keyed by adapter position and seeded with row 0 selected.
 * setSelectedPosition moves the flag and redraws the whole list.
 */
package com.lorvotra.love.adapter;

import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvotra.love.R;
import com.lorvotra.love.model.ClassifyBean;

import java.util.List;

public class CoupleAvatarMenuAdapter extends BaseQuickAdapter<ClassifyBean, BaseViewHolder>{
    public int selectedPosition = 0;
    public BaseQuickAdapter.OnItemClickListener itemClickListener;
    public SparseBooleanArray selectedStates;

    public CoupleAvatarMenuAdapter(@Nullable List<ClassifyBean> data) {
        super(R.layout.avatar_sort_item, data);

        // Seeds one flag per row, with only position 0 true to match the initial selectedPosition;
        // positions without an entry read as false.
        selectedStates = new SparseBooleanArray(data.size());
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                selectedStates.append(i, true);
            } else {
                selectedStates.append(i, false);
            }
        }

    }

    @Override
    public void convert(BaseViewHolder helper, ClassifyBean item) {

        // Looks up by adapter position, not by item, so the flags must stay in step with the list
        // order. Both branches set every style, which resets recycled rows.
        if (!selectedStates.get(helper.getAdapterPosition())) {
            helper.setVisible(R.id.select_img, false);
            helper.setBackgroundRes(R.id.avatar_sort_layout, R.color.item_background);
            TextView textView = helper.getView(R.id.avatar_sort_name);
            textView.getPaint().setFakeBoldText(false);
            textView.setTextSize(14);
        } else {
            helper.setVisible(R.id.select_img, true);
            helper.setBackgroundRes(R.id.avatar_sort_layout, R.color.selected_background);
            TextView textView = helper.getView(R.id.avatar_sort_name);
            textView.getPaint().setFakeBoldText(true);
            textView.setTextSize(16);
        }
        helper.setText(R.id.avatar_sort_name, item.value);


    }

    /**
     * Sets the new row's flag, clears the old one, then rebinds every row. For example, moving
     * from 0 to 3 sets 3 true and 0 false; choosing the already-selected position does nothing.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition != this.selectedPosition) {
            selectedStates.put(selectedPosition, true);
            selectedStates.put(this.selectedPosition, false);
            notifyDataSetChanged();
            this.selectedPosition = selectedPosition;
        }

    }

}
