/*
 * Drives the home feed, which is MainFragment's first tab, and the screens its rows open. home()
 * starts the app and waits until the feed has built its fourteen items from the server's answer.
 * row forces a layout so that the holder for a position exists. assertOpens clicks a view, checks
 * that the screen on top carries a url ending in that page id, and presses back so the next check
 * starts from the feed again. Several tests call home() and reach rows by fixed positions, so
 * those positions follow the order the feed is built in.
 */
package com.lorvotra.love;

import android.content.ClipboardManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvotra.love.floatwindow.FloatWindow;
import com.lorvotra.love.fragment.*;
import com.lorvotra.love.model.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import callback.PreferEverydayRefreshListener;
import config.AppConstants;
import listener.HomeRefreshListener;
import prefs.SharedPrefsUtils;

import static org.junit.Assert.*;

public class HomeTest extends AppTest {

    /**
     * The explicit layout binds the holder after the scroll. Without it,
     * findViewHolderForAdapterPosition can return null for rows off screen.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(HomeFragment home, int position, int id) {
        row(home.recyclerView, position).findViewById(id).performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static HomeFragment home() throws Exception {
        // fragments[0] is the home tab. The wait on fourteen items also covers the server round
        // trip.
        HomeFragment home = (HomeFragment) ((MainFragment) top(startApp())).fragments[0];
        waitFor(() -> home.items.size() == 14);
        return home;
    }

    private static void assertOpens(HomeFragment home, View view, String id) {
        view.performClick();
        assertTrue(top(home.activity).getArguments().getString("url").endsWith("page?id=" + id));
        home.activity.onBackPressed();
    }

    @Test
    public void theFeedShowsItsSectionsRefreshesAndTurnsOnTheFloatWindow() throws Exception {
        // FloatWindow keeps its window in a static field. It is cleared first, or a window left by
        // an earlier test would make the assertNull below fail.
        FloatWindow.window = null;
        HomeFragment home = home();
        assertNull(FloatWindow.get());
        ImageView banner = (ImageView) ((ViewGroup) row(home.recyclerView, 0).findViewById(R.id.banner)).getChildAt(0);
        ImageView post = row(home.recyclerView, 2).findViewById(R.id.recommend_post_image);
        // The images load asynchronously, so the wait passes only once both the first banner page
        // and the post image hold decoded bitmaps.
        waitFor(() -> banner.getDrawable() instanceof BitmapDrawable && post.getDrawable() instanceof BitmapDrawable);
        assertEquals("实战案例", text(row(home.recyclerView, 10), R.id.title));
        assertEquals(View.INVISIBLE, row(home.recyclerView, 9).findViewById(R.id.recommend_item_layout2).getVisibility());
        // Clearing the items first means the wait below proves the refresh rebuilt all fourteen.
        // The wait also needs the spinner to have stopped.
        home.items.clear();
        home.refreshLayout.setRefreshing(true);
        new HomeRefreshListener(home).onRefresh();
        waitFor(() -> home.items.size() == 14 && !home.refreshLayout.isRefreshing());

        // A second start in the same test: the float window that was absent after the first start
        // now exists, and its click opens the member page.
        HomeFragment second = home();
        FloatWindow.get().view.performClick();
        assertTrue(top(second.activity) instanceof OpenMemberFragment);
    }

    @Test
    public void buildItemsPutsTheFirstVideoAloneAndTheRestTwoPerRow() {
        HomeFragment home = new HomeFragment();
        // The JSON gives four videos, no excellences and two cases, one of them null. The expected
        // "245523" traces as a 2 before each non-empty list, a 4 for the first video on its own,
        // two 5 rows holding the other three videos, and a single 3 for the cases. So the empty
        // list and the null case add no rows.
        home.buildItems(new Gson().fromJson("{data:{videos:[{},{},{},{}],excellences:[],cases:[null,{}]}}", HomePageBean.class));
        String types = "";
        for (HomeItemBean item : home.items) {
            types += item.ViewType;
        }
        assertEquals("245523", types);
        // A null page leaves the items empty instead of throwing.
        home.buildItems(null);
        assertTrue(home.items.isEmpty());
    }

    @Test
    public void aLikeNeedsSignInAndThenCounts() throws Exception {
        HomeFragment home = home();
        // Row 8 holds a pair of videos. The like is aimed at the second one, and its count is read
        // before any click.
        HomeListItemBean video = home.items.get(8).gridItemBean.gridItemBeans.get(1);
        int likes = video.like;
        click(home, 8, R.id.recommend_like_layout2);
        assertEquals("未登录，请前往登录", lastToast());
        // The like is signed in by storing a token the server issued for the user keyed
        // home-liker. The second click is then accepted.
        SharedPrefsUtils.put(home.activity, AppConstants.TOKEN, server.login(server.userByKey("home-liker", "喜欢者")));
        click(home, 8, R.id.recommend_like_layout2);
        waitFor(() -> video.likeStatus == 1);
        // Reading the row again after rebinding shows the new count, likes + 1.
        assertEquals(String.valueOf(likes + 1), text(row(home.recyclerView, 8), R.id.recommend_like2));
    }

    @Test
    public void rowsBannersShortcutsAndTitlesOpenTheirScreensAndAVipVideoTheMemberPage() throws Exception {
        HomeFragment home = home();
        // Row 2 is a case post. The single video in row 6, the header and the second banner page
        // each open the web page with their own id.
        assertOpens(home, row(home.recyclerView, 2), "case-3");
        assertOpens(home, row(home.recyclerView, 6).findViewById(R.id.layout_recommend_single), "home-video-1");
        assertOpens(home, home.headerLayout, "home-banner-1");
        assertOpens(home, ((ViewGroup) row(home.recyclerView, 0).findViewById(R.id.banner)).getChildAt(1), "home-banner-2");
        // The first cell of row 7 is for members only. A signed-out user gets the toast and the
        // member page instead of the video.
        click(home, 7, R.id.recommend_item_layout1);
        assertEquals("该内容仅限会员观看", lastToast());
        assertTrue(top(home.activity) instanceof OpenMemberFragment);
        home.activity.onBackPressed();
        // layout3 on the header row opens search. layout4 opens the picks list with excellence 0,
        // and row 1 opens the same list with excellence 1.
        click(home, 0, R.id.layout3);
        assertTrue(top(home.activity) instanceof VerbalTrickSearchFragment);
        home.activity.onBackPressed();
        click(home, 0, R.id.layout4);
        assertEquals(0, ((PreferEverydayFragment) top(home.activity)).excellence);
        home.activity.onBackPressed();
        row(home.recyclerView, 1).performClick();
        assertEquals(1, ((PreferEverydayFragment) top(home.activity)).excellence);
        home.activity.onBackPressed();
        // Row 5 switches the main screen to the second tab instead of pushing a screen.
        row(home.recyclerView, 5).performClick();
        assertFalse(((MainFragment) top(home.activity)).fragments[1].isHidden());
    }

    @Test
    public void aKeywordOpensItsSearchResultsAndAnEmptyOneIsRefused() throws Exception {
        HomeFragment home = home();
        home.bottomTextView.performClick();
        VerbalTrickSearchFragment search = (VerbalTrickSearchFragment) top(home.activity);
        View button = search.getView().findViewById(R.id.search_button);
        // With the field empty, the button only shows the toast, and the search screen stays on
        // top.
        button.performClick();
        assertEquals("请输入要搜索的话术", lastToast());
        search.searchEdit.setText("约会");
        button.performClick();
        SearchResultFragment results = (SearchResultFragment) top(home.activity);
        // Results arrive asynchronously. The first row opens its post through the web screen.
        waitFor(() -> results.items.size() > 0);
        assertOpens(home, row(results.recyclerView, 0), "home-post-3");
    }

    @Test
    public void casesPageToTheEndRefreshAndOpen() throws Exception {
        HomeFragment home = home();
        row(home.recyclerView, 10).performClick();
        PreferEverydayFragment cases = (PreferEverydayFragment) top(home.activity);
        waitFor(() -> cases.items.size() == 10);
        // Binding position 10, just past the ten loaded items, requests the second page. Two more
        // items arrive, and the footer at 12 shows its end view.
        row(cases.recyclerView, 10);
        waitFor(() -> cases.items.size() == 12);
        assertEquals(View.VISIBLE, row(cases.recyclerView, 12).findViewById(R.id.load_more_load_end_view).getVisibility());
        // The refresh goes back to the first page, so the list shrinks to ten.
        new PreferEverydayRefreshListener(cases).onRefresh();
        waitFor(() -> cases.items.size() == 10);
        assertOpens(home, row(cases.recyclerView, 0), "case-1");
    }

    @Test
    public void aCheatOpensTheRewardDialogWhoseButtonCopiesTheWechat() throws Exception {
        HomeFragment home = home();
        // The layout1 shortcut opens the list that backs the reward dialog.
        click(home, 0, R.id.layout1);
        LoveValuableFragment cheats = (LoveValuableFragment) top(home.activity);
        waitFor(() -> cheats.items.size() == 10);
        row(cheats.recyclerView, 0).performClick();
        // The dialog shows the WeChat id after the colon. Its button copies only the id to the
        // clipboard and closes the dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("领取微信：lorvotra_love2", text(dialog, R.id.wechatTextview));
        dialog.findViewById(R.id.gotoButton).performClick();
        assertEquals("lorvotra_love2", home.activity.getSystemService(ClipboardManager.class).getText().toString());
        assertFalse(dialog.isShown());
    }
}
