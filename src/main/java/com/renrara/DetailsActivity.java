/*
 * Shows one job post whose id arrives in the launching intent's post_id extra. onCreate sets up
 * the WebView, the ad banners and the website link. When a connection is reported it starts
 * JobLoadTask; otherwise it shows an alert. JobLoadTask fetches the post as JSON off the UI thread
 * and copies values into the activity's string fields, then onPostExecute binds those fields to
 * views and hides each detail row whose value stayed empty. The options menu saves or unsaves the
 * post by jobId through AppUtils and shares its title.
 */
package com.renrara;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.jobs.AppUtils;
import app.jobs.ConnectionChecker;
import app.jobs.DialogCloseListener;
import app.jobs.JsonFetcher;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsActivity extends AppCompatActivity {
    /**
     * Shared with JobLoadTask, which uses it for the single GET request in doInBackground.
     */
    public JsonFetcher jsonClient = new JsonFetcher();
    /**
     * Holds the parsed "data" array and is then reassigned to "data2", so after a load it refers
     * only to the second array.
     */
    public JSONArray dataArray = null;
    public Boolean isConnected = false;
    public ConnectionChecker connectivityChecker;
    public ProgressDialog progressDialog;
    /**
     * Kept so onDestroy can cancel a load still running when the activity goes away; stays null
     * when no connection was found.
     */
    public JobLoadTask jobLoadTask = null;
    /**
     * Each field starts as an empty string so onPostExecute can call equals("") without null
     * checks; a value still empty after the load hides its row, whether the request failed or the
     * key was absent. The background thread writes these fields and onPostExecute reads them on
     * the UI thread after the task finishes.
     */
    public String postId = "", jobId = "", postTitle = "", postModified = "", imageUrl = "", postContent = "", organizationName = "", jobTitle = "", eligibility = "", location = "", payScale = "", lastDate = "", website = "";

    public TextView websiteView;
    public WebView webView;
    /**
     * Captured in onCreateOptionsMenu and used to change the favorite icon; it is null until the
     * menu has been created, which is why onPostExecute guards its use with a try block.
     */
    public Menu optionsMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        postId = intent.getStringExtra("post_id");
        Log.e("gsaog", "post_id: " + postId);
        webView = (WebView) findViewById(R.id.wv_post_content);

        // Every navigation the page attempts is handed to Main2Activity under the Clicked_URL
        // extra, and returning true keeps this WebView on the post content.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(DetailsActivity.this, Main2Activity.class);
                intent.putExtra("Clicked_URL", url);
                startActivity(intent);
                return true;
            }
        });

        // History and cache are cleared and LOAD_NO_CACHE is set, so each visit renders the post
        // without stored copies; JavaScript is enabled so scripts inside the post HTML can run.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        Log.d("gsaog", " Inside loadData:");
        connectivityChecker = new ConnectionChecker(DetailsActivity.this);
        // This single check decides the path: false shows the alert below and makes no request,
        // true starts the task.
        isConnected = connectivityChecker.isConnectingToInternet();

        Log.e("gsaog", "Internet Conn:" + isConnected);
        // logic to display dialog if Internet is not available
        if (!isConnected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Internet Connection !");
            builder.setMessage("No Internet Connection. Make sure that Wi-Fi or Mobile data is turned on, then try again!");
            // The OK button is handled by DialogCloseListener, given this activity; with no task
            // started, the detail views keep their layout defaults.
            builder.setPositiveButton("OK", new DialogCloseListener(this));
            builder.show();
        }


        // Started only when connected, so jobLoadTask stays null otherwise and onDestroy skips
        // cancelling it.
        if (isConnected) {
            jobLoadTask = new JobLoadTask();
            jobLoadTask.execute();
        }

        // Ad requests are issued whether or not a connection was reported.
        AdRequest adRequest = new AdRequest.Builder().build();

        final AdView topBanner = (AdView) findViewById(R.id.adView_topBanner);
        topBanner.loadAd(adRequest);

        final AdView bottomBanner = (AdView) findViewById(R.id.adView_bottomBanner);
        // Only the top banner is requested here; BannerAdListener requests the bottom one after
        // the top ad has loaded, so the two appear in that order.
        topBanner.setAdListener(new BannerAdListener(topBanner, bottomBanner));

        // Get the reference of Text Views
        websiteView = (TextView) findViewById(R.id.tv_website);

        // Open the website link in Main2Activity
        websiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text currently shown, which onPostExecute sets to the website value;
                // before the load ends it is whatever the layout holds.
                String clickedUrl = websiteView.getText().toString();

                Intent intent = new Intent(DetailsActivity.this, Main2Activity.class);
                intent.putExtra("Clicked_URL", clickedUrl);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onDestroy() {
        // cancel(true) may interrupt doInBackground, and a cancelled AsyncTask skips
        // onPostExecute, so the non-cancelable progress dialog must be dismissed here instead.
        if (jobLoadTask != null) {
            jobLoadTask.cancel(true);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_details, menu);
        // Stored so onPostExecute and the favorite toggle can change the icon after the menu
        // exists.
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        MenuItem item1;
        switch (id) {

            case android.R.id.home:
                finish();
                return true;
            case R.id.action_favorite:

                // The boolean from toggleSavedJob picks the branch: true is treated as now saved
                // and gets the selected icon, false as removed. jobId is empty until JobLoadTask
                // has set it.
                if (AppUtils.toggleSavedJob(this, jobId)) {
                    Toast.makeText(this, "Job Saved", Toast.LENGTH_LONG).show();

                    item1 = optionsMenu.findItem(R.id.action_favorite);
                    item1.setIcon(R.drawable.ic_heart_select);
                } else {
                    Toast.makeText(this, "Job Un-Saved", Toast.LENGTH_LONG).show();
                    item1 = optionsMenu.findItem(R.id.action_favorite);
                    item1.setIcon(R.drawable.ic_action_favorite_white);
                }

                return true;
            case R.id.action_share:
                // Sends plain text made of postTitle, two line breaks, then a fixed message;
                // Android resolves which app receives the ACTION_SEND intent.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, postTitle + " \n\n रोजगार समाचार हिंदी एप आपको समस्त सरकारी नौकरी की जानकारी हिंदी में देती है| समस्त केंद्र एवं राज्य सरकार की नौकरी इस एप में उपलब्ध है | ये प्रतिदिन अपडेट होती है एवं ताजा रोजगार सूचना उपलब्ध कराती है | सभी प्रकार की नौकरी जैसे रेलवे , बैंक,SSC, UPSC,कृषि,शिक्षा,उच्च शिक्षा, इंजीनियरिंग,रिसर्च,मेडिकल,पुलिस,सेना,प्रशासनिक,रक्षा मन्त्रालय,एवं समस्त शासकीय नौकरी की जानकारी उपलब्ध, डाउनलोड  लिंक, link https://play.google.com/store/apps/details?id=com.example.jobnews");
                share.setType("text/plain");
                startActivity(share);
                return true;
        }

        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Inner, non-static task: it reads postId and writes the activity's fields directly. Its
     * parameter and progress types go unused and doInBackground always returns null, so results
     * travel only through those fields.
     */
    public class JobLoadTask extends AsyncTask<String, Integer, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            /**
             * Before starting background thread, showing progress bar
             */

            // Display Progress Bar with Message
            progressDialog = new ProgressDialog(DetailsActivity.this);
            progressDialog.setMessage("Please wait....");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {

            Log.d("gsaog", " Inside doDownload: post_id-" + postId);

            JSONObject json = null;
            List<NameValuePair> parametersList = new ArrayList<NameValuePair>();
            // The post id is the only request parameter.
            parametersList.add(new BasicNameValuePair("post_id", postId));
            try {
                // A RuntimeException from the request is logged and leaves json null, which takes
                // the else branch below and leaves every field empty.
                json = jsonClient.makeHttpRequest("http://jobnews.example/appapi/Api_user_auth/get_info", "GET", parametersList);
            } catch (RuntimeException e) {
                Log.d("gsaog", "JSON RuntimeException:" + e.getMessage());
            }
            if (json != null) {

                Log.d("gsaog", " After JSON:");
                try {
                    Log.d("gsaog", "Inside Try:");
                    // getInt and getString throw JSONException when "success" or "message" is
                    // missing; the catch below then ends parsing with all fields still empty. Only
                    // a success value of 1 leads to the arrays being read.
                    int success = json.getInt("success");
                    json.getString("message");
                    if (success == 1) {
                        Log.d("gsaog", " Registration Successfully:" + json.toString()
                        );
                        dataArray = json.getJSONArray("data");

                        Log.d("gsaog", "Data length:" + dataArray.length());

                        // Each element overwrites the same fields, so the last element wins: with
                        // two entries, the second one's ID, title and content are kept. An empty
                        // array leaves them empty.
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jObj = dataArray.getJSONObject(i);
                            Log.d("gsaog", "post_title:" + jObj.getString("post_title"));

                            jobId = jObj.getString("ID");
                            postTitle = jObj.getString("post_title");

                            postModified = jObj.getString("post_modified");

                            // The guid value is treated as the post image URL.
                            imageUrl = jObj.getString("guid");

                            postContent = jObj.getString("post_content");
                        }

                        dataArray = json.getJSONArray("data2");

                        Log.d("gsaog", "Data length:" + dataArray.length());
                        // will loop information of current page
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jObj = dataArray.getJSONObject(i);
                            if (jObj.getString("meta_key").equals("name_of_organization")) {
                                Log.d("gsaog", "name_of_organization:" + jObj.getString("meta_value"));
                                organizationName = jObj.getString("meta_value");
                            }

                            if (jObj.getString("meta_key").equals("name_of_post")) {
                                Log.d("gsaog", "name_of_post:" + jObj.getString("meta_value"));
                                jobTitle = jObj.getString("meta_value");
                            }

                            if (jObj.getString("meta_key").equals("eligibility")) {
                                Log.d("gsaog", "eligibility:" + jObj.getString("meta_value"));
                                eligibility = jObj.getString("meta_value");
                            }

                            if (jObj.getString("meta_key").equals("location")) {
                                Log.d("gsaog", "location:" + jObj.getString("meta_value"));
                                location = jObj.getString("meta_value");
                            }

                            if (jObj.getString("meta_key").equals("pay_scale")) {
                                Log.d("gsaog", "pay_scale:" + jObj.getString("meta_value"));
                                payScale = jObj.getString("meta_value");
                            }

                            if (jObj.getString("meta_key").equals("last_date")) {
                                Log.d("gsaog", "last_date:" + jObj.getString("meta_value"));
                                lastDate = jObj.getString("meta_value");
                            }

                            if (jObj.getString("meta_key").equals("website")) {
                                Log.d("gsaog", "website:" + jObj.getString("meta_value"));
                                website = jObj.getString("meta_value");
                            }
                        }
                    } else {
                        Log.d("gsaog", "Failed to Register:");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("gsaog", "Failed Internet connection problem:");
            }

            return null;
        }

        @Override
        public void onPostExecute(String args) {
            // Any exception from dismiss is ignored, and finally always clears the field so
            // onDestroy will not dismiss it again.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            } finally {
                progressDialog = null;
            }

            // getting imageview
            ImageView postImageView = (ImageView) findViewById(R.id.img_post);

            // Image Loading Logic
            if (!imageUrl.equals("")) {
                imageUrl = imageUrl.replaceAll("\\/", "/");

                // Point images from the old host to the current one
                imageUrl = imageUrl.replaceAll("oldjobs.example", "jobnews.example");

                Log.e("gsaog", "image_url:" + imageUrl);

                // Runs only when guid was non-empty, otherwise the ImageView keeps its layout
                // default; Glide gets the application context, so the request follows the
                // application's lifecycle rather than this activity's.
                Glide.with(getApplicationContext()).load(imageUrl).into(postImageView);
            }

            // now when every thing is over

            // getting textview
            TextView title = (TextView) findViewById(R.id.tv_title);

            // set Text
            title.setText(postTitle);

            // now when every thing is over

            // getting textview
            TextView date = (TextView) findViewById(R.id.tv_date);

            // format the date and set Text
            date.setText(AppUtils.formatPostDate(postModified));

            // now when every thing is over
            // getting textview
            TextView organizationNameView = (TextView) findViewById(R.id.tv_name_of_organization);
            LinearLayout organizationNameLayoutView = (LinearLayout) findViewById(R.id.ll_name_of_organization);
            // Same pattern for every detail below: an empty value hides the whole row layout,
            // otherwise the value goes into its TextView. Rows are never made visible again, which
            // holds because the task runs once per activity.
            if (organizationName.equals("")) {
                organizationNameLayoutView.setVisibility(View.GONE);
            } else {
                organizationNameView.setText(organizationName);
            }

            // now when every thing is over
            // getting textview
            TextView jobTitleView = (TextView) findViewById(R.id.tv_name_of_post);
            LinearLayout jobTitleLayoutView = (LinearLayout) findViewById(R.id.ll_name_of_post);

            if (jobTitle.equals("")) {
                jobTitleLayoutView.setVisibility(View.GONE);
            } else {
                jobTitleView.setText(jobTitle);
            }

            // now when every thing is over
            // getting textview
            TextView eligibilityView = (TextView) findViewById(R.id.tv_eligibility);
            LinearLayout eligibilityLayoutView = (LinearLayout) findViewById(R.id.ll_eligibility);

            if (eligibility.equals("")) {
                eligibilityLayoutView.setVisibility(View.GONE);
            } else {
                eligibilityView.setText(eligibility);
            }

            // now when every thing is over
            // getting textview
            TextView locationView = (TextView) findViewById(R.id.tv_location);
            LinearLayout locationLayoutView = (LinearLayout) findViewById(R.id.ll_location);

            if (location.equals("")) {
                locationLayoutView.setVisibility(View.GONE);
            } else {
                locationView.setText(location);
            }

            // now when every thing is over
            // getting textview
            TextView payScaleView = (TextView) findViewById(R.id.tv_pay_scale);
            LinearLayout payScaleLayoutView = (LinearLayout) findViewById(R.id.ll_pay_scale);

            if (payScale.equals("")) {
                payScaleLayoutView.setVisibility(View.GONE);
            } else {
                payScaleView.setText(payScale);
            }

            // now when every thing is over
            // getting textview
            TextView lastDateView = (TextView) findViewById(R.id.tv_last_date);
            LinearLayout lastDateLayoutView = (LinearLayout) findViewById(R.id.ll_last_date);

            // A non-empty last_date is passed through AppUtils.formatLastDate before display.
            if (lastDate.equals("")) {
                lastDateLayoutView.setVisibility(View.GONE);
            } else {
                // set Text
                lastDateView.setText(AppUtils.formatLastDate(lastDate));
            }

            // now when every thing is over
            // getting textview
            TextView websiteView = (TextView) findViewById(R.id.tv_website);
            // This local websiteView is the same view the click listener in onCreate reads, so the
            // text set here is the link that opens.
            LinearLayout websiteLayoutView = (LinearLayout) findViewById(R.id.ll_website);

            if (website.equals("")) {
                websiteLayoutView.setVisibility(View.GONE);
            } else {
                websiteView.setText(website);
            }

            // now when every thing is over
            // getting webview

            // Load the post HTML
            webView = (WebView) findViewById(R.id.wv_post_content);

            // postContent is loaded as HTML with UTF-8 encoding; when the load failed it is empty
            // and the page stays blank.
            webView.loadData(postContent, "text/html; charset=utf-8", "UTF-8");

            // check whether the job is a favorite
            Boolean isFavorite = AppUtils.isJobSaved(DetailsActivity.this, jobId);

            // Sets the icon from the stored saved state of jobId; if the menu has not been created
            // yet, optionsMenu is null, the exception is printed and the icon keeps its default.
            try {
                if (isFavorite) {
                    // set the menu icon
                    optionsMenu.findItem(R.id.action_favorite).setIcon(R.drawable.ic_action_favorite_select);
                } else {
                    // set the menu icon
                    optionsMenu.findItem(R.id.action_favorite).setIcon(R.drawable.ic_action_favorite_white);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelled() {
            jobLoadTask.cancel(true);
        }
    }

}
