// Stand-in for the ad service: an interstitial ad. It fills every request at once and shows
// nothing; nothing goes over a network.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    private a_2 listener;
    private boolean loaded;

    public g(Context context) {
    }

    /** The ad unit id, which the stand-in does not need. */
    public void a(String unitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(c_2 request) {
        // Marks the ad loaded at once, whereas the real interstitial ad loads asynchronously over
        // the network.
        loaded = true;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the ad, which uses it up, and tells the listener that it was closed. */
    public void b() {
        loaded = false;
        if (listener != null) {
            listener.b();
        }
    }
}
