/*
 * Handles a tap on a child view of a question time row exactly like a tap on the row, by passing
 * the same adapter, view and position to a new QuestionItemClickListener.
 */
package callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.QuestionFragment;

public class QuestionItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public QuestionFragment fragment;

    public QuestionItemChildClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        new QuestionItemClickListener(fragment).onItemClick(adapter, view, position);
    }
}
