/*
 * Opens the tapped question in the web view page with its id, link, title and VIP flag.
 */
package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.MyQuestionListFragment;
import com.lorvotra.love.fragment.WebViewFragment;
import com.lorvotra.love.model.MyQuestionBean;

public class QuestionItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public MyQuestionListFragment fragment;

    public QuestionItemClickListener(MyQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyQuestionBean item = fragment.items.get(position);
        WebViewFragment.open(fragment.activity, item.id, item.link, item.title, item.showVip);
    }
}
