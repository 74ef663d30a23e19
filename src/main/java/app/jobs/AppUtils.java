/*
 * Converts the API's two date layouts into day-month-year text and keeps the set of saved job ids
 * in private preferences. The four group lists follow the order of the children in the drawer's
 * first four groups, so their lengths match those groups: 4, 5, 4 and 2. Saved ids are read from
 * preferences on every call, so a toggle made on one screen is seen by the next check on any
 * screen.
 */
package app.jobs;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Helpers shared by the screens: the list API's category keys behind
 * the menu groups 0 to 3, the date formats, and the saved jobs.
 */
public class AppUtils {
    public static final List<String> firstGroupItems = Arrays.asList("central", "allstatepsc", "vyapam", "result");
    public static final List<String> secondGroupItems = Arrays.asList("all-govt-banks", "railway", "ssc", "defence-armynavyair", "police-dept");
    public static final List<String> thirdGroupItems = Arrays.asList("engineering", "education-dept", "medical-healthcare", "agriculture");
    public static final List<String> fourthGroupItems = Arrays.asList("current_affairs", "notice");

    private static final String SAVED_JOBS = "SavedJobs";

    /** "2019-03-15 10:20:30" becomes "15-03-2019"; text it cannot read comes back as it is. */
    public static String formatPostDate(String date) {
        return reformat(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** "20190415" becomes "15-04-2019"; text it cannot read comes back as it is. */
    public static String formatLastDate(String date) {
        return reformat(date, "yyyyMMdd");
    }

    private static String reformat(String date, String pattern) {
        SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.US);
        // Strict parsing rejects impossible dates such as month 13 instead of rolling them over,
        // so such text reaches the catch and is returned unchanged.
        in.setLenient(false);
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(in.parse(date));
        } catch (ParseException | NullPointerException e) {
            // A null date raises the caught NullPointerException, so null comes back as null.
            return date;
        }
    }

    public static boolean isJobSaved(Context context, String id) {
        return savedJobs(context).contains(id);
    }

    /** Saves the job, or unsaves it when it was saved; true when it is saved now. */
    public static boolean toggleSavedJob(Context context, String id) {
        // The set returned by getStringSet must not be changed in place, so a copy is edited and
        // written back.
        Set<String> saved = new HashSet<>(savedJobs(context));
        boolean nowSaved = saved.add(id);
        if (!nowSaved) {
            saved.remove(id);
        }
        context.getSharedPreferences(SAVED_JOBS, Context.MODE_PRIVATE).edit().putStringSet("ids", saved).commit();
        return nowSaved;
    }

    private static Set<String> savedJobs(Context context) {
        return context.getSharedPreferences(SAVED_JOBS, Context.MODE_PRIVATE).getStringSet("ids", new HashSet<String>());
    }
}
