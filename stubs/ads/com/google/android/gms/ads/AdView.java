// Stand-in for the Google Mobile Ads SDK's banner view, which is not rebuilt here: a plain view
// that shows "Ad" once an ad is loaded, with only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is ignored and no ad is fetched; pause, resume and destroy below do nothing.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
