// Stand-in for the ads SDK's listener, which no reachable registry serves: e() when an ad loaded,
// a(errorCode) when none did.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void e() {
    }

    public void a(int errorCode) {
    }
}
