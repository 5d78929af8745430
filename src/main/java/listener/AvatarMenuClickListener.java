/*
 * Switches the avatar menu to the tapped category and requests that category's avatars.
 */
package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.fragment.CoupleAvatarFragment;

public class AvatarMenuClickListener implements BaseQuickAdapter.OnItemClickListener {
    public CoupleAvatarFragment fragment;

    public AvatarMenuClickListener(CoupleAvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The selection must change before the request so that AvatarListCallback compares its id
        // against the new position.
        fragment.menuAdapter.setSelectedPosition(position);
        fragment.loadAvatars(fragment.classifies.get(position).id);
    }
}
