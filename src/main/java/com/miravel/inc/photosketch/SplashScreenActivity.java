/*
 * Starts the app: sets the ad unit id on interstitialAd, sends a first request, and schedules
 * StartDrawerRunnable on a handler created on the main thread. DrawerActivity is opened either by
 * that runnable or by AdClosedListener.b, and each path finishes the splash so Back does not
 * return to it.
 */
package com.miravel.inc.photosketch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.miravel.photo.sketch.R;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;

/**
 * Full-screen splash. After 4000 ms it either shows the interstitial or goes straight to
 * DrawerActivity, unless the splash has been left before then.
 */
public class SplashScreenActivity extends Activity{
    g interstitialAd;
    Handler handler;
    Runnable startRunnable;

    /**
     * Builds a fresh request with no extra settings on each call; it runs once at start and again
     * from AdClosedListener.
     */
    private void requestInterstitialAd(){
        interstitialAd.a(new c_2.a()
                .a());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        interstitialAd = new g(this);
        interstitialAd.a(getString(R.string.ad_id_Interstitial));
        requestInterstitialAd();
        interstitialAd.a(new AdClosedListener());
        handler = new Handler();
        startRunnable = new StartDrawerRunnable();
        handler.postDelayed(startRunnable, 4000);

    }

    @Override
    protected void onDestroy() {
        // Drops the pending start, so a splash destroyed within the 4000 ms never opens
        // DrawerActivity afterwards.
        handler.removeCallbacks(startRunnable);
        super.onDestroy();
    }


    class AdClosedListener extends a_2{
        @Override
        public void b() {
            // Requests again before moving on, then opens DrawerActivity and finishes.
            requestInterstitialAd();
            startActivity(new Intent(getBaseContext(), DrawerActivity.class));
            finish();
        }

    }

    class StartDrawerRunnable implements Runnable{
        @Override
        public void run(){
            // Only the else branch opens DrawerActivity here; when a() is true, moving on is left
            // to AdClosedListener.b.
            if(interstitialAd.a()){
                interstitialAd.b();
            }else {
                startActivity(new Intent(getBaseContext(),DrawerActivity.class));
                finish();
            }
        }
    }

}
