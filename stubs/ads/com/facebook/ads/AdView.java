// Stand-in for the Facebook Audience Network banner view, which is not rebuilt here: a plain view
// that shows "Ad" once an ad is loaded, with only the members that the app calls.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Shows text and loads nothing; the SDK fetches a real ad.
     */
    public void loadAd() {
        setText("Ad");
    }

    public void destroy() {
    }
}
