/*
 * Opens the question list screen with empty text, whereas QuestionAskClickListener passes the
 * question the user typed.
 */
package callback;

import android.view.View;

import com.lorvotra.love.fragment.MyQuestionListFragment;
import com.lorvotra.love.fragment.QuestionFragment;

public class QuestionMoreClickListener implements View.OnClickListener {
    public QuestionFragment fragment;

    public QuestionMoreClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.start(MyQuestionListFragment.newInstance(""));
    }
}
