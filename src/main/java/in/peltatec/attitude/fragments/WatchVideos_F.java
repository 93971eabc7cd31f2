/*
 * Reads the serialized list and an index from the launching Intent, shows that item's name and
 * streams its video URL in the VideoView as soon as the screen is created.
 */
package in.peltatec.attitude.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import in.peltatec.attitude.R;
import in.peltatec.attitude.activity.BaseAppCompatActivity;
import in.peltatec.attitude.classes.DataItemMaster;

import java.util.ArrayList;

/**
 * Plays the video at "position" of the "arraylist" extra and shows its title, in the font that the
 * layout names through Calligraphy.
 */
public class WatchVideos_F extends BaseAppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_videos);
        // The launcher must supply this extra; "position" falls back to 0 when absent and must
        // fall inside the list.
        ArrayList<DataItemMaster> list = (ArrayList<DataItemMaster>) getIntent().getSerializableExtra("arraylist");
        DataItemMaster item = list.get(getIntent().getIntExtra("position", 0));
        ((TextView) findViewById(R.id.title)).setText(item.name);
        VideoView videoView = findViewById(R.id.vv_video);
        videoView.setVideoURI(Uri.parse(item.videourl));
        // Calling start before the stream is prepared is allowed: VideoView records the wish to
        // play and begins once preparation finishes.
        videoView.start();
    }
}
