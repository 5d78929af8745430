/*
 * When a love valuable entry is tapped, shows the reward dialog with that entry's WeChat id.
 */
package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.LoveValuableFragment;

public class LoveValuableItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public LoveValuableFragment fragment;

    public LoveValuableItemClickListener(LoveValuableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.showRewardDialog(fragment.items.get(position).wechat);
    }
}
