// Stand-in for the Google Mobile Ads SDK's native express view, which is not rebuilt here: it
// behaves as the banner stand-in does.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Inherits the banner stub's text, not a native ad.
 */
public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
