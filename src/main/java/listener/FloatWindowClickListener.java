/*
 * Opens the membership page when the home page's floating window is tapped.
 */
package listener;

import android.view.View;

import com.lorvotra.love.fragment.HomeFragment;
import com.lorvotra.love.fragment.OpenMemberFragment;

public class FloatWindowClickListener implements View.OnClickListener {
    public HomeFragment fragment;

    public FloatWindowClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.start(OpenMemberFragment.newInstance());
    }
}
