/*
 * Helpers for Robolectric tests whose main looper is paused. await alternates a real sleep, which
 * lets network threads progress, with advancing the looper, which delivers their results posted to
 * the main thread such as Volley responses. openCategory builds DetailsVideoActivity with its two
 * extras and uses await on the spinner; gridTitles and fontOf then read what the screen shows.
 */
package in.peltatec.attitude;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.peltatec.attitude.activity.DetailsVideoActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the paused main looper while the network answers, and reads what screens show. */
public class Screens {

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time; when it passes, await simply returns, so callers check
        // the result themselves (openLoaded asserts the spinner is GONE).
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round sleeps 20 ms and then runs the looper tasks due in the next 20 ms, so a
            // condition that never holds costs about 500 rounds before the 10 s limit.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Starts the category screen and waits until its spinner is hidden. */
    public static DetailsVideoActivity openCategory(String categoryId, String categoryName) throws InterruptedException {
        // The extras are named "categoryid" and "categoryname", the keys the category screen is
        // launched with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsVideoActivity.class)
                .putExtra("categoryid", categoryId).putExtra("categoryname", categoryName);
        // setup drives the activity through create, start, postCreate, resume and visible before
        // returning it.
        DetailsVideoActivity activity = Robolectric.buildActivity(DetailsVideoActivity.class, intent).setup().get();
        View spinner = activity.findViewById(R.id.disprogress);
        // The spinner is looked up once; any state but VISIBLE, GONE or INVISIBLE, ends the wait.
        await(() -> spinner.getVisibility() != View.VISIBLE);
        return activity;
    }

    public static List<String> gridTitles(RecyclerView grid) {
        // Idling 100 ms runs pending layout passes, so rows for data set just before are attached
        // before children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> titles = new ArrayList<>();
        // Only attached children are read, in child order, so the list holds what is laid out, not
        // the whole adapter.
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    public static String fontOf(TextView view) {
        Typeface typeface = view.getTypeface();
        // Robolectric's ShadowTypeface records the asset path passed to createFromAsset as the
        // family name, which is why the tests compare against paths such as "fonts/HARLOWSI.TTF".
        return ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }
}
