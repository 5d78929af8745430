/*
 * Renders each MyQuestionBean as a question_list_item row by copying its title, content and date
 * into three text views. The bean's id, showVip and link are not displayed by this adapter.
 */
package com.lorvotra.love.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvotra.love.R;
import com.lorvotra.love.model.MyQuestionBean;

import java.util.List;

public class QuestionClassifyListAdapter extends BaseQuickAdapter<MyQuestionBean, BaseViewHolder> {
    public QuestionClassifyListAdapter(List<MyQuestionBean> data) {
        super(R.layout.question_list_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MyQuestionBean item) {
        helper.setText(R.id.question_title, item.title);
        helper.setText(R.id.question_content, item.content);
        helper.setText(R.id.question_date, item.date);
    }
}
