/*
 * Lets the user choose job categories and states to get push messages about, each being a Firebase
 * Messaging topic. onCreate adds one checkbox per entry of categories, wires the select-all box
 * and the subscribe button, then ticks the boxes whose text appears in the list saved under
 * MyUsers. saveSubscriptions walks the same boxes, subscribes to each ticked topic, unsubscribes
 * from each unticked one, saves the ticked names back under MyUsers and shows a confirmation
 * dialog. The checkbox text is the single key shared by the layout, the topic and the saved list.
 */
package com.renrara;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.jobs.NotificationCloseListener;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotificationSubscriptionActivity extends AppCompatActivity {

    /**
     * Each entry is used as written for the checkbox label, the topic name and the saved value, so
     * it must be a valid topic name. Renaming one leaves users subscribed under the old name,
     * because saves only unsubscribe names still listed here.
     */
    private String[] categories ={"Bank","Railway","SSC","UPSC","Defence","Agriculture","Forest","Police","Chemist","Pilot","Law","Clerk","Grade3","Patwari","Accountant","Driver","Manager","Engineering","Teacher","Professor","Research","Nurse","Medical","Technician","Officer","Librarian","ComputerOperator","Court","AirIndia","Helper","Peon","ITI","BE","Btech","PHD","BEd","MEd","MCA","MTech","Graduation","PG",
            "BSc","MSc","BA","MA",


            "Chhattisgarh","AndhraPradesh","Assam","Bihar","Goa","Gujarat","Haryana","HimachalPradesh","JammuKashmir","Jharkhand","Karnataka","Kerala","MadhyaPradesh","Maharashtra","Manipur","Meghalaya","Mizoram","Nagaland","Orissa","Punjab",
            "Rajasthan","Sikkim","Tamilnadu","Telangana","Tripura","UttarPradesh","Uttarakhand","WestBengal",
            "AndamanNicobarIslands","DadraNagarHaveli","DamanDiu","Lakshadweep","Puducherry","Delhi","Chandigarh"};

    CheckBox selectAllBox;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_subscription);
        Toolbar toolbar2 = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar2);

        // Enable the Up button

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        LinearLayout ll = (LinearLayout) findViewById(R.id.LL1);

        for (int i = 0; i < categories.length; i++) {
            CheckBox chk = new CheckBox(this);
            chk.setText(categories[i]);
            // Boxes go after whatever the layout already puts in LL1; the loops below treat every
            // CheckBox child of LL1 alike.
            ll.addView(chk);
        }

        selectAllBox = (CheckBox) findViewById(R.id.checkBox_subs0);

        Button btn_subscribe=(Button)findViewById(R.id.btn_subscribe);
        btn_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSubscriptions();
            }
        });

        selectAllBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets every CheckBox in LL1 to match select-all. This changes only the boxes;
                // nothing is subscribed until the button is pressed.
                if (((CheckBox) v).isChecked()) {
                    System.out.println("Checked");
                    Log.d("gsaog","Checked");
                    LinearLayout ll = (LinearLayout) findViewById(R.id.LL1);
                    for (int i = 0; i < ll.getChildCount(); i++) {
                        View nextChild = ll.getChildAt(i);
                        if (nextChild instanceof CheckBox) {
                            CheckBox check = (CheckBox)nextChild;
                            check.setChecked(true);
                        }
                    }

                } else {
                    Log.d("gsaog","UN-Checked");
                    LinearLayout ll = (LinearLayout) findViewById(R.id.LL1);

                    for (int i = 0; i < ll.getChildCount(); i++) {
                        View nextChild = ll.getChildAt(i);
                        if (nextChild instanceof CheckBox) {
                            CheckBox check = (CheckBox)nextChild;
                            check.setChecked(false);
                        }
                    }
                }
            }
        });

        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        List<String> subscribedCategories;
        // The saved string holds the names joined with the same separator saveSubscriptions uses.
        // With nothing saved, no category matches, so every box starts unticked.
        subscribedCategories = new ArrayList<String>(Arrays.asList(TextUtils.split(pref.getString("MyUsers", ""), "‚‗‚")));

        LinearLayout ll_checked = (LinearLayout) findViewById(R.id.LL1);

        for (int i = 0; i < ll_checked.getChildCount(); i++) {
            View nextChild = ll_checked.getChildAt(i);
            if (nextChild instanceof CheckBox) {
                CheckBox check = (CheckBox)nextChild;
                String selected_category=check.getText().toString();
                // The match is exact and case-sensitive, and saved names no longer in categories
                // are ignored.
                Integer index = subscribedCategories.indexOf(selected_category);

                if(index >=0){
                    check.setChecked(true);
                    Log.d("gsaog","Previous Subscribed Category:"+selected_category);
                }else{
                    check.setChecked(false);
                }

            }
        }


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
    private void saveSubscriptions() {
        StringBuffer result = new StringBuffer();
        List<String> list = new ArrayList<>();

        LinearLayout ll_checked = (LinearLayout) findViewById(R.id.LL1);

        for (int i = 0; i < ll_checked.getChildCount(); i++) {
            View nextChild = ll_checked.getChildAt(i);
            if (nextChild instanceof CheckBox) {
                CheckBox check = (CheckBox)nextChild;
                String selected_category=check.getText().toString();
                if (check.isChecked()) {
                    // Every box sends either a subscribe or an unsubscribe on each save, so the
                    // topics follow the boxes exactly. For example, with Bank and SSC ticked,
                    // those two are subscribed and all others unsubscribed.
                    FirebaseMessaging.getInstance().subscribeToTopic(selected_category);
                    list.add(selected_category);
                    result.append(","+selected_category);
                    Log.d("gsaog","Subscribed to "+selected_category);
                }else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(selected_category);
                    Log.d("gsaog","UN-Subscribed to "+selected_category);
                }

            }

        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        String[] users = list.toArray(new String[list.size()]);
        // Stores the ticked names in box order, for example Bank, then the separator, then SSC.
        // apply writes in the background.
        editor.putString("MyUsers", TextUtils.join("‚‗‚", users)).apply();

        // The dialog appears as soon as the topic requests are issued, without waiting for them to
        // complete; its OK button is handled by NotificationCloseListener.
        new AlertDialog.Builder(NotificationSubscriptionActivity.this)
                .setTitle("Rojgar Samachar Hindi")
                .setMessage("You have been successfully subscribed notification for selected category.")
                .setPositiveButton("OK", new NotificationCloseListener(NotificationSubscriptionActivity.this))
                .create()
                .show();

    }
}
