/*
 * Robolectric tests of Main2Activity, the in-app viewer for the URL in the Clicked_URL extra. They
 * check which URLs it shows, hands off, or shows without pull or banner, what a pull reloads, and
 * how menu items and keys walk the history or close the screen.
 */
package com.renrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String PAGE = "http://jobsnews.example/syllabus/";

    private static Main2Activity open(String url) {
        return Robolectric.buildActivity(Main2Activity.class, new Intent().putExtra("Clicked_URL", url)).setup().visible().get();
    }

    private static WebView webView(Main2Activity activity) {
        return (WebView) activity.findViewById(R.id.myWebView2);
    }

    /**
     * Clears any earlier refresh, then drags 200 px down in one gesture as a pull-to-refresh.
     */
    private static void pull(Main2Activity activity) {
        CustomSwipeRefreshLayout layout = (CustomSwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout2);
        layout.setRefreshing(false);
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 250, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 250, 0));
    }

    @Test
    public void opensTheUrlAndSendsPdfsToAnotherAppTurnsPullOffForDriveAndHasNoBannerForVideos() {
        Main2Activity page = open(PAGE);
        // An ordinary page is loaded into the web view and the bottom banner gets an ad listener.
        assertEquals(PAGE, shadowOf(webView(page)).getLastLoadedUrl());
        assertNotNull(((AdView) page.findViewById(R.id.adView_bottomBanner)).getAdListener());

        // A PDF link, even with an upper-case extension, is passed to another app by ACTION_VIEW
        // and the screen closes.
        Main2Activity pdf = open("http://jobsnews.example/notice/101.PDF");
        Intent view = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://jobsnews.example/notice/101.PDF", view.getDataString());
        assertTrue(pdf.isFinishing());

        // A Drive link turns pull-to-refresh off, and a videos-mobile page never sets the banner's
        // listener.
        assertFalse(open("https://drive.google.com/file/d/1/view").findViewById(R.id.swipe_refresh_layout2).isEnabled());
        assertNull(((AdView) open("http://jobsnews.example/videos-mobile/").findViewById(R.id.adView_bottomBanner)).getAdListener());
    }

    @Test
    public void pullReloadsTheLastUrlFollowedOnlyAtTheTopAndOfflineShowsTheErrorPage() {
        Main2Activity activity = open(PAGE);
        WebView webView = webView(activity);
        // Following a link records it as the URL a pull reloads; loading about:blank afterwards
        // does not replace it.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://jobsnews.example/model-papers/");
        webView.loadUrl("about:blank");
        // Scrolled 100 px down, a pull reloads nothing, so the last loaded URL stays about:blank.
        webView.scrollTo(0, 100);
        pull(activity);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        // At the top, the pull loads the last followed link, not the page loaded last.
        webView.scrollTo(0, 0);
        pull(activity);
        assertEquals("http://jobsnews.example/model-papers/", shadowOf(webView).getLastLoadedUrl());

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a pull loads the offline error page as HTML data instead of a
        // URL.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pull(activity);
        ShadowWebView.LoadData error = shadowOf(webView).getLastLoadData();
        assertTrue(error.data.contains("Oops ! There might be a internet"));
    }

    @Test
    public void menuAndKeysWalkTheHistoryAndBackWithoutHistoryOrUpCloses() {
        Main2Activity activity = open(PAGE);
        WebView webView = webView(activity);
        // Two history entries leave the view on model-papers, with one step back to PAGE.
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory("http://jobsnews.example/model-papers/");
        shadowOf(activity).clickMenuItem(R.id.tb_btn_back);
        assertEquals(PAGE, webView.getUrl());
        shadowOf(activity).clickMenuItem(R.id.tb_btn_forward);
        assertEquals("http://jobsnews.example/model-papers/", webView.getUrl());
        shadowOf(activity).clickMenuItem(R.id.tb_btn_refresh);
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // The back and forward keys move through the same history as the menu items.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(PAGE, webView.getUrl());
        activity.onKeyDown(KeyEvent.KEYCODE_FORWARD, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_FORWARD));
        assertEquals("http://jobsnews.example/model-papers/", webView.getUrl());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        // Back with no page left behind closes the screen, as does the up button on a fresh
        // screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        Main2Activity other = open(PAGE);
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }
}
