/*
 * Stand-in for the Fragmentation library's fragment delegate (no registry serves it): loads child
 * screens, shows one of them, and pops back to a screen.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class SupportFragmentDelegate {
    private final SupportFragment owner;

    SupportFragmentDelegate(SupportFragment owner) {
        this.owner = owner;
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction transaction = owner.getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public void showHideFragment(SupportFragment show) {
        FragmentManager fm = owner.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction().show(show);
        for (Fragment f : fm.getFragments()) {
            if (f != show) {
                transaction.hide(f);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    // Pops back to the last screen of this class, or to the root screen (below every entry).
    public void popTo(Class<?> type, boolean includeTarget) {
        FragmentManager fm = owner.getFragmentManager();
        int i = fm.getBackStackEntryCount() - 1;
        while (i >= 0 && !type.getName().equals(fm.getBackStackEntryAt(i).getName())) {
            i--;
        }
        if (i >= 0) {
            fm.popBackStack(type.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        } else if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
