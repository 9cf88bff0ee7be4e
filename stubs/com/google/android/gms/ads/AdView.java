// Stand-in for the ad service: a banner that stays empty. Nothing goes over a network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View, whereas the real AdView is a ViewGroup.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Never called, since nothing loads. */
    public void setAdListener(a_2 listener) {
    }

    /** Loads nothing. */
    public void a(c_2 request) {
    }
}
