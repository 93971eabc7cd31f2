/*
 * Shows a fixed screen with a styled title, a long body text taken from a string resource, a
 * banner ad, and a back icon that closes the screen. The banner follows the activity lifecycle. It
 * is paused before the activity pauses, resumed after the activity resumes, and destroyed before
 * the activity is torn down.
 */
package in.peltatec.attitude.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import in.peltatec.attitude.R;
import in.peltatec.attitude.classes.CustomeTextView;
import in.peltatec.attitude.classes.MagicTextView;

public class AboutUsActivity extends AppCompatActivity {
    MagicTextView title;
    CustomeTextView tv_about_us;
    ImageView iv_share, iv_rate, iv_drawer;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        title = findViewById(R.id.title);
        title.setSimpleCustomText("Video Status", "fonts/HARLOWSI.TTF");
        tv_about_us = findViewById(R.id.tv_about_us);
        tv_about_us.setCustomText(R.string.policy_privacy_contnet, "fonts/POORICH.TTF");
        iv_drawer = findViewById(R.id.iv_drawer);

        //Ad Code
        mAdView = findViewById(R.id.adView);
        // The builder marks one device as a test device, so that device receives test ads while
        // every other device is served normal ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mAdView.loadAd(adRequest);

        // The drawer icon works here as a back button. Tapping it finishes this activity and
        // nothing else.
        iv_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The null check matches the one in onPause and onResume. Destroy runs before
        // super.onDestroy so the ad is released while the activity is still alive.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
