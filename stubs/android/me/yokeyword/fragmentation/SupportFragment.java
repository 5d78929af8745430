/*
 * Stand-in for the Fragmentation library's SupportFragment (no registry serves that library),
 * under the member names the app calls: b the host activity, a() back pressed, d(Bundle) the first
 * time the screen shows, k() each time it shows, p() pop, a(Class) a child screen, d() the
 * delegate, and the start-for-result members.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
    public SupportActivity b;

    private final SupportFragmentDelegate delegate = new SupportFragmentDelegate(this);
    private boolean visible;
    private boolean shownOnce;
    private Bundle savedState;

    private SupportFragment resultTarget;
    private int requestCode;
    private int resultCode;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        b = (SupportActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    public boolean a() {
        return false;
    }

    public void d(Bundle savedInstanceState) {
    }

    public void k() {
    }

    public SupportFragmentDelegate d() {
        return delegate;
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
        this.resultData = data;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && parentVisible()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchVisible(false);
        } else if (isResumed() && parentVisible()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultTarget != null) {
            resultTarget.onFragmentResult(requestCode, resultCode, resultData);
            resultTarget = null;
        }
    }

    private boolean parentVisible() {
        Fragment parent = getParentFragment();
        return parent == null || (parent instanceof SupportFragment ? ((SupportFragment) parent).visible : !parent.isHidden());
    }

    private void dispatchVisible(boolean nowVisible) {
        if (visible == nowVisible) {
            return;
        }
        visible = nowVisible;
        if (nowVisible) {
            if (!shownOnce) {
                shownOnce = true;
                d(savedState);
            }
            k();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && !child.isHidden() && child.isResumed()) {
                    ((SupportFragment) child).dispatchVisible(nowVisible);
                }
            }
        }
    }
}
