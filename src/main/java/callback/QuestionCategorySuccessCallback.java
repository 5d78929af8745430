/*
 * Builds the category tabs of a question list screen. Each category in the response adds one tab
 * title and one QuestionClassifyListFragment built from the fragment's timeId and that category's
 * id. The pager adapter and the tab layout are then attached. Any code other than "0" shows the
 * server msg and builds nothing.
 */
package callback;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvotra.love.adapter.PracticePageAdapter;
import com.lorvotra.love.fragment.QuestionClassifyListFragment;
import com.lorvotra.love.fragment.QuestionListFragment;
import com.lorvotra.love.model.ClassifyBean;

import org.json.JSONObject;

import java.util.List;

import net.INetRequestListener;
import toast.ToastUtil;

public class QuestionCategorySuccessCallback implements INetRequestListener {
    public QuestionListFragment fragment;

    public QuestionCategorySuccessCallback(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (!"0".equals(json.optString("code"))) {
            ToastUtil.show(fragment.activity, json.optString("msg"));
            return;
        }
        List<ClassifyBean> categories = new Gson().fromJson(json.optString("result"),
                new TypeToken<List<ClassifyBean>>() {
                }.getType());
        // classifies and fragments are appended to, not cleared, and they grow in step, so index i
        // in both lists refers to the same category. PracticePageAdapter relies on this pairing to
        // give each page its tab title.
        for (ClassifyBean category : categories) {
            fragment.classifies.add(category);
            fragment.fragments.add(QuestionClassifyListFragment.newInstance(fragment.timeId, category.id));
        }
        // The adapter is set only after both lists are filled. setupWithViewPager comes after it
        // so the tabs are built from the adapter's page titles.
        fragment.viewPager.setAdapter(new PracticePageAdapter(fragment.getChildFragmentManager(),
                fragment.fragments, fragment.classifies));
        fragment.tabLayout.setupWithViewPager(fragment.viewPager);
    }
}
