package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity (not served as a jar): a framework Activity
 * whose support action bar is the framework action bar.
 */
public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // New wrapper each call; AppCompat keeps one instance.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
