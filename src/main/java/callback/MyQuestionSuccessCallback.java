/*
 * Sets the question fragment's moreView text from the title of the first question in the response,
 * then has the fragment load its times.
 */
package callback;

import com.lorvotra.love.fragment.QuestionFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import net.INetRequestListener;

public class MyQuestionSuccessCallback implements INetRequestListener {
    public QuestionFragment fragment;

    public MyQuestionSuccessCallback(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        // This default text stays when the code is not "0", when the result list is empty, or when
        // parsing throws.
        String text = "我的问题";
        if ("0".equals(json.optString("code"))) {
            try {
                JSONArray questions = new JSONArray(json.optString("result"));
                if (questions.length() > 0) {
                    text = "我的问题：" + questions.getJSONObject(0).optString("title");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fragment.moreView.setText(text);
        // loadTimes runs on every path, so the times always load after the label is set, whether
        // or not this response succeeded.
        fragment.loadTimes();
    }
}
