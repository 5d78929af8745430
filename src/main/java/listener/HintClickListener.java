/*
 * Hides the hint overlay on the main page and stores false under SHOW_HINT in shared preferences.
 */
package listener;

import android.view.View;

import com.lorvotra.love.fragment.MainFragment;

import config.AppConstants;
import prefs.SharedPrefsUtils;

public class HintClickListener implements View.OnClickListener {
    public MainFragment fragment;

    public HintClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hintLayout.setVisibility(View.GONE);
        // Hiding the view affects only the current screen. The stored false value is what other
        // code can read later.
        SharedPrefsUtils.put(fragment.activity, AppConstants.SHOW_HINT, false);
    }
}
