// Stand-in for the Facebook Audience Network banner sizes, which are not rebuilt here.
package com.facebook.ads;

/**
 * Only one size here; the SDK class offers several.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
