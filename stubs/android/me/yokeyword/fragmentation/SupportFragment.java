/*
 * Stand-in for the Fragmentation library's SupportFragment (no registry serves it): its host activity,
 * back handling, first-shown and each-time-shown hooks, pop, child screens and results.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
    public SupportActivity activity;
    private boolean visible;
    private boolean shownOnce;
    private SupportFragment resultTarget;
    private int requestCode;
    private int resultCode;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SupportActivity) context;
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    /**
     * Builds a new delegate on every call, unlike the library's SupportFragment, which returns the
     * single delegate it keeps.
     */
    public SupportFragmentDelegate getSupportDelegate() {
        return new SupportFragmentDelegate(this);
    }

    public void pop() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> type) {
        return (T) getChildFragmentManager().findFragmentByTag(type.getName());
    }

    public void startForResult(SupportFragment fragment, int requestCode) {
        fragment.resultTarget = this;
        fragment.requestCode = requestCode;
        activity.start(fragment);
    }

    public void setFragmentResult(int resultCode, Bundle data) {
        this.resultCode = resultCode;
        resultData = data;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultTarget != null) {
            resultTarget.onFragmentResult(requestCode, resultCode, resultData);
        }
    }

    /**
     * Visibility here follows only resume, pause and hidden changes; unlike the library, this stub
     * does not override setUserVisibleHint, so pages shown by a ViewPager get no onSupportVisible
     * from it.
     */
    @Override
    public void onResume() {
        super.onResume();
        setShown(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        setShown(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setShown(!hidden && isResumed());
    }

    // Shown: resumed, not hidden, in a shown parent. The app reads no saved state in onLazyInitView.
    private void setShown(boolean shown) {
        Fragment parent = getParentFragment();
        shown &= parent == null || ((SupportFragment) parent).visible;
        if (visible == shown) {
            return;
        }
        visible = shown;
        if (shown) {
            if (!shownOnce) {
                shownOnce = true;
                onLazyInitView(null);
            }
            onSupportVisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).setShown(!child.isHidden() && child.isResumed());
                }
            }
        }
    }
}
