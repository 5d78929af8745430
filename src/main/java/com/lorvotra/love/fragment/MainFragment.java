/*
 * Hosts the app's tab pages. On first creation it builds five child pages and loads them into one
 * container with slot 0 shown; on restore it looks up the existing pages by class instead. The
 * bottom bar gets four items, and TabSelectedListener, which receives this fragment, handles tab
 * selection. A stored SHOW_HINT preference, true by default, decides whether the hint overlay is
 * visible and whether back presses can exit. switchToMyTab and resetToLogin both move the bar to
 * index 3, then show either the slot-3 page or the slot-4 login page; resetToLogin first clears
 * the stored session keys.
 */
package com.lorvotra.love.fragment;

import permission.PermissionRequest;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvotra.love.R;
import com.lorvotra.love.base.RainBowDelagate;
import com.solvorio.rainbow.ui.bottombar.BottomBar;

import toast.ToastUtil;

import config.AppConstants;

import listener.HintClickListener;
import listener.TabSelectedListener;

import prefs.SharedPrefsUtils;

import me.yokeyword.fragmentation.SupportFragment;

import tab.TabItem;

/**
 * 管理所有的Tab页面
 */
public class MainFragment extends RainBowDelagate {

    /**
     * Slots 0 to 3 line up with the four bottom-bar items added in onBindView. Slot 4 holds the
     * login page, which has no bar item of its own and is shown at index 3 by resetToLogin.
     */
    public SupportFragment[] fragments = new SupportFragment[5];

    public BottomBar tabBar;
    /**
     * Time in milliseconds of the back press that showed the exit toast. It is 0 until then, so
     * the first press counts as more than 2000 ms after it.
     */
    public long lastBackPressTime = 0;

    public LinearLayout hintLayout;

    @Override
    public Object getLayoutId() {
        return R.layout.fragments_container;
    }

    @Override
    public void onBindView(@Nullable Bundle saveInstanceState, @NonNull View rootView) {
        tabBar = rootView.findViewById(R.id.bottom_bar);


        hintLayout = rootView.findViewById(R.id.layout_change_hint);

        // Fresh page instances are created only when there is no saved state. On a restore, the
        // array is refilled through findChildFragment for each of the same five types, in the same slot
        // order.
        if (saveInstanceState == null) {
            fragments[0] = HomeFragment.newInstance();
            fragments[1] = PracticeFragment.newInstance();
            fragments[2] = CoursesFragment.newInstance();
            fragments[3] = MyFragment.newInstance();
            fragments[4] = LoginFragment.newInstance();
            // Loads all five pages as root children of content_container in one call, with the
            // page at index 0 shown first.
            getSupportDelegate().loadMultipleRootFragment(R.id.content_container, 0, fragments);
        } else {
            fragments[0] = findChildFragment(HomeFragment.class);
            fragments[1] = findChildFragment(PracticeFragment.class);
            fragments[2] = findChildFragment(CoursesFragment.class);
            fragments[3] = findChildFragment(MyFragment.class);
            fragments[4] = findChildFragment(LoginFragment.class);
        }

        // Item order must follow the array slots, because switchToMyTab and resetToLogin select
        // index 3 by number.
        tabBar.addItem(new TabItem(activity, R.drawable.home_bottom_bar, "首页", 17));
        tabBar.addItem(new TabItem(activity, R.drawable.practice_bottom_bar, "学堂实践", 17));
        tabBar.addItem(new TabItem(activity, R.drawable.course_bottom_bar, "课程", 17));
        tabBar.addItem(new TabItem(activity, R.drawable.my_bottom_bar, "我的", 17));

        tabBar.setOnTabSelectedListener(new TabSelectedListener(this));

        requestPermissions();
        // SHOW_HINT defaults to true, so with no stored value the hint layout starts visible and
        // gets its click listener.
        setHintVisible((boolean) SharedPrefsUtils.get(getActivity(), AppConstants.SHOW_HINT, true));

    }

    @Override
    public boolean onBackPressedSupport() {
        // Uses the same preference and default as onBindView.
        boolean showHint = (boolean) SharedPrefsUtils.get(getActivity(), AppConstants.SHOW_HINT, true);

        if (!showHint) {
            // Double press to exit. With lastBackPressTime 0, a press at 10000 shows the toast and
            // stores 10000. A second press at 11500 is 1500 ms later, not over 2000, so the page
            // pops and the process ends. A second press at 13000 would show the toast again
            // instead.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.show(activity, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                pop();
                System.exit(0);
            }

        }
        // Returning true consumes the back press in every case, including while the hint is shown,
        // when nothing else happens.
        return true;
    }

    /**
     * 首次启动时请求存储、相机等权限
     */
    private void requestPermissions() {
        // FIRST_REQUEST_PERMISSION defaults to true and is set to false right after the request is
        // sent, so later calls skip the request whatever the user answered.
        boolean firstWrite = (boolean) SharedPrefsUtils.get(getActivity(), AppConstants.FIRST_REQUEST_PERMISSION, true);
        if (firstWrite) {
            PermissionRequest.with(this).requestCode(100)
                    .permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                            "android.permission.WRITE_APN_SETTINGS")
                    .request();
            SharedPrefsUtils.put(getActivity(), AppConstants.FIRST_REQUEST_PERMISSION, false);
        }

    }

    public void switchToMyTab() {
        // Index 3 is the fourth bar item and slot 3 of fragments. setCurrentItem moves the bar,
        // and showHideFragment shows that page while hiding the one currently visible.
        tabBar.setCurrentItem(3);
        getSupportDelegate().showHideFragment(fragments[3]);


        //重新加载首页数据
        final HomeFragment fragment = findChildFragment(HomeFragment.class);

        // findChildFragment may return null, so the reload is skipped in that case.
        if (fragment != null) {
            fragment.loadHomeData();
        }
    }

    /**
     * 退出登录时重置底部tab
     */
    public void resetToLogin() {

        // Clears the stored session, so token reads elsewhere fall back to their empty default.
        SharedPrefsUtils.remove(activity, AppConstants.TOKEN);
        SharedPrefsUtils.remove(activity, AppConstants.USER_NAME);
        SharedPrefsUtils.remove(activity, AppConstants.USER_ID);
        SharedPrefsUtils.remove(activity, AppConstants.USER_AVATAR);

        // Pops any pages stacked above this one, with false keeping MainFragment itself. It then
        // selects bar index 3 but shows slot 4, the login page, in that position.
        getSupportDelegate().popTo(MainFragment.class, false);
        tabBar.setCurrentItem(3);
        getSupportDelegate().showHideFragment(fragments[4]);
    }

    /**
     * 显示或隐藏Hint Layout
     */
    private void setHintVisible(boolean visible) {
        if (visible) {
            hintLayout.setVisibility(View.VISIBLE);
            // The click listener receives this fragment and is attached only when the layout is
            // shown.
            hintLayout.setOnClickListener(new HintClickListener(this));
        } else {
            hintLayout.setVisibility(View.GONE);
        }
    }

}
