/*
 * Shared helpers for the Robolectric tests: start points plain HTTP at one local job-site server
 * for the whole run, and waitFor drives the main looper until background results arrive.
 */
package com.renrara;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.jobs.JobListFragment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import jobsite.JobSiteServer;

/** Starts the job-site stand-in, points the app's HTTP at it, and waits for the app's work. */
public final class TestSite {
    private static JobSiteServer server;

    private TestSite() {
    }

    public static void start() throws Exception {
        if (server == null) {
            server = new JobSiteServer(Paths.get("stubs"));
        }
        // Set on every call, since a test may change the port; these properties send http URLs
        // through the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Idles, checks, then sleeps 20 ms, so work posted from other threads runs between checks.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    public static JobListFragment list(MainActivity activity) {
        return (JobListFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits for the list of the screen to hold its first page. */
    public static JobListFragment loadedList(MainActivity activity) throws InterruptedException {
        // Looked up afresh on each check, since the fragment may not exist yet; loaded means a
        // non-empty jobs list and a hidden progress bar.
        waitFor(() -> list(activity) != null && list(activity).jobs != null && !list(activity).jobs.isEmpty()
                && list(activity).progressBar.getVisibility() != android.view.View.VISIBLE);
        return list(activity);
    }
}
