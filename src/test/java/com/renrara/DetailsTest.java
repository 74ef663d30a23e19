/*
 * Runs the post details screen against the test site. It checks filled and hidden fields, the
 * offline dialog, the favourite, share, website and link actions, and the two banners. Every test
 * opens the screen through open, which holds the screen's background load until the first frames
 * have run. Saved jobs live in preferences, so in the favourite test a second screen for the same
 * post starts out saved.
 */
package com.renrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.jobs.AppUtils;

import com.google.android.gms.ads.AdView;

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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Before
    public void startSite() throws Exception {
        // Runs before every test, so each test starts with the test site running.
        TestSite.start();
    }

    /** Opens the post; its load is held until the first frames have built the options menu. */
    private static DetailsActivity open(String postId) throws InterruptedException {
        List<Runnable> held = new ArrayList<>();
        // Background tasks are collected here instead of being run, which holds the load until the
        // options menu exists.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("post_id", postId)).setup().visible().get();
        // Advancing the main looper by 100 ms lets the first frames run and the options menu get
        // created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The held tasks then run on the test thread. Waiting for FINISHED also covers the result
        // being delivered back on the main thread.
        held.forEach(Runnable::run);
        // If no load task was started, there is nothing to wait for.
        if (activity.jobLoadTask != null) {
            TestSite.waitFor(() -> activity.jobLoadTask.getStatus() == AsyncTask.Status.FINISHED);
        }
        return activity;
    }

    private static String text(DetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(DetailsActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void loadsThePostShowingFilledFieldsAndHidingEmptyOnes() throws Exception {
        DetailsActivity activity = open("101");
        assertEquals("छत्तीसगढ़ व्यापम सहायक शिक्षक भर्ती 2019", text(activity, R.id.tv_title));
        // Both dates pass through AppUtils' formats and come out day first.
        assertEquals("15-03-2019", text(activity, R.id.tv_date));
        assertEquals("छत्तीसगढ़ व्यापम", text(activity, R.id.tv_name_of_organization));
        assertEquals("₹25,300", text(activity, R.id.tv_pay_scale));
        assertEquals("15-04-2019", text(activity, R.id.tv_last_date));
        assertEquals("http://jobsnews.example/vyapam-teacher/", text(activity, R.id.tv_website));
        assertTrue(shadowOf(activity.webView).getLastLoadData().data.contains(
                "<a href='http://jobsnews.example/notice/101.pdf'>Candidate's notice</a>"));
        // The post image is set after the text, so the test waits until the image view has a
        // drawable.
        TestSite.waitFor(() -> ((ImageView) activity.findViewById(R.id.img_post)).getDrawable() != null);

        // Post 104 has no organisation and no website, so those rows are gone while the location
        // row stays.
        DetailsActivity partial = open("104");
        assertEquals(View.GONE, visibility(partial, R.id.ll_name_of_organization));
        assertEquals(View.GONE, visibility(partial, R.id.ll_website));
        assertEquals(View.VISIBLE, visibility(partial, R.id.ll_location));

        // An unknown id leaves the title empty and hides the field rows instead of failing.
        DetailsActivity unknown = open("999");
        assertEquals("", text(unknown, R.id.tv_title));
        assertEquals(View.GONE, visibility(unknown, R.id.ll_name_of_post));
    }

    @Test
    public void offlineShowsTheDialogWhoseOkClosesTheScreen() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connection check report offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DetailsActivity activity = open("101");
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("No Internet Connection !", dialog.getTitle().toString());
        // OK on the offline dialog finishes the screen. The idle lets the click's posted work run
        // before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouriteTogglesTheSavedJobAndShareUpWebsiteAndLinksWork() throws Exception {
        DetailsActivity activity = open("101");
        // The first favourite click saves the job, shows the toast and switches the menu icon.
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        assertEquals("Job Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtils.isJobSaved(activity, "101"));
        assertEquals(R.drawable.ic_heart_select,
                shadowOf(activity.optionsMenu.findItem(R.id.action_favorite).getIcon()).getCreatedFromResId());
        // A new screen for the saved post starts with the saved icon, which is a different
        // drawable from the one set by the click.
        assertEquals(R.drawable.ic_action_favorite_select,
                shadowOf(open("101").optionsMenu.findItem(R.id.action_favorite).getIcon()).getCreatedFromResId());
        // A second click on the first screen unsaves the job.
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        assertEquals("Job Un-Saved", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.isJobSaved(activity, "101"));

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("छत्तीसगढ़ व्यापम सहायक शिक्षक भर्ती 2019"));

        activity.findViewById(R.id.tv_website).performClick();
        assertEquals("http://jobsnews.example/vyapam-teacher/",
                shadowOf(activity).getNextStartedActivity().getStringExtra("Clicked_URL"));
        // A link tapped in the description opens the in-app page screen, with its URL in the
        // Clicked_URL extra.
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "http://jobsnews.example/notice/101.pdf");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://jobsnews.example/notice/101.pdf", link.getStringExtra("Clicked_URL"));

        // The up arrow finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoadedTopBannerShowsAndLoadsTheBottomOneWhichShowsWhenLoaded() throws Exception {
        DetailsActivity activity = open("101");
        AdView top = (AdView) activity.findViewById(R.id.adView_topBanner);
        AdView bottom = (AdView) activity.findViewById(R.id.adView_bottomBanner);
        // Each banner stays hidden until its own listener reports a load. Loading the top banner
        // leaves the bottom one hidden until it reports too.
        assertEquals(View.GONE, top.getVisibility());
        top.getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        bottom.getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }
}
