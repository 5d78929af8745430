/*
 * Opens the question list screen for the tapped time entry, passing its id and name. The entry is
 * read from the fragment's items list, which QuestionTimeSuccessCallback fills.
 */
package callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.QuestionFragment;
import com.lorvotra.love.fragment.QuestionListFragment;
import com.lorvotra.love.model.QuestionPageBean;

public class QuestionItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public QuestionFragment fragment;

    public QuestionItemClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QuestionPageBean time = fragment.items.get(position);
        fragment.activity.start(QuestionListFragment.newInstance(time.id, time.name));
    }
}
