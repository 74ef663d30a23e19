/*
 * Waits first for the job list to load and for the first card's image to arrive, since both come
 * from background work, then prints one line per card and draws the laid-out decor view into a
 * bitmap. NATIVE graphics mode is what makes that drawing produce real pixels.
 */
package com.renrara;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.jobs.JobListFragment;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example: the host's part. Starts the job-site stand-in, launches the app's home screen,
 * prints what it shows and saves a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSite.start();
        // visible() attaches and lays out the window, so the decor view has a size to draw at.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        JobListFragment list = TestSite.loadedList(activity);
        // The list's first child is the vertical layout that holds one view per card.
        ViewGroup cards = (ViewGroup) list.recyclerView.getChildAt(0);
        // The card image arrives later than the text, so this waits until it is set.
        TestSite.waitFor(() -> ((ImageView) cards.getChildAt(0).findViewById(R.id.imgPost)).getDrawable() != null);

        System.out.println("== " + activity.getActionBar().getTitle());
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            System.out.println(String.join(" | ", text(card, R.id.tvId), text(card, R.id.tvName),
                    text(card, R.id.tvDate), text(card, R.id.tvLastDate), text(card, R.id.tvShare), text(card, R.id.tvSave)));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start-screen.png");
    }

    private static String text(View card, int id) {
        // Line breaks become spaces so each card prints on one line.
        return ((TextView) card.findViewById(id)).getText().toString().replace('\n', ' ');
    }
}
