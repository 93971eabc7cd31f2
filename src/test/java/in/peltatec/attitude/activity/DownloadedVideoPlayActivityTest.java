/*
 * Opens DownloadedVideoPlayActivity with a "VideoUrl" extra naming a local file URI and checks
 * that it plays that URI, pauses and resumes at the same place, closes on iv_drawer, and hands the
 * video to share intents. Playback runs entirely on Robolectric's VideoView and MediaPlayer
 * shadows, so no file has to exist at that path.
 */
package in.peltatec.attitude.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import in.peltatec.attitude.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DownloadedVideoPlayActivityTest {
    private static final Uri VIDEO = Uri.parse("file:///sdcard/Download/clip.mp4");

    private ActivityController<DownloadedVideoPlayActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadedVideoPlayActivity.class)
                .putExtra("VideoUrl", VIDEO.toString());
        // setup runs the activity through resume, so the video has already been told to start when
        // a test begins.
        return Robolectric.buildActivity(DownloadedVideoPlayActivity.class, intent).setup();
    }

    @Test
    public void playsTheUriAndContinuesFromThePausedPosition() throws Exception {
        ActivityController<DownloadedVideoPlayActivity> controller = open();
        DownloadedVideoPlayActivity activity = controller.get();
        VideoView videoView = activity.findViewById(R.id.vv_video);
        ShadowVideoView video = shadowOf(videoView);
        assertEquals(VIDEO.toString(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // ShadowMediaPlayer rejects a data source with no registered MediaInfo; this registers a
        // duration of 60000 ms and a preparation delay of 0 for the URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A shadowed player is prepared by hand and given to the OnPreparedListener the activity
        // set on the VideoView, as real preparation would do.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(activity, VIDEO);
        player.prepare();
        video.getOnPreparedListener().onPrepared(player);
        // This passes only if the activity's listener starts the player it receives.
        assertTrue(player.isPlaying());

        // ShadowVideoView stores a seek as the current position, so 12000 is the place the pause
        // has to keep.
        videoView.seekTo(12000);
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        videoView.seekTo(0); // the player loses its place while the screen is away
        // After the reset to 0, getting 12000 back shows that the activity saved the position on
        // pause and seeks to it again on resume.
        controller.resume();
        assertEquals(12000, videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // iv_drawer is this screen's close control as well, and finish() marks the activity
        // finishing.
        activity.findViewById(R.id.iv_drawer).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareInstagramAndFacebookButtonsOfferTheVideoInAChooser() {
        DownloadedVideoPlayActivity activity = open().get();
        // All three buttons must give the same chooser around an ACTION_SEND that carries the
        // video URI as EXTRA_STREAM.
        for (int button : new int[] {R.id.btn_share_file, R.id.btn_instagram_share, R.id.btn_fb_share}) {
            activity.findViewById(button).performClick();
            // Each call takes one recorded Intent off the queue, so every button is checked
            // against its own Intent.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(VIDEO, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void whatsAppButtonSendsTheVideoToWhatsAppOrSaysItIsMissing() {
        DownloadedVideoPlayActivity activity = open().get();
        activity.findViewById(R.id.btn_whatsapp_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The WhatsApp button sends straight to package com.whatsapp, with no chooser.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(VIDEO, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With activity checks on, startActivity throws ActivityNotFoundException when nothing
        // resolves the Intent, and the activity must catch it and show the toast.
        shadowOf(activity.getApplication()).checkActivities(true); // no WhatsApp installed
        activity.findViewById(R.id.btn_whatsapp_share).performClick();
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
    }
}
