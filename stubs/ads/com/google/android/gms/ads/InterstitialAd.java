// Stand-in for the Google Mobile Ads SDK's interstitial ad, which is not rebuilt here. The app
// only declares a field of this type.
package com.google.android.gms.ads;

/**
 * Empty; the SDK class loads and shows full-screen ads.
 */
public class InterstitialAd {
}
