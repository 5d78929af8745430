/*
 * Opens the tapped question in WebViewFragment, passing its id, link, title and showVip flag. The
 * question is read from the fragment's items list at the tapped position.
 */
package callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.QuestionClassifyListFragment;
import com.lorvotra.love.fragment.WebViewFragment;
import com.lorvotra.love.model.MyQuestionBean;

public class QuestionClassifyItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public QuestionClassifyListFragment fragment;

    public QuestionClassifyItemClickListener(QuestionClassifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyQuestionBean item = fragment.items.get(position);
        WebViewFragment.open(fragment.activity, item.id, item.link, item.title, item.showVip);
    }
}
