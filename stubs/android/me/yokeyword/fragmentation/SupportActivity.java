/*
 * Stand-in for the Fragmentation library's SupportActivity (no registry serves it): screens start on
 * top of each other in one container with a back stack; back asks the top screen first.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {
    private int containerId;

    public void loadRootFragment(int containerId, SupportFragment root) {
        this.containerId = containerId;
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(containerId) == null) {
            fm.beginTransaction().add(containerId, root, root.getClass().getName()).commitAllowingStateLoss();
        }
    }

    /**
     * Fragments are added and hidden here with no transition animation, whereas the library
     * animates a started fragment by default.
     */
    public void start(SupportFragment fragment) {
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(containerId, fragment, tag);
        SupportFragment top = getTopFragment();
        if (top != null) {
            transaction.hide(top);
        }
        transaction.addToBackStack(tag).commitAllowingStateLoss();
    }

    public SupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.getId() == containerId && f.isAdded() && !f.isRemoving()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }
}
