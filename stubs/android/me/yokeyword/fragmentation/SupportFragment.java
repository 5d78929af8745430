/*
 * Stand-in for the Fragmentation library's SupportFragment (no registry serves it), under the names the
 * app calls: b host, a() back, d(Bundle) first shown, k() each time shown, p() pop, a(Class) child screen.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
    public SupportActivity b;
    private boolean visible;
    private boolean shownOnce;
    private SupportFragment resultTarget;
    private int requestCode;
    private int resultCode;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        b = (SupportActivity) context;
    }

    public boolean a() {
        return false;
    }

    public void d(Bundle savedInstanceState) {
    }

    public void k() {
    }

    public SupportFragmentDelegate d() {
        return new SupportFragmentDelegate(this);
    }

    public void p() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T a(Class<T> type) {
        return (T) getChildFragmentManager().findFragmentByTag(type.getName());
    }

    public void startForResult(SupportFragment fragment, int requestCode) {
        fragment.resultTarget = this;
        fragment.requestCode = requestCode;
        b.b(fragment);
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

    // Shown: resumed, not hidden, in a shown parent. The app reads no saved state in d(Bundle).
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
                d(null);
            }
            k();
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
