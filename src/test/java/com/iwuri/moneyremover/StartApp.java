/*
 * Starts the app once against a DatabaseServer serving stubs/data at the URL in the
 * firebase_database_url string and waits for providers to appear. It then prints every visible
 * non-empty text of the screen and renders the decor view into target/start.png. The server is
 * stopped in a finally block whatever fails.
 */
package com.iwuri.moneyremover;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iwuri.moneyremover.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import server.DatabaseServer;

/**
 * The app's start: serves the sample data from stubs/data on the database URL setting, launches
 * MainActivity, waits for the first sync, prints the screen's texts and writes target/start.png.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.firebase_database_url);
        DatabaseServer server = new DatabaseServer(Paths.get("stubs/data"), url).start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView providers = activity.findViewById(R.id.provider_recycler_view);
            // Polls at most 500 times with 20 ms sleeps, about ten seconds, idling the main looper
            // each round so results posted to the main thread get delivered; if no provider
            // arrives by then it still goes on and captures the screen.
            for (int wait = 0; wait < 500 && providers.getAdapter().getItemCount() == 0; wait++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen texts:");
            printTexts(screen);
            // The bitmap takes the decor view's size, set by the w400dp-h720dp qualifiers, and the
            // NATIVE graphics mode lets draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to target/start.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first, so texts print in child order; an invisible or gone view is
     * skipped with its whole subtree, and each TextView with text, buttons included, prints
     * indented by two spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                printTexts(((ViewGroup) view).getChildAt(index));
            }
        }
    }
}
