/*
 * Shows a GameView full screen with an ad banner on top, shows an interstitial ad once the banner
 * loads, routes volume keys to the music stream, and reports start and stop to analytics through
 * EasyTracker. onCreate builds everything inside one try block, so a failure partway leaves later
 * fields such as audio or adView null, and the other methods check for that. trackException is the
 * shared error path for this class and GameView; it falls back to the last created activity when
 * given no context.
 */
package com.rallemex.smalldrums;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MyActivity extends ActionBarActivity {
    private AudioManager audio=null;
    /**
     * Set in onCreate and read by trackException when called with a null context.
     */
    private static MyActivity instance=null;
    private String bannTop;
    private String inter1;
    private AdView adView;
    private InterstitialAd interstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Assigned first so that errors later in onCreate can still be reported with a
            // context.
            instance = this;
            // Must come before any setContentView call, which would otherwise make it throw.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            GameView gm=new GameView(this);
            setContentView(new FrameLayout(this));
            // Volume keys fall back to default handling while this is null.
            audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
            bannTop=getString(R.string.BannerTop);
            inter1=getString(R.string.Inter1);
            adView=new AdView(this);
            AdRequest adRequest=new AdRequest.Builder().build();
            // The ad unit id must be set before loadAd.
            adView.setAdUnitId(getString(R.string.BannerTop));
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.loadAd(adRequest);
            adView.bringToFront();
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("kk","OnFailed");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // interstitial is assigned later in onCreate, so it is checked for null; if it
                    // has not finished loading when the banner does, this callback does not show
                    // it.
                    if (interstitial != null && interstitial.isLoaded()) {
                        interstitial.show();
                    }
                    Log.e("kk","OnLoaded");
                }
            });

            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(inter1);
            AdRequest adRequest1=new AdRequest.Builder().build();
            interstitial.loadAd(adRequest1);
            FrameLayout frameLayout=new FrameLayout(this);
            frameLayout.setLayoutParams(new WindowManager.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // Game view goes in first; the banner, added after it, is drawn above it.
            frameLayout.addView(gm);
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            frameLayout.addView(adView, params);
            setContentView(frameLayout);


        }catch (Exception ex){
            trackException(this, ex, true);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the music stream, which MediaPlayer uses by default, show the volume
        // panel and return true; any other key, or a volume key while audio is null, goes to the
        // default handler.
        boolean aux=true;
        try {
            switch(keyCode)
            {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (audio != null) {
                        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                        break;
                    }
                    aux = super.onKeyDown(keyCode, event);
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (audio != null) {
                        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                        break;
                    }
                    aux = super.onKeyDown(keyCode, event);
                    break;
                default:
                    aux = super.onKeyDown(keyCode, event);
                    break;
            }
        } catch (Exception ex) {
            trackException(this,ex,true);
            // Any exception is reported and the key is marked as not handled.
            aux=false;
        }
        return aux;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without doing anything.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    public static void  trackException(Context ctx,Exception ex, boolean critical){
        // If both ctx and instance are null, EasyTracker receives null.
        Context ctx1=(ctx==null)?instance:ctx;
        EasyTracker easyTracker = EasyTracker.getInstance(ctx1);
        // Only a fixed Error value is set on the tracker.
        easyTracker.set("Error","Error1");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with activityStop in onStop to mark the visible period for analytics.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EasyTracker.getInstance(this).activityStop(this);
        // adView is null if onCreate failed before creating it.
        if (adView != null) {
            adView.destroy();
        }
    }
}
