// Stand-in for the ad service: the ad listener. Nothing goes over a network.
package com.google.android.gms.ads;

public class a_2 {
    public void a(int errorCode) {
    }

    /** The ad was closed. */
    public void b() {
    }

    public void a() {
    }

    public void c() {
    }

    public void d() {
    }
}
