/*
 * Binds each QuestionPageBean to a question_time_item row by showing its name. The row's more
 * button is registered as a child view.
 */
package com.lorvotra.love.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvotra.love.R;
import com.lorvotra.love.model.QuestionPageBean;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<QuestionPageBean, BaseViewHolder> {
    public QuestionAdapter(List<QuestionPageBean> data) {
        super(R.layout.question_time_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, QuestionPageBean item) {
        helper.setText(R.id.question_time_name, item.name);
        // Registering the button lets the library send taps on it to any item-child click listener
        // set on the adapter, along with the row position.
        helper.addOnClickListener(R.id.question_time_more);
    }
}
