/*
 * Shows one web page, passed in by the launching Intent, inside a WebView, with history navigation
 * from keys and toolbar buttons, pull-to-refresh, a progress bar and a bottom banner ad. onCreate
 * reads the URL, hands PDF links to another app and otherwise loads the page. WebPageClient keeps
 * later link clicks in the same view and records each one in currentUrl, which onRefresh reloads.
 * checkInternet runs at start and after each refresh, and swaps in an inline error page when the
 * device is offline. The progress bar and the swipe spinner are driven by the page start and
 * finish callbacks.
 */
package com.renrara;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.jobs.ConnectionChecker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Registers itself both as the refresh listener and as the callback the custom swipe layout asks
 * before it starts a pull.
 */
public class Main2Activity extends AppCompatActivity implements CustomSwipeRefreshLayout.ChildScrollCallback,SwipeRefreshLayout.OnRefreshListener {

    private ProgressBar progressBar;
    private WebView webView;
    private Menu optionsMenu;
    /**
     * URL of the page on show: set from the Intent, replaced on each link click, and reloaded by
     * onRefresh.
     */
    private String currentUrl;
    CustomSwipeRefreshLayout swipeLayout;

    ConnectionChecker netChecker;
    private Boolean connected = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and forward keys first walk the WebView history, and consume the key when they do.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
            return true;

        }

        else if(keyCode == KeyEvent.KEYCODE_FORWARD && webView.canGoForward()){
            if (webView.canGoForward()) {
                webView.goForward();
            }
            return true;
        }

        // Reached for Back only when there is no history left, so the screen closes instead of
        // showing an earlier page.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /*Handling webbrowser backward & forward button clicked*/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar buttons mirror the keys: back and forward step through history only when that is
        // possible, refresh reloads the page in the view, and the Up arrow closes the screen.
        switch (item.getItemId()) {
            case R.id.tb_btn_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                return true;
            case R.id.tb_btn_forward:
                if (webView.canGoForward()) {
                    webView.goForward();
                }

                return true;
            case R.id.tb_btn_refresh:
                webView.reload();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onRefresh() {
        Log.e("gsaog","onRefresh:"+ currentUrl);
        // Reloads the stored URL, not the error page. checkInternet then runs and, if still
        // offline, replaces it with the error page again; the spinner stops in onPageFinished.
        webView.loadUrl(currentUrl);
        Log.e("gsaog","onRefresh2:");
        checkInternet();

    }
    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // True while the page is scrolled down, which stops the swipe layout from starting a
        // refresh, so a pull only refreshes at the very top.
        return webView.getScrollY() > 0;
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("gsaog","OnCreate Main2Activity:");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        Toolbar toolbar2 = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar2);

        // An offline start therefore loads the target URL as usual; the error page first appears
        // on a refresh.
        checkInternet();

        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        final Handler handler = new Handler();
        webView = (WebView)findViewById(R.id.myWebView2);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // No cache and no app cache, so every load and reload fetches the page from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);

        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setEnableSmoothTransition(true);
        // Without a client, clicked links would leave the app for a browser; see
        // shouldOverrideUrlLoading.
        webView.setWebViewClient(new WebPageClient());

        // The starting Intent must carry a non-null Clicked_URL extra, since every branch below
        // calls contains on it.
        currentUrl = getIntent().getStringExtra("Clicked_URL");
        Log.e("gsaog","Clicked_URL: "+currentUrl);

        // A URL containing .pdf or .PDF anywhere, including a query string, goes to whatever app
        // handles ACTION_VIEW for it, while a mixed-case .Pdf stays here. finish() does not leave
        // onCreate, so the setup below still runs.
        if (currentUrl.contains(".pdf") || currentUrl.contains(".PDF")) {
            Log.e("gsaog","pdf found:");

            Intent pdfActivity = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(currentUrl));

            startActivity(pdfActivity);
            finish();
        }
        else{
            Log.e("gsaog","pdf NOT found:");
            this.webView.loadUrl(currentUrl);
        }
        swipeLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout2);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setCanChildScrollUpCallback(this);

        // Drive pages get no pull-to-refresh at all.
        if (currentUrl.contains("drive.google.com")) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled (false);
        }




        // A banner is requested for every URL without videos-mobile in it, and only onAdLoaded
        // makes it visible.
        if(!currentUrl.contains("videos-mobile")){
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView adView = (AdView) findViewById(R.id.adView_bottomBanner);

            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }


        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so onPrepareOptionsMenu can reach the items by position.
        optionsMenu = menu;

        getMenuInflater().inflate(R.menu.job_menu, menu);
        return true;
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        optionsMenu = menu;

        if (webView.canGoBack()) {
            Log.d("gsaog","canGoBack:");
        } else {
            Log.d("gsaog","NOT canGoBack:");
        }
        // The first two items get the back and forward icons whatever the history state; this
        // relies on job_menu listing them first, in that order.
        optionsMenu.getItem(0).setIcon(R.drawable.ic_action_back);

        if (webView.canGoForward()) {
            Log.d("gsaog","canGoForward:");
        } else {
            Log.d("gsaog","NOT canGoForward:");
        }
        optionsMenu.getItem(1).setIcon(R.drawable.ic_action_forward);

        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    private class WebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Runs at the end of any load, including the error page from checkInternet, so the
            // pull spinner also stops there.
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);
            swipeLayout.setRefreshing(false);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
        /*
                Override this method to catch the Browsers internal click
        */

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("gsaog","Cliecked URL:"+url);
            Log.d("gsaog","SELECTED LANGUAGE1:"+language);


            // Remembering the clicked URL lets a later pull-to-refresh reload this page rather
            // than the one the screen opened with. Returning true after loading it here keeps
            // navigation inside this WebView.
            currentUrl = url;

            view.loadUrl(url);

            return true;
        }

    }
    private String language="";

    public void checkInternet() {

        netChecker = new ConnectionChecker(getApplicationContext());
        // Connectivity is queried again on each call, through a new checker built on the
        // application context.
        connected = netChecker.isConnectingToInternet();

        // The web view is not set up yet on the first call from onCreate.
        if (!connected && webView != null) {

            // The page asks the user to swipe down, which calls onRefresh and retries the stored
            // URL.
            String errorPage="<html>" +
                    "<head><title>No Internet</title></head>" +
                    "<body><p align='left'>Oops ! There might be a internet <br>" +
                    "connection problem.<br>Please check and refresh<br>page by swipe down.</p></body>" +
                    "</html>";

            webView.loadData(errorPage,"text/html", "UTF-8");

        }

    }
}
