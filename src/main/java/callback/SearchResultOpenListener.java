/*
 * Reads the search box and opens a search result screen for the keyword, or shows a prompt when
 * nothing was entered.
 */
package callback;

import android.text.TextUtils;
import android.view.View;

import com.lorvotra.love.fragment.SearchResultFragment;
import com.lorvotra.love.fragment.VerbalTrickSearchFragment;

import toast.ToastUtil;

public class SearchResultOpenListener implements View.OnClickListener {
    public VerbalTrickSearchFragment fragment;

    public SearchResultOpenListener(VerbalTrickSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The keyword is trimmed first, so input made only of spaces counts as empty and no result
        // screen is opened.
        String keyWord = fragment.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtil.show(fragment.activity, "请输入要搜索的话术");
        } else {
            fragment.activity.start(SearchResultFragment.newInstance(keyWord));
        }
    }
}
