/*
 * Robolectric tests of the practice tab and of the question screens opened from the home list.
 * Each test starts the app, clicks through tabs or rows, and reads fragments off the top of
 * MainActivity. Two helpers set things up: row scrolls and lays out a list so that a holder
 * exists, and openQuestions opens the question entry from home row 0 and waits for its three
 * items. The tests cover paging and refresh of a case list, the signed-in and signed-out states of
 * the question entry, and period lists split by category. They also check that tapping a row opens
 * the page with the matching id.
 */
package com.lorvotra.love;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvotra.love.activity.MainActivity;
import com.lorvotra.love.fragment.*;

import org.json.JSONObject;
import org.junit.Test;

import callback.SchoolPracticeRefreshListener;
import config.AppConstants;
import prefs.SharedPrefsUtils;

import static org.junit.Assert.*;

public class PracticeTest extends AppTest {

    /**
     * Forces a layout pass at a fixed size so a holder for the position exists; binding a list's
     * last data row also makes the stub adapter request the next page.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertShowsPage(MainActivity activity, String id) {
        assertTrue(((WebViewFragment) top(activity)).getArguments().getString("url").endsWith("page?id=" + id));
    }

    /**
     * Waits for the home list to fill, then clicks layout2 in row 0, which is expected to open the
     * question entry with three items.
     */
    private static QuestionFragment openQuestions(MainActivity activity) throws Exception {
        HomeFragment home = (HomeFragment) ((MainFragment) top(activity)).fragments[0];
        waitFor(() -> !home.items.isEmpty());
        row(home.recyclerView, 0).findViewById(R.id.layout2).performClick();
        QuestionFragment questions = (QuestionFragment) top(activity);
        waitFor(() -> questions.items.size() == 3);
        return questions;
    }

    @Test
    public void practiceTabShowsACaseListPerCategoryThatPagesRefreshesAndOpensACase() throws Exception {
        MainActivity activity = startApp();
        MainFragment main = (MainFragment) top(activity);
        main.tabBar.getChildAt(1).performClick();
        PracticeFragment practice = (PracticeFragment) main.fragments[1];
        waitFor(() -> practice.tabLayout.getTabCount() == 3);
        assertEquals("搭讪开场", practice.tabLayout.getTabAt(0).getText().toString());

        SchoolPracticeFragment cases = (SchoolPracticeFragment) practice.fragments.get(0);
        waitFor(() -> cases.items.size() == 10);
        // Row 10 is the footer after the first ten cases; laying it out binds the last rows and
        // fetches the next page, bringing the total to 12.
        row(cases.recyclerView, 10);
        waitFor(() -> cases.items.size() == 12);
        assertEquals("case-12", cases.items.get(11).id);
        // After the short second page of two, the footer shows its end view instead of the loading
        // one.
        assertEquals(View.VISIBLE, row(cases.recyclerView, 12).findViewById(R.id.load_more_load_end_view).getVisibility());

        new SchoolPracticeRefreshListener(cases).onRefresh();
        // The refresh must reload ten items and also put pageNum back to 1; the wait checks both.
        waitFor(() -> cases.items.size() == 10 && cases.pageNum == 1);
        row(cases.recyclerView, 0).performClick();
        assertShowsPage(activity, "case-1");
    }

    @Test
    public void signedInTheEntryShowsTheLatestQuestionAndAPeriodListsItsCategories() throws Exception {
        MainActivity activity = startApp();
        // With this user signed in, moreView shows the latest question's title after 我的问题：, and
        // item 0 is a period named 2020年3月.
        SharedPrefsUtils.put(activity, AppConstants.TOKEN, server.login(server.userByKey("13977770007", "提问者")));
        QuestionFragment questions = openQuestions(activity);
        assertEquals("我的问题：暗恋同事要不要表白", questions.moreView.getText().toString());
        assertEquals("2020年3月", questions.items.get(0).name);

        // Row 1's more button opens that period's list, with one tab per category.
        row(questions.recyclerView, 1).findViewById(R.id.question_time_more).performClick();
        QuestionListFragment period = (QuestionListFragment) top(activity);
        waitFor(() -> period.tabLayout.getTabCount() == 2);
        assertEquals("恋爱相处", period.tabLayout.getTabAt(0).getText().toString());

        QuestionClassifyListFragment list = (QuestionClassifyListFragment) period.fragments.get(0);
        waitFor(() -> list.items.size() == 1);
        // Checks against the server's own record that the listed question belongs to that period
        // and category.
        JSONObject question = server.item(list.items.get(0).id);
        assertEquals("question-time-2", question.getString("timeId"));
        assertEquals("question-category-2", question.getString("typeId"));
        row(list.recyclerView, 0).performClick();
        assertShowsPage(activity, question.getString("id"));
    }

    @Test
    public void signedOutTheEntryIsBareAndMyQuestionsAndAskOpenTheListsButAnEmptyAskIsRefused() throws Exception {
        MainActivity activity = startApp();
        QuestionFragment questions = openQuestions(activity);
        // Signed out, moreView shows only the bare label.
        assertEquals("我的问题", questions.moreView.getText().toString());
        // Asking with empty input is refused with a toast.
        questions.askButton.performClick();
        assertEquals("请输入你的问题", lastToast());

        // moreView opens MyQuestionListFragment with an empty keyword, while asking opens it with
        // the typed text as keyword; back returns to the question entry in between.
        questions.moreView.performClick();
        assertEquals("", ((MyQuestionListFragment) top(activity)).keyWord);
        activity.onBackPressed();
        questions.inputView.setText("异地");
        questions.askButton.performClick();
        assertEquals("异地", ((MyQuestionListFragment) top(activity)).keyWord);
    }
}
