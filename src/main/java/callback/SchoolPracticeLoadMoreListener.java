/*
 * Asks for the page after the fragment's current pageNum. The counter advances only when
 * SchoolPracticeSuccessCallback stores the page it loaded.
 */
package callback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.SchoolPracticeFragment;

public class SchoolPracticeLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public SchoolPracticeFragment fragment;

    public SchoolPracticeLoadMoreListener(SchoolPracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadData(fragment.pageNum + 1);
    }
}
