// Stand-in for the ads SDK's listener, as no ad network is here: onAdLoaded() when an ad loaded,
// onAdFailedToLoad(errorCode) when none did.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
