/*
 * Serves the catalog file named by the "catalog" system property on port 80, opens the category
 * screen for the "categoryid" and "categoryname" properties, and prints the toolbar title and the
 * titles of the videos in the grid.
 */
package in.peltatec.attitude;

import android.widget.TextView;

import in.peltatec.attitude.activity.DetailsVideoActivity;
import videoserver.VideoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The app's start (see README). */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        VideoServer server = new VideoServer(new File(System.getProperty("catalog")), 80);
        DetailsVideoActivity activity = Screens.openCategory(System.getProperty("categoryid"), System.getProperty("categoryname"));
        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.tvToolbarSettingTitle)).getText());
        // Only cells the RecyclerView has laid out are listed, so videos beyond the visible area
        // are not printed.
        for (String title : Screens.gridTitles(activity.findViewById(R.id.recycle_view_popular_fragment))) {
            System.out.println("Video: " + title);
        }
        server.close();
    }
}
