/*
 * Click handler that ends the MainActivity it was created with, whatever view was clicked.
 */
package app.jobs;

import android.view.View;

import com.renrara.MainActivity;

public class FinishClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FinishClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
