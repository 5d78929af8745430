/*
 * Passes a tap on the home search control to the fragment's openSearch.
 */
package listener;

import android.view.View;

import com.lorvotra.love.fragment.HomeFragment;

public class HomeSearchClickListener implements View.OnClickListener {
    public HomeFragment fragment;

    public HomeSearchClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSearch();
    }
}
