/*
 * Robolectric tests of the 我的 tab and the screens it opens, run against the test server inherited
 * from AppTest. Most tests begin with myTab, which logs in a new VIP user, stores the token in
 * shared prefs and clicks the fourth tab. The helpers then do one of three things: click a view
 * and read the fragment on top of MainActivity, scroll a list row into a laid-out 1080×1920 area,
 * or call server URLs directly with the stored token to create likes and history before a list
 * loads. Assertions check list sizes, opened page URLs, dialogs, toasts, the clipboard and started
 * intents.
 */
package com.lorvotra.love;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.ImageView;

import com.lorvotra.love.activity.*;
import com.lorvotra.love.fragment.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.net.URL;

import config.AppConstants;
import listener.CollectionRefreshListener;
import prefs.SharedPrefsUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MyTest extends AppTest {

    /**
     * Token of the user logged in by myTab; call appends it to every request, so myTab must run
     * before call.
     */
    private String token;

    /** The started app with a fresh VIP user logged in and the 我的 tab shown. */
    private MyFragment myTab() throws Exception {
        // System.nanoTime is added to the key so each call asks the server for a user under a key
        // not used before, with the name 小爱 that the tab is later expected to show.
        token = server.login(server.userByKey("my-" + System.nanoTime(), "小爱").put("vip", 1));
        MainFragment main = (MainFragment) top(startApp());
        // The token goes into prefs after the app starts but before the tab click; the test then
        // expects the user's name to appear on that tab.
        SharedPrefsUtils.put(main.activity, AppConstants.TOKEN, token);
        main.tabBar.getChildAt(3).performClick();
        MyFragment my = (MyFragment) main.fragments[3];
        waitFor(() -> "小爱".contentEquals(my.nameView.getText()));
        return my;
    }

    /**
     * Opens and at once closes a server URL with the stored token, so only its effect on the
     * server counts. path must already hold a query string, because the token is joined with &.
     */
    private void call(String path) throws Exception {
        new URL(AppConstants.BASE_URL + path + "&token=" + token).openStream().close();
    }

    /**
     * Scrolls to the position and forces a layout pass at a fixed 1080×1920 size, so a holder for
     * that position exists before it is looked up; with no holder the itemView access would throw.
     * Binding the list's last data row is also what makes the BaseQuickAdapter stub ask for the
     * next page.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the view and returns whatever fragment is then on top of the view's MainActivity,
     * cast to the type the caller assigns. The view's context must be MainActivity, and a wrong
     * target type fails with ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T> T open(View view) {
        view.performClick();
        return (T) top((MainActivity) view.getContext());
    }

    /**
     * Passes only when the click opens a WebViewFragment whose url argument ends with the given
     * path.
     */
    private static void assertOpens(View view, String url) {
        WebViewFragment page = open(view);
        assertTrue(page.getArguments().getString("url").endsWith(url));
    }

    @Test
    public void profileToolsLogoutAndAnEndedToken() throws Exception {
        MyFragment my = myTab();
        assertTrue(my.vipIcon.isSelected());
        assertEquals(true, SharedPrefsUtils.get(my.activity, AppConstants.USER_VIP, false));
        assertOpens(my.confessionLayout, "api/confession/detailPage");
        my.feedbackLayout.performClick();
        // The feedback click shows a dialog; pressing its right button is expected to copy
        // lorvotra_tutor01 to the clipboard and toast 微信号已复制.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        assertEquals("lorvotra_tutor01", my.activity.getSystemService(ClipboardManager.class).getText().toString());
        assertEquals("微信号已复制", lastToast());

        MainFragment main = (MainFragment) my.getParentFragment();
        // Logout counts as done once fragment 4 of MainFragment is shown; the VIP pref must then
        // read false.
        my.logoutView.performClick();
        waitFor(() -> !main.fragments[4].isHidden());
        assertEquals(false, SharedPrefsUtils.get(my.activity, AppConstants.USER_VIP, false));
        // Puts back the token from before the logout, so switchToMyTab runs with that ended token;
        // it is expected to land on fragment 4 again rather than show the 我的 tab.
        SharedPrefsUtils.put(my.activity, AppConstants.TOKEN, token);
        main.switchToMyTab();
        waitFor(() -> !main.fragments[4].isHidden());
    }

    @Test
    public void collectionsWatchHistoryAndCourses() throws Exception {
        MyFragment my = myTab();
        // Builds server state first: one liked video, twelve viewed questions and then one viewed
        // course, which gives the lists below known sizes and a known order.
        call("video/like?id=home-video-1");
        for (int i = 1; i <= 12; i++) {
            call("page?id=question-" + i);
        }
        call("page?id=course-2");
        MyCollectionFragment liked = open(my.collectLayout);
        waitFor(() -> liked.items.size() == 1);
        assertOpens(row(liked.recyclerView, 0), "page?id=home-video-1");

        MyCollectionFragment watched = open(my.watchLayout);
        // History comes in pages of ten. The 13 viewed items (12 questions plus course-2) arrive
        // as 10, and binding row 9, the last data row, fetches the other 3.
        waitFor(() -> watched.items.size() == 10);
        row(watched.recyclerView, 9);
        waitFor(() -> watched.items.size() == 13);
        // Row 13 is the load-more footer after the 13 items; its end view shows that no further
        // page is expected.
        assertEquals(View.VISIBLE, row(watched.recyclerView, 13).findViewById(R.id.load_more_load_end_view).getVisibility());
        new CollectionRefreshListener(watched).onRefresh();
        waitFor(() -> watched.items.size() == 10);
        // Row 1 holds question-12, the second-to-last item viewed, so history is listed newest
        // first, with course-2 at row 0.
        assertOpens(row(watched.recyclerView, 1), "page?id=question-12");

        MyCouserListFragment courses = open(my.courseLayout);
        waitFor(() -> courses.items.size() == 1);
        assertOpens(row(courses.recyclerView, 0), "page?id=course-2");
    }

    @Test
    public void myQuestionsAndTheQuestionsOfAKeyword() throws Exception {
        MainActivity activity = startApp();
        // Logs in the user under key 13977770007 with an empty name. An empty keyword is expected
        // to list that user's three questions, with question-2 first.
        SharedPrefsUtils.put(activity, AppConstants.TOKEN, server.login(server.userByKey("13977770007", "")));
        activity.start(MyQuestionListFragment.newInstance(""));
        MyQuestionListFragment mine = (MyQuestionListFragment) top(activity);
        waitFor(() -> mine.items.size() == 3);
        assertOpens(row(mine.recyclerView, 0), "page?id=question-2");

        // A non-empty keyword gives a different list of two, with question-9 first.
        activity.start(MyQuestionListFragment.newInstance("异地"));
        MyQuestionListFragment found = (MyQuestionListFragment) top(activity);
        waitFor(() -> found.items.size() == 2);
        assertEquals("question-9", found.items.get(0).id);
    }

    @Test
    public void personInfoCameraAndAlbumAfterPermission() throws Exception {
        MyFragment my = myTab();
        my.avatarView.performClick();
        // The avatar click only records a start intent, since Robolectric launches no started
        // activity; the test builds PersonInfoActivity itself from that intent.
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class, shadowOf(my.activity).getNextStartedActivity()).setup().get();
        PersonInfoFragment info = (PersonInfoFragment) top(activity);
        ShadowActivity shadow = shadowOf(activity);
        info.avatarClickLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_take).performClick();
        // Taking a photo first requests a runtime permission, which Robolectric records as a
        // started-for-result intent. The reply carries new int[1], a single 0, which is
        // PERMISSION_GRANTED, and the app is then expected to start the camera intent.
        Intent ask = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(ask, Activity.RESULT_OK, ask.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[1]));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivityForResult().intent.getAction());

        // For the album the permission is granted up front, so the pick intent is expected
        // straight after the dialog choice, with no request first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        info.avatarClickLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_album).performClick();
        assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * NATIVE graphics mode gives real bitmap decoding, which the enlarged image needs to end up as
     * a BitmapDrawable.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exhibitionAndCoupleAvatars() throws Exception {
        MyFragment my = myTab();
        ExhibitionFragment exhibition = open(my.exhibitionLayout);
        waitFor(() -> exhibition.items.size() == 6);
        View image = row(exhibition.recyclerView, 0).findViewById(R.id.recommend_content_image);
        image.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog's content root holds the enlarged ImageView as its first child.
        ImageView shown = (ImageView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
        // A long click saves the image at the URL held in the view's tag. The loop then points the
        // tag at two URLs that are not images, and each save must fail.
        image.performLongClick();
        waitFor(() -> "保存成功".equals(lastToast()));
        for (String notAnImage : new String[] {"no/such.png", "youaskianswer/time"}) {
            // Reset so the wait sees only this attempt's toast, not the earlier 保存成功 or the
            // previous 保存失败.
            ShadowToast.reset();
            image.setTag(AppConstants.BASE_URL + notAnImage);
            image.performLongClick();
            waitFor(() -> "保存失败".equals(lastToast()));
        }

        CoupleAvatarFragment couple = open(my.coupleLayout);
        waitFor(() -> couple.avatars.size() == 4);
        // Clicking menu row 1 is expected to swap the four avatars for three starting with
        // my-av-5, and to mark that menu row selected.
        row(couple.menuView, 1).performClick();
        waitFor(() -> couple.avatars.size() == 3);
        assertEquals("my-av-5", couple.avatars.get(0).id);
        assertTrue(couple.menuAdapter.selectedStates.get(1));
    }
}
