// Stand-in for Mobile Ads interstitials: the callbacks of an InterstitialAd.
package com.google.android.gms.ads;

/**
 * Lacks the library's other callbacks, such as onAdFailedToLoad.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
