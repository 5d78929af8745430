/*
 * Bottom-bar listener that makes MainFragment show the child fragment matching the selected tab
 * index.
 */
package listener;

import com.lorvotra.love.fragment.MainFragment;
import com.solvorio.rainbow.ui.bottombar.BottomBar;

public class TabSelectedListener implements BottomBar.OnTabSelectedListener {
    public MainFragment fragment;

    public TabSelectedListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int position, int prePosition) {
        // The position indexes directly into fragment.fragments, so the tab count must not exceed
        // that array's length.
        fragment.getSupportDelegate().showHideFragment(fragment.fragments[position]);
    }
}
