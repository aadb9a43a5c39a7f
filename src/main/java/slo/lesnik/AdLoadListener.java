package slo.lesnik;

import android.view.View;
import com.google.android.gms.ads.AdView;

/**
 * Both overrides make the ad view visible; a ignores its errorCode.
 */
class AdLoadListener extends com.google.android.gms.ads.a_2 {
    final WeatherUtils store;
    final AdView adView;

    AdLoadListener(WeatherUtils store, AdView adView) {
        this.store = store;
        this.adView = adView;
    }

    @Override
    public void e() {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(int errorCode) {
        adView.setVisibility(View.VISIBLE);
    }
}
