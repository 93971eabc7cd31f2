/*
 * Plays one downloaded video, given as a URI string in the "VideoUrl" extra, and offers buttons to
 * share it. init wires the views, loads a banner and a native ad, and starts playback once the
 * video is prepared. Three share buttons open the system chooser for the file, and the fourth
 * sends it straight to one messaging app without a chooser. onPause saves the playback position
 * and onResume seeks back to it and restarts, so leaving and returning continues where the user
 * stopped.
 */
package in.peltatec.attitude.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import in.peltatec.attitude.R;
import in.peltatec.attitude.classes.MagicTextView;

public class DownloadedVideoPlayActivity extends AppCompatActivity {
    String sVideoUrl;
    VideoView videoView;
    Button btnShare, btnWPShare, btnInstagramShare, btnFB;
    MagicTextView title;
    ImageView iv_drawer;

    NativeExpressAdView mNativeExpressAdView;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_video_play);
        init();

        // This listener and the next one build the same send intent as btnShare: any MIME type,
        // the video URI as EXTRA_STREAM, shown through a chooser.
        btnInstagramShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(sVideoUrl);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
            }
        });

        btnFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(sVideoUrl);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
            }
        });

        btnWPShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(sVideoUrl);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The intent is restricted to this one package and no chooser is shown.
                // If no activity in that package handles it, a toast says so.
                shareIntent.setPackage("com.whatsapp");
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(DownloadedVideoPlayActivity.this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(sVideoUrl);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
            }
        });
        iv_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {
        iv_drawer = findViewById(R.id.iv_drawer);
        // This one string feeds both the video view and every share intent, so each of them gets
        // the same URI.
        sVideoUrl = getIntent().getStringExtra("VideoUrl");
        mAdView = findViewById(R.id.ad_banner);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mAdView.loadAd(adRequest);
        btnShare = findViewById(R.id.btn_share_file);
        btnWPShare = findViewById(R.id.btn_whatsapp_share);
        btnInstagramShare = findViewById(R.id.btn_instagram_share);
        btnFB = findViewById(R.id.btn_fb_share);
        Uri uri = Uri.parse(sVideoUrl);
        title = findViewById(R.id.title);
        title.setSimpleCustomText("Video Status", "fonts/HARLOWSI.TTF");
        videoView = findViewById(R.id.vv_video);
        // setVideoURI only begins preparing the video. Playback starts in the prepared listener
        // set below.
        videoView.setVideoURI(uri);
        // Anchored to the video view, so its play and seek controls appear over the video.
        MediaController mc = new MediaController(this);
        mc.setAnchorView(videoView);

        videoView.setMediaController(mc);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback starts as soon as the player is ready, without waiting for a tap.
                mediaPlayer.start();
                // Each later size-change report from the player also calls start on it.
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                        mediaPlayer.start();
                    }
                });

            }
        });
        // The native ad uses its own request with the same test device as the banner.
        mNativeExpressAdView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        mNativeExpressAdView.loadAd(adRequestBuilder.build());
    }

    /**
     * Playback position in milliseconds, saved in onPause. It is 0 until the first pause, so the
     * first onResume seeks to the start.
     */
    int stopPosition;

    /**
     * The ads resume after super.onResume. The video is then sought to the saved position and
     * started, in addition to the start done in onPrepared.
     */
    @Override
    public void onResume() {
        super.onResume();
        mNativeExpressAdView.resume();
        if (mAdView != null) {
            mAdView.resume();
        }
        videoView.seekTo(stopPosition);
        videoView.start();
        isActivityIsVisible = true;

    }

    /**
     * The ads pause first. The position is read before the video is paused, so it records where
     * playback actually was.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        mNativeExpressAdView.pause();
        super.onPause();
        stopPosition = videoView.getCurrentPosition();
        videoView.pause();
        isActivityIsVisible = false;
    }

    @Override
    public void onDestroy() {
        // Both ad views are released before super.onDestroy.
        mNativeExpressAdView.destroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Set to true in onResume and false in onPause. It starts as true before the first resume.
     */
    boolean isActivityIsVisible = true;

}
