/*
 * Ad-load callback that keeps an AdView and a WeatherUtils handed in by its creator, and reacts to
 * the ad library's load events only by changing that view's visibility.
 */
package slo.lesnik;

import android.view.View;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Both overrides make the ad view visible; onAdFailedToLoad ignores its errorCode.
 */
class AdLoadListener extends AdListener {
    final WeatherUtils store;
    final AdView adView;

    AdLoadListener(WeatherUtils store, AdView adView) {
        this.store = store;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adView.setVisibility(View.VISIBLE);
    }
}
