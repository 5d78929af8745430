/*
 * Checks the main screen's tab switching, what happens on first start, and back handling. main
 * finds MainFragment by its class-name tag. shownTab idles the main thread, asserts that no more
 * than one of fragments is visible, and returns that one, or null if all are hidden. The second
 * test relies on a first start in the same test recording both the permission request and the tap
 * on the hint, because a second start repeats neither.
 */
package com.lorvotra.love;

import android.Manifest;
import android.view.View;

import com.lorvotra.love.activity.MainActivity;
import com.lorvotra.love.fragment.CoursesFragment;
import com.lorvotra.love.fragment.HomeFragment;
import com.lorvotra.love.fragment.LoginFragment;
import com.lorvotra.love.fragment.MainFragment;
import com.lorvotra.love.fragment.MyFragment;
import com.lorvotra.love.fragment.PracticeFragment;
import com.lorvotra.love.fragment.WebViewFragment;

import org.junit.Test;

import java.security.Permission;
import java.util.Arrays;

import config.AppConstants;
import me.yokeyword.fragmentation.SupportFragment;
import prefs.SharedPrefsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

    private static MainFragment main(MainActivity activity) {
        return (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
    }

    private static SupportFragment shownTab(MainFragment main) {
        top(main.activity);
        SupportFragment shown = null;
        for (SupportFragment f : main.fragments) {
            // shown starts as null. A second fragment that is not hidden fails the assertion,
            // whatever order the fragments are in.
            assertTrue("one screen at a time", f.isHidden() || shown == null);
            shown = f.isHidden() ? shown : f;
        }
        return shown;
    }

    @Test
    public void theTabsShowTheirScreensAndMyWithoutTokenShowsLogin() throws Exception {
        MainFragment main = main(startApp());
        assertTrue(shownTab(main) instanceof HomeFragment);
        main.tabBar.getChildAt(1).performClick();
        assertTrue(shownTab(main) instanceof PracticeFragment);
        main.tabBar.getChildAt(2).performClick();
        assertTrue(shownTab(main) instanceof CoursesFragment);
        main.tabBar.getChildAt(3).performClick();
        assertTrue(shownTab(main) instanceof LoginFragment);
        // With no token, button 3 shows the login fragment and is marked selected itself.
        assertTrue(main.tabBar.getChildAt(3).isSelected());

        SharedPrefsUtils.put(main.activity, AppConstants.TOKEN, server.login(server.userByKey("main-tab", "小明")));
        // After a token is stored, switchToMyTab shows MyFragment. resetToLogin shows login again
        // and also removes the token, so get returns the "" default.
        main.switchToMyTab();
        assertTrue(shownTab(main) instanceof MyFragment);
        main.resetToLogin();
        assertTrue(shownTab(main) instanceof LoginFragment);
        assertEquals("", SharedPrefsUtils.get(main.activity, AppConstants.TOKEN, ""));
    }

    @Test
    public void firstStartAsksPermissionsOnceAndTheHintStaysHiddenOnceTapped() {
        MainActivity first = startApp();
        // The first start asks for a set of permissions that includes CAMERA.
        assertTrue(Arrays.asList(shadowOf(first).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        MainFragment main = main(first);
        assertEquals(View.VISIBLE, main.hintLayout.getVisibility());
        main.hintLayout.performClick();
        assertEquals(View.GONE, main.hintLayout.getVisibility());

        // The second start asks for nothing and keeps the hint GONE.
        MainActivity second = startApp();
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertEquals(View.GONE, main(second).hintLayout.getVisibility());
    }

    @Test
    public void backClosesTheScreenOnTopThenAsksTwiceBeforeExiting() {
        MainActivity activity = startApp();
        main(activity).hintLayout.performClick();
        // A web screen is pushed directly, and the first back press pops it to return to
        // MainFragment.
        activity.start(WebViewFragment.newInstance("", AppConstants.BASE_URL + "page?id=x", "页面", 0));
        assertTrue(top(activity) instanceof WebViewFragment);
        activity.onBackPressed();
        assertSame(main(activity), top(activity));

        // The first back press on the main screen only shows the toast.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", lastToast());
        // The second press calls System.exit(0). While this manager is installed, checkExit turns
        // that call into an exception carrying the status. The empty checkPermission lets every
        // other check pass, including restoring the old manager in finally.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
            fail("the second press exits");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // The exit path does not call finish before it exits.
        assertFalse(activity.isFinishing());
    }
}
