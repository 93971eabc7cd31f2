/*
 * Each test gets a temporary catalog whose category "7" lists A, then B without a thumbnail key,
 * then C, and a VideoServer on port 80 that serves it. The server rereads the catalog on every
 * request, so a test can rewrite it between loads or close the server to make them fail.
 * Screens.openCategory is used to wait for the network, and the grid and screens are read back
 * with the other Screens helpers.
 */
package in.peltatec.attitude.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.peltatec.attitude.R;
import in.peltatec.attitude.Screens;
import in.peltatec.attitude.fragments.WatchVideos_F;
import videoserver.VideoServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DetailsVideoActivityTest {
    /**
     * A fresh folder per test, deleted afterwards; the catalog and red.png both live there, so one
     * test's rewritten catalog never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File catalog;
    private VideoServer server;

    @Before
    public void startServer() throws Exception {
        catalog = folder.newFile("catalog.json");
        // The path is relative to the working directory; the copy gives the thumbnail URLs a real
        // image file beside the catalog.
        Files.copy(Paths.get("stubs/catalog/red.png"), folder.getRoot().toPath().resolve("red.png"));
        // Entry B leaves out "video_thumbnail_s", which is the entry the first test expects to be
        // left out of the grid.
        writeCatalog("{\"7\": [" + video("A") + ", {\"video_title\": \"B\", \"video_url\": \"http://videoapp.example/B.mp4\"}, "
                + video("C") + "]}");
        // A new server is bound for every test; it sets SO_REUSEADDR, so port 80 can be rebound
        // right after the previous test closed it.
        server = new VideoServer(catalog, 80);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * Builds a complete entry, for example video("C") gives the title "C", the shared red.png
     * thumbnail and the video URL ending in /C.mp4.
     */
    private static String video(String title) {
        return "{\"video_title\": \"" + title + "\", \"video_thumbnail_s\": \"http://videoapp.example/red.png\", "
                + "\"video_url\": \"http://videoapp.example/" + title + ".mp4\"}";
    }

    private void writeCatalog(String json) throws Exception {
        Files.writeString(catalog.toPath(), json);
    }

    private DetailsVideoActivity openLoaded(String categoryId) throws Exception {
        DetailsVideoActivity activity = Screens.openCategory(categoryId, "Funny");
        // openCategory gives up silently after 10 s, so this assertion is what fails when the load
        // never finished.
        assertEquals(View.GONE, activity.findViewById(R.id.disprogress).getVisibility());
        return activity;
    }

    private static RecyclerView grid(DetailsVideoActivity activity) {
        return activity.findViewById(R.id.recycle_view_popular_fragment);
    }

    @Test
    public void showsTheCategoryVideosSkippingAnEntryMissingAKey() throws Exception {
        DetailsVideoActivity activity = openLoaded("7");
        assertEquals("Funny", ((TextView) activity.findViewById(R.id.tvToolbarSettingTitle)).getText().toString());
        // A and C keep their catalog order with B dropped; only laid-out cells are read, and three
        // rows fit.
        assertEquals(Arrays.asList("A", "C"), Screens.gridTitles(grid(activity)));
        ImageView thumbnail = grid(activity).getChildAt(0).findViewById(R.id.iv_thumbnail);
        // The thumbnail is fetched on Volley's threads and delivered on the main looper, so the
        // test keeps idling it until the bitmap is set.
        Screens.await(() -> thumbnail.getDrawable() != null);
        assertNotNull(thumbnail.getDrawable());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Toolbar offers no public getter for its navigation button view, so the loop clicks
            // every ImageButton child, and in this layout that is only that icon.
            if (toolbar.getChildAt(i) instanceof ImageButton) { // the navigation icon
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBodyWithoutTheArrayAddsNothing() throws Exception {
        // Category "8" is absent, so the server answers {} without "ALL_IN_ONE_VIDEO", and the
        // grid must stay empty.
        assertEquals(Collections.emptyList(), Screens.gridTitles(grid(openLoaded("8"))));
    }

    @Test
    public void anUnreachableServerHidesTheSpinner() throws Exception {
        // With the server closed the request is refused at once; openLoaded's assertion then
        // requires the error path to hide the spinner too.
        server.close();
        openLoaded("7");
    }

    @Test
    public void refreshReplacesTheListAndAFailedOneEmptiesIt() throws Exception {
        DetailsVideoActivity activity = openLoaded("7");
        writeCatalog("{\"7\": [" + video("D") + "]}");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refreshl_popular_fragment);
        // SwipeRefreshLayout has no public getter for its listener, so its private mListener field
        // is read, and calling it replaces a real swipe gesture.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(swipe, "mListener");
        listener.onRefresh();
        // This waits until the activity turns the refreshing state off, which it must do on
        // success and on failure alike.
        Screens.await(() -> !swipe.isRefreshing());
        assertEquals(Collections.singletonList("D"), Screens.gridTitles(grid(activity)));
        // Once the server is gone, the second refresh fails, and the grid must then be cleared
        // instead of keeping "D".
        server.close();
        listener.onRefresh();
        Screens.await(() -> !swipe.isRefreshing());
        assertEquals(Collections.emptyList(), Screens.gridTitles(grid(activity)));
    }

    @Test
    public void aTapOnAVideoPlaysItInTheWatchScreen() throws Exception {
        DetailsVideoActivity activity = openLoaded("7");
        // Child 1 is C because B was skipped, which checks that the tap sends the adapter position
        // of the filtered list.
        grid(activity).getChildAt(1).performClick();
        // Robolectric records started activities instead of launching them; this call takes the
        // recorded Intent off that queue.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WatchVideos_F.class.getName(), intent.getComponent().getClassName());
        // Building the watch screen from the recorded Intent gives it the same "arraylist" and
        // "position" extras the grid sent.
        WatchVideos_F watch = Robolectric.buildActivity(WatchVideos_F.class, intent).setup().get();
        TextView title = watch.findViewById(R.id.title);
        assertEquals("C", title.getText().toString());
        assertEquals("fonts/HARLOWSI.TTF", Screens.fontOf(title));
        VideoView video = watch.findViewById(R.id.vv_video);
        assertEquals("http://videoapp.example/C.mp4", shadowOf(video).getVideoURIString());
        // ShadowVideoView counts the video as playing once start was called, with no real
        // decoding.
        assertTrue(video.isPlaying());
    }
}
