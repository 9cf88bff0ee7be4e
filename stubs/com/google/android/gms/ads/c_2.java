// Stand-in for the ad service: an ad request and its builder. Nothing goes over a network.
package com.google.android.gms.ads;

public class c_2 {
    public static class a {
        /** Adds a test device; the stand-in serves every device alike. */
        public a b(String deviceId) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
