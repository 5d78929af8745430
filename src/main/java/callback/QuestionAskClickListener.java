/*
 * Checks the typed question and opens the question list screen with that text.
 */
package callback;

import android.text.TextUtils;
import android.view.View;

import com.lorvotra.love.fragment.MyQuestionListFragment;
import com.lorvotra.love.fragment.QuestionFragment;

import toast.ToastUtil;

public class QuestionAskClickListener implements View.OnClickListener {
    public QuestionFragment fragment;

    public QuestionAskClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The input is trimmed first, so text made only of spaces counts as empty and shows a
        // prompt instead of opening a screen.
        String text = fragment.inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(fragment.activity, "请输入你的问题");
            return;
        }
        fragment.activity.start(MyQuestionListFragment.newInstance(text));
    }
}
