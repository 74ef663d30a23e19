/*
 * Runs the home screen end to end against the test site. It covers the first list's cards, pull to
 * refresh, paging at the end, the offline view, share and save, and opening posts around rewarded
 * videos. It also covers the feedback button, the drawer and the back dialog. Most tests launch
 * the screen, wait for the first list through TestSite.loadedList, and then inspect the fragment's
 * fields directly. Saved jobs stay in preferences across launched activities, which the save test
 * relies on.
 */
package com.renrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.jobs.AppUtils;
import app.jobs.JobListFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void startSite() throws Exception {
        TestSite.start();
    }

    private static MainActivity launch() {
        // setup runs create through resume, and visible attaches the window so views get measured
        // and receive touch events.
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    private static View card(JobListFragment list, int position) {
        // Cards are read as children of the recycler view's first child, indexed by position.
        return ((ViewGroup) list.recyclerView.getChildAt(0)).getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock, running posted work whose delay falls within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void homeListLoadsChhattisgarhPostsAsCards() throws Exception {
        JobListFragment list = TestSite.loadedList(launch());
        assertEquals(6, list.jobs.size());
        View first = card(list, 0);
        assertEquals("101", text(first, R.id.tvId));
        assertEquals("छत्तीसगढ़ व्यापम सहायक शिक्षक भर्ती 2019", text(first, R.id.tvName));
        // Each date label has its caption on the first line and the formatted date on the second.
        assertEquals("पोस्ट दिनांक\n15-03-2019", text(first, R.id.tvDate));
        assertEquals("अंतिम तिथि\n15-04-2019", text(first, R.id.tvLastDate));
        assertEquals("Save", text(first, R.id.tvSave));
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
    }

    @Test
    public void pullDownClearsAndReloadsTheList() throws Exception {
        JobListFragment list = TestSite.loadedList(launch());
        // Dropping a row first shows whether the refresh clears the list: a reload appended to it
        // would give 11 rows, not 6.
        list.jobs.remove(0);
        long now = SystemClock.uptimeMillis();
        // A press at y 50 followed by a move to y 250 is a 200 px pull, which is enough to start
        // refreshing.
        list.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 250, 0));
        assertTrue(list.swipeRefresh.isRefreshing());
        TestSite.waitFor(() -> !list.swipeRefresh.isRefreshing());
        // Six rows with 101 first show that the list was cleared and filled again.
        assertEquals(6, list.jobs.size());
        assertEquals("101", list.jobs.get(0).id);

        // A pull while the first load still runs drops that load; the list changes on the main thread.
        List<Runnable> held = new ArrayList<>();
        // Tasks are held so that the refresh arrives before the first load has run.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        JobListFragment loading = TestSite.list(launch());
        loading.onRefresh();
        // Running the held tasks on another thread and joining it finishes their background work,
        // while their results still wait for the main thread.
        Thread background = new Thread(() -> held.forEach(Runnable::run));
        background.start();
        background.join();
        // Right after the join the list is still empty, so no row was added off the main thread.
        assertTrue(loading.jobs.isEmpty());
        TestSite.waitFor(() -> !loading.jobs.isEmpty());
        // Six rows, not twelve, show that only one of the two loads landed.
        assertEquals(6, loading.jobs.size());
    }

    @Test
    public void scrollingToTheEndShowsProgressThenLoadsFromTheCountUntilAPageIsEmpty() throws Exception {
        JobListFragment list = TestSite.loadedList(launch());
        // Scrolling far past the end asks for the next page.
        list.recyclerView.scrollTo(0, 100000);
        // A null entry is appended at index 6 as the progress row, which the card at position 6
        // shows.
        assertNull(list.jobs.get(6));
        assertTrue(card(list, 6).findViewById(R.id.progressBar1) != null);
        // Two seconds of main looper time let the posted work for the next page run.
        idle(2000);
        // The next page is empty here, so loading stops with noMoreData set and the progress bar
        // hidden.
        TestSite.waitFor(() -> list.noMoreData && list.progressBar.getVisibility() != View.VISIBLE);
        // The null progress entry is removed again, and offset equals the six rows already loaded.
        assertEquals(6, list.jobs.size());
        assertEquals(6, list.offset);

        // Once noMoreData is set, scrolling away and back adds neither a progress row nor new
        // rows.
        list.recyclerView.scrollTo(0, 0);
        list.recyclerView.scrollTo(0, 100000);
        assertEquals(6, list.jobs.size());
    }

    @Test
    public void offlineShowsNoConnectionAndTapTriesAgainAndAnEmptyAnswerShowsEmptyView() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        JobListFragment list = TestSite.list(activity);
        // With no network, the list shows the no-connection view instead of the recycler view.
        assertEquals(View.VISIBLE, list.noConnectionView.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        list.noConnectionView.performClick();
        TestSite.waitFor(() -> list.jobs.size() == 6 && list.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.noConnectionView.getVisibility());

        // The notice category returns no posts here, so the new list shows its empty view.
        activity.loadItem("notice");
        // The wait looks for a different fragment, because loadItem replaces the list.
        TestSite.waitFor(() -> TestSite.list(activity) != list && TestSite.list(activity).emptyView != null
                && TestSite.list(activity).emptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void shareSendsTheTitleAndSaveTogglesAndPersists() throws Exception {
        MainActivity activity = launch();
        View first = card(TestSite.loadedList(activity), 0);
        first.findViewById(R.id.tvShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("छत्तीसगढ़ व्यापम सहायक शिक्षक भर्ती 2019"));

        // Save flips the label to Saved, shows a toast and stores id 101.
        first.findViewById(R.id.tvSave).performClick();
        assertEquals("Saved", text(first, R.id.tvSave));
        assertEquals("Job Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtils.isJobSaved(activity, "101"));

        // A fresh launch reads the stored id, so the same card opens as Saved, and tapping it
        // there unsaves the job.
        View again = card(TestSite.loadedList(launch()), 0);
        assertEquals("Saved", text(again, R.id.tvSave));
        again.findViewById(R.id.tvSave).performClick();
        assertEquals("Save", text(again, R.id.tvSave));
        assertFalse(AppUtils.isJobSaved(activity, "101"));
    }

    @Test
    public void tappingACardOpensDetailsAndAClosedOrCompletedVideoOpensThePendingPostOnce() throws Exception {
        MainActivity activity = launch();
        JobListFragment list = TestSite.loadedList(activity);
        // Card 1 is post 102, which opens in the details screen with its id as post_id.
        card(list, 1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("102", details.getStringExtra("post_id"));

        // Across the failed load, the load, the close and the completion below, exactly one
        // details intent for 102 starts, so the pending post opens only once.
        list.onRewardedVideoAdFailedToLoad(0);
        list.onRewardedVideoAdLoaded();
        list.onRewardedVideoAdClosed();
        assertEquals("102", shadowOf(activity).getNextStartedActivity().getStringExtra("post_id"));
        list.onRewardedVideoCompleted();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Tapping card 2 makes post 103 pending. Its direct intent is discarded, so the next
        // intent seen comes from the completed video.
        card(list, 2).performClick();
        shadowOf(activity).getNextStartedActivity();
        list.onRewardedVideoCompleted();
        assertEquals("103", shadowOf(activity).getNextStartedActivity().getStringExtra("post_id"));
    }

    @Test
    public void feedbackButtonSendsMailAndHidesThreeSecondsAfterATouch() throws Exception {
        MainActivity activity = launch();
        JobListFragment list = TestSite.loadedList(activity);
        // The feedback button opens a chooser that wraps a mailto send intent.
        list.fab.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@example.com", mail.getData().getSchemeSpecificPart());

        // Three seconds of idle time hide the button.
        idle(3000);
        assertEquals(View.GONE, list.fab.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A drag from y 300 up to y 100 shows the button again, and it hides three seconds later.
        list.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(View.VISIBLE, list.fab.getVisibility());
        idle(3000);
        assertEquals(View.GONE, list.fab.getVisibility());
    }

    @Test
    public void drawerGroupsExpandOneAtATimeAndChildrenLoadACategoryOrOpenAPage() throws Exception {
        MainActivity activity = launch();
        TestSite.loadedList(activity);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.drawer.isDrawerOpen(Gravity.START));
        // Flat positions count visible rows. With all groups closed, row 0 is group 0. Once its
        // four children are open, row 5 is group 1.
        clickMenuRow(activity, 0);
        clickMenuRow(activity, 5);
        // Opening group 1 closed group 0, so only one group is open at a time.
        assertTrue(activity.menuListView.isGroupExpanded(1));
        assertFalse(activity.menuListView.isGroupExpanded(0));

        // With group 0 closed, group 1 sits at row 1 and its children at rows 2 to 6. Row 3 is its
        // second child, and that child's title becomes the screen title.
        clickMenuRow(activity, 3);
        assertEquals("रेलवे", activity.getActionBar().getTitle().toString());
        assertFalse(activity.drawer.isDrawerOpen(Gravity.START));
        TestSite.waitFor(() -> TestSite.list(activity).jobs != null && TestSite.list(activity).jobs.size() == 2);
        assertEquals("107", TestSite.list(activity).jobs.get(0).id);

        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Row 1 is group 1, which is still open, so this click closes it.
        clickMenuRow(activity, 1);
        assertFalse(activity.menuListView.isGroupExpanded(1));
        // All groups are closed again, so row 4 is group 4 and row 5 is its first child, which
        // opens the first address in fifthGroupUrls.
        clickMenuRow(activity, 4);
        clickMenuRow(activity, 5);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(activity.fifthGroupUrls.get(0), page.getStringExtra("Clicked_URL"));
    }

    private static void clickMenuRow(MainActivity activity, int flatPosition) {
        // Idling first lets the last click's expand or collapse lay out the rows.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only visible rows, so the index is offset by the first visible
        // position.
        View row = activity.menuListView.getChildAt(flatPosition - activity.menuListView.getFirstVisiblePosition());
        activity.menuListView.performItemClick(row, flatPosition, activity.menuListView.getItemIdAtPosition(flatPosition));
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExitingAndTheMenuOpensNotifications() throws Exception {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Back with the drawer open only closes the drawer, and no dialog appears.
        activity.onBackPressed();
        assertFalse(activity.drawer.isDrawerOpen(Gravity.START));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        pressDialogButton(activity, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        // About shows the message dialog and sets dialogState to 1. Its OK resets the state to 0
        // without finishing, and its Exit finishes the screen.
        pressDialogButton(activity, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(1, activity.dialogState);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(0, activity.dialogState);
        assertFalse(activity.isFinishing());
        pressDialogButton(activity, AlertDialog.BUTTON_NEUTRAL);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());

        MainActivity second = launch();
        pressDialogButton(second, AlertDialog.BUTTON_POSITIVE);
        assertTrue(second.isFinishing());
        MainActivity third = launch();
        third.onBackPressed();
        // Cancelling the exit dialog instead of pressing a button also finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(third.isFinishing());

        MainActivity fourth = launch();
        shadowOf(fourth).clickMenuItem(R.id.action_notifications);
        assertEquals(NotificationSubscriptionActivity.class.getName(),
                shadowOf(fourth).getNextStartedActivity().getComponent().getClassName());
    }

    private static void pressDialogButton(MainActivity activity, int button) {
        activity.onBackPressed();
        // Each press reopens the back dialog, clicks one of its buttons and runs the resulting
        // main-thread work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
