package com.lorvotra.love;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvotra.love.activity.MainActivity;
import com.lorvotra.love.activity.PersonInfoActivity;
import com.lorvotra.love.fragment.CoupleAvatarFragment;
import com.lorvotra.love.fragment.ExhibitionFragment;
import com.lorvotra.love.fragment.LoginFragment;
import com.lorvotra.love.fragment.MainFragment;
import com.lorvotra.love.fragment.MyCollectionFragment;
import com.lorvotra.love.fragment.MyCouserListFragment;
import com.lorvotra.love.fragment.MyFragment;
import com.lorvotra.love.fragment.MyQuestionListFragment;
import com.lorvotra.love.fragment.PersonInfoFragment;
import com.lorvotra.love.fragment.WebViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

import config.AppConstants;
import listener.CollectionRefreshListener;
import prefs.SharedPrefsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyTest extends AppTest {

    private String token;

    /** The started app with a fresh user logged in, its 我的 tab shown and filled. */
    private MyFragment myTab() throws Exception {
        token = server.login(server.userByKey("my-" + UUID.randomUUID(), "小爱").put("sign", "爱笑").put("vip", 1));
        MainActivity activity = startApp();
        SharedPrefsUtils.put(activity, AppConstants.TOKEN, token);
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        main.tabBar.getChildAt(3).performClick();
        MyFragment my = (MyFragment) main.fragments[3];
        waitFor(() -> "小爱".contentEquals(my.nameView.getText()));
        return my;
    }

    /** The server's answer to a request made outside the app. */
    private static String call(String path) throws Exception {
        try (InputStream in = new URL(AppConstants.BASE_URL + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String pageUrl(MyFragment my) {
        return ((WebViewFragment) top(my.b)).getArguments().getString("url");
    }

    @Test
    public void myTabShowsTheUserAndAnUnknownTokenLeadsToLogin() throws Exception {
        MyFragment my = myTab();
        assertEquals("爱笑", my.signView.getText().toString());
        assertTrue(my.vipIcon.isSelected());
        assertTrue((Boolean) SharedPrefsUtils.get(my.b, AppConstants.USER_VIP, false));
        assertEquals("lorvotra_tutor01", SharedPrefsUtils.get(my.b, AppConstants.TUTOR_WECHAT, ""));

        server.logout(token);
        MainFragment main = (MainFragment) my.getParentFragment();
        main.tabBar.getChildAt(0).performClick();
        main.tabBar.getChildAt(3).performClick();
        waitFor(() -> !main.fragments[4].isHidden());
        assertEquals("", SharedPrefsUtils.get(my.b, AppConstants.TOKEN, ""));
        assertFalse((Boolean) SharedPrefsUtils.get(my.b, AppConstants.USER_VIP, false));
    }

    @Test
    public void collectionsListTheLikedVideoAndOpenIt() throws Exception {
        MyFragment my = myTab();
        String video = server.list("home_videos").getJSONObject(0).getString("id");
        call("video/like?id=" + video + "&token=" + token);
        my.collectLayout.performClick();
        MyCollectionFragment page = (MyCollectionFragment) top(my.b);
        waitFor(() -> page.items.size() == 1);
        assertEquals(video, page.items.get(0).id);
        row(page.recyclerView, 0).performClick();
        assertTrue(pageUrl(my).endsWith("page?id=" + video));
    }

    @Test
    public void watchHistoryPagesUntilItEnds() throws Exception {
        MyFragment my = myTab();
        for (int i = 1; i <= 12; i++) {
            call("page?id=question-" + i + "&token=" + token);
        }
        my.watchLayout.performClick();
        MyCollectionFragment page = (MyCollectionFragment) top(my.b);
        waitFor(() -> page.items.size() == 10);
        assertEquals("question-12", page.items.get(0).id);
        row(page.recyclerView, 9);
        waitFor(() -> page.items.size() == 12);
        View footer = row(page.recyclerView, 12);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.load_more_load_end_view).getVisibility());
        assertEquals(2, page.pageNum);

        new CollectionRefreshListener(page).onRefresh();
        waitFor(() -> page.pageNum == 1 && page.items.size() == 10);
    }

    @Test
    public void myCoursesAreTheWatchedCoursesAndOpenTheirPage() throws Exception {
        MyFragment my = myTab();
        for (String id : new String[]{"course-2", "home-post-1", "course-5"}) {
            call("page?id=" + id + "&token=" + token);
        }
        my.courseLayout.performClick();
        MyCouserListFragment page = (MyCouserListFragment) top(my.b);
        waitFor(() -> page.items.size() == 2);
        assertEquals("course-5", page.items.get(0).id);
        row(page.recyclerView, 1).performClick();
        assertTrue(pageUrl(my).endsWith("page?id=course-2"));
    }

    @Test
    public void myQuestionsAndTheQuestionsOfAKeyword() throws Exception {
        MyFragment my = myTab();
        SharedPrefsUtils.put(my.b, AppConstants.TOKEN, server.login(server.userByKey("13977770007", "")));
        my.b.b(MyQuestionListFragment.newInstance(""));
        MyQuestionListFragment mine = (MyQuestionListFragment) top(my.b);
        waitFor(() -> mine.items.size() == 3);
        assertEquals("question-2", mine.items.get(0).id);
        row(mine.recyclerView, 0).performClick();
        assertTrue(pageUrl(my).endsWith("page?id=question-2"));

        my.b.b(MyQuestionListFragment.newInstance("异地"));
        MyQuestionListFragment found = (MyQuestionListFragment) top(my.b);
        waitFor(() -> found.items.size() == 2);
        assertEquals("question-9", found.items.get(0).id);
    }

    /** The user grants the permission the screen asked for last. */
    private static void grant(Activity activity, String permission) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(permission, names[0]);
        shadowOf(activity.getApplication()).grantPermissions(permission);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
    }

    @Test
    public void personInfoTakesAPhotoOrPicksOneAfterAskingPermission() throws Exception {
        MyFragment my = myTab();
        my.avatarView.performClick();
        Intent started = shadowOf(my.b).getNextStartedActivity();
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class, started).setup().get();
        PersonInfoFragment info = (PersonInfoFragment) top(activity);

        info.avatarClickLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_take).performClick();
        grant(activity, Manifest.permission.CAMERA);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (FileOutputStream out = new FileOutputStream(info.cameraFile)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(ShadowLog.getLogsForTag("path = ").get(0).msg.endsWith("/image/compress_take.jpg"));

        info.avatarClickLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_album).performClick();
        grant(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void exhibitionShowsAnImageOnTapAndSavesItOnLongPress() throws Exception {
        MyFragment my = myTab();
        my.exhibitionLayout.performClick();
        ExhibitionFragment page = (ExhibitionFragment) top(my.b);
        waitFor(() -> page.items.size() == 6);
        View image = row(page.recyclerView, 0).findViewById(R.id.recommend_content_image);
        image.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        image.performLongClick();
        waitFor(() -> "保存成功".equals(lastToast()));
        assertEquals(1, shadowOf(my.b.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void coupleAvatarsShowTheChosenCategory() throws Exception {
        MyFragment my = myTab();
        my.coupleLayout.performClick();
        CoupleAvatarFragment page = (CoupleAvatarFragment) top(my.b);
        waitFor(() -> page.avatars.size() == 4);
        assertTrue(page.menuAdapter.selectedStates.get(0));
        row(page.menuView, 1).performClick();
        waitFor(() -> page.avatars.size() == 3);
        assertEquals("my-av-5", page.avatars.get(0).id);
        assertFalse(page.menuAdapter.selectedStates.get(0));
    }

    @Test
    public void confessionFeedbackAndLogout() throws Exception {
        MyFragment my = myTab();
        my.confessionLayout.performClick();
        WebViewFragment confession = (WebViewFragment) top(my.b);
        assertEquals("表白工具", confession.getArguments().getString("title"));
        assertEquals(AppConstants.BASE_URL + "api/confession/detailPage?token=" + token,
                shadowOf(confession.webView).getLastLoadedUrl());
        assertTrue(call("api/confession/detailPage?token=" + token).contains("小爱："));
        my.b.onBackPressed();

        my.feedbackLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        ClipboardManager clipboard = (ClipboardManager) my.b.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("lorvotra_tutor01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信号已复制", lastToast());

        my.logoutView.performClick();
        MainFragment main = (MainFragment) my.getParentFragment();
        waitFor(() -> main.fragments[4] instanceof LoginFragment && !main.fragments[4].isHidden());
        assertEquals("", SharedPrefsUtils.get(my.b, AppConstants.TOKEN, ""));
        assertTrue(call("user/info?token=" + token).contains("\"code\":\"401\""));
    }
}
