/*
 * Builds the drawer from six titled groups, keeping the titles and their children in parallel
 * structures. On a fresh start it shows the first category list, and it swaps in a search-backed
 * list when a category is chosen. Group and child clicks go to separate listener objects that hold
 * this activity. A back press closes the drawer first, and only then asks whether to leave.
 * Buttons on the exit dialog and the message dialog are handled by listener classes that also hold
 * the activity.
 */
package com.renrara;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.jobs.CancelListener;
import app.jobs.ChildClickListener;
import app.jobs.DismissClickListener;
import app.jobs.FinishClickListener;
import app.jobs.FinishOnClickListener;
import app.jobs.GroupClickListener;
import app.jobs.JobListFragment;
import app.jobs.ShowMessageClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home screen: the job list of a category, and a drawer menu of categories and web pages.
 */
public class MainActivity extends AppCompatActivity {
    public DrawerLayout drawer;
    public ExpandableListView menuListView;
    /**
     * Holds the group titles in drawer order. Each title is also the key for its children in
     * childMap, so a repeated title would make both groups show the later children.
     */
    public List<String> headerList = new ArrayList<>();
    public HashMap<String, List<String>> childMap = new HashMap<>();
    /**
     * One address for each child of the useful-links group, in the order of its three children.
     */
    public List<String> fifthGroupUrls = Arrays.asList("http://jobsnews.example/syllabus/",
            "http://jobsnews.example/model-papers/", "http://jobsnews.example/job-calendar.pdf");
    /**
     * One address for each child of the video group, matching its two children in order.
     */
    public List<String> sixthGroupUrls = Arrays.asList("http://jobsnews.example/videos-mobile/",
            "http://jobsnews.example/videos-mobile/current-affairs/");
    /**
     * Set to 1 by showMessage when the message dialog is shown.
     */
    public int dialogState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        menuListView = (ExpandableListView) findViewById(R.id.menu_list);

        // Groups 0 to 3 hold the categories of AppUtils' group lists, 4 and 5 the pages above.
        addGroup("केंद्र एवं राज्य", "केंद्र सरकार", "राज्य लोक सेवा आयोग", "व्यापम", "परीक्षा परिणाम");
        addGroup("बैंक, रेलवे एवं रक्षा", "बैंक", "रेलवे", "SSC", "सेना", "पुलिस");
        addGroup("क्षेत्र", "इंजीनियरिंग", "शिक्षा", "चिकित्सा", "कृषि");
        addGroup("सामान्य ज्ञान", "करंट अफेयर्स", "सूचना");
        addGroup("उपयोगी लिंक", "सिलेबस", "मॉडल पेपर", "रोजगार कैलेंडर (PDF)");
        addGroup("वीडियो", "वीडियो", "करंट अफेयर्स वीडियो");
        // The adapter reads each row's text from the key name, so every group and child map holds
        // only that one entry. groupData and childData stay index-aligned with headerList.
        List<Map<String, String>> groupData = new ArrayList<>();
        List<List<Map<String, String>>> childData = new ArrayList<>();
        for (String header : headerList) {
            groupData.add(Collections.singletonMap("name", header));
            List<Map<String, String>> rows = new ArrayList<>();
            for (String child : childMap.get(header)) {
                rows.add(Collections.singletonMap("name", child));
            }
            childData.add(rows);
        }
        menuListView.setAdapter(new SimpleExpandableListAdapter(this,
                groupData, android.R.layout.simple_expandable_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1},
                childData, android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1}));
        menuListView.setOnGroupClickListener(new GroupClickListener(this));
        menuListView.setOnChildClickListener(new ChildClickListener(this));

        // On recreation the fragment manager restores the fragment that was shown. Adding one here
        // too would replace the restored list with the position 0 list.
        if (savedInstanceState == null) {
            showList(JobListFragment.newInstance(0));
        }
    }

    private void addGroup(String title, String... children) {
        headerList.add(title);
        childMap.put(title, Arrays.asList(children));
    }

    /**
     * Replace keeps a single list in the container. The framework commits the transaction later on
     * the main thread.
     */
    private void showList(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /** Shows the list of a category: JobListFragment at position 17 loads the saved search. */
    public void loadItem(String category) {
        // commit writes synchronously, so the key is stored before the new list is created and can
        // read it. The search text is cleared so that only the category applies.
        getSharedPreferences("MyPrefs", MODE_PRIVATE).edit()
                .putString("search_Key", category)
                .putString("search_text", "")
                .commit();
        showList(JobListFragment.newInstance(17));
    }

    public void onItemNameSelected(String name) {
        setTitle(name);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow opens the drawer instead of navigating up.
                drawer.openDrawer(Gravity.START);
                return true;
            case R.id.action_notifications:
                startActivity(new Intent(this, NotificationSubscriptionActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press. Only a press with the drawer closed asks about
        // exiting.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new FinishOnClickListener(this, true))
                .setNegativeButton("No", new FinishOnClickListener(this, false))
                .setNeutralButton("About", new ShowMessageClickListener(this,
                        "रोजगार समाचार हिंदी: सरकारी नौकरी की ताजा जानकारी हिंदी में, श्रेणी के अनुसार।"))
                .setOnCancelListener(new CancelListener(this))
                .show();
    }

    /** Shows the message in a dialog; OK closes it, Exit closes the app. */
    public static void showMessage(MainActivity activity, String message) {
        // A plain Dialog with a custom layout, so its text and both buttons are found by id in
        // that layout.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_message);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new DismissClickListener(activity, dialog));
        dialog.findViewById(R.id.btn_exit).setOnClickListener(new FinishClickListener(activity));
        // Set before show, so the state already reads 1 while the dialog is on screen.
        activity.dialogState = 1;
        dialog.show();
    }
}
