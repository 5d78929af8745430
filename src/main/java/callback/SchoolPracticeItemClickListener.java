/*
 * Opens the tapped practice item in WebViewFragment, passing its id, link, title and showVip flag.
 * The item is read from the fragment's items list at the tapped position.
 */
package callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.SchoolPracticeFragment;
import com.lorvotra.love.fragment.WebViewFragment;
import com.lorvotra.love.model.PracticeListItemBean;

public class SchoolPracticeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public SchoolPracticeFragment fragment;

    public SchoolPracticeItemClickListener(SchoolPracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PracticeListItemBean item = fragment.items.get(position);
        WebViewFragment.open(fragment.activity, item.id, item.link, item.title, item.showVip);
    }
}
