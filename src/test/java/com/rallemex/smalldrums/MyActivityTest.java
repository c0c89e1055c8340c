/*
 * Checks MyActivity as Launch.start() launches it: its layout, key handling, overflow menu, ad
 * callbacks and tracker calls. Ad and tracker behaviour is observed through log messages captured
 * by Robolectric's ShadowLog and read back per tag with log(). AdView reports loads by posting to
 * the main looper, so the ad test idles the looper after each load.
 */
package com.rallemex.smalldrums;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    private ActivityController<? extends Activity> controller;
    private MyActivity activity;

    @Before
    public void start() throws Exception {
        controller = Launch.start();
        activity = (MyActivity) controller.get();
    }

    private static List<String> log(String tag) {
        // Messages for one tag in the order they were logged; the assertions compare them as whole
        // lists.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void launcherStartsMyActivityWithTheBannerOverTheDrum() {
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        FrameLayout frame = (FrameLayout) content.getChildAt(0);
        // The drum and the banner share one FrameLayout; the banner is drawn after the drum and so
        // sits over it.
        assertEquals(2, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof GameView);
        assertTrue(frame.getChildAt(1) instanceof AdView);
    }

    @Test
    public void volumeKeysChangeTheMusicVolumeAndOtherKeysGoToTheDefault() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // Starting from 5, up must give 6 and down must return to 5; the A key is not handled,
        // returns false and leaves the volume alone.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(0, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(0, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(0, KeyEvent.KEYCODE_A)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theOverflowHoldsSettings() {
        Toolbar bar = controller.get().findViewById(android.support.v7.appcompat.R.id.action_bar);
        // Showing the overflow inflates the options menu so the settings item can be found.
        assertTrue(bar.showOverflowMenu());
        Menu menu = bar.getMenu();
        MenuItem settings = menu.findItem(R.id.action_settings);
        assertEquals(activity.getString(R.string.action_settings), settings.getTitle());
        assertTrue(activity.onOptionsItemSelected(settings));
        // An item the activity does not know falls through to false.
        assertFalse(activity.onOptionsItemSelected(menu.add("other")));
    }

    @Test
    public void theBannerReportsItsLoadAndShowsALoadedInterstitial() {
        String unit = activity.getString(R.string.BannerTop);
        // The launch already loaded the banner once, giving one success in the kk log and no
        // interstitial shown yet.
        assertEquals(List.of("loaded smart banner " + unit), log("AdView"));
        assertEquals(List.of("OnLoaded"), log("kk"));
        assertEquals(List.of(), log("InterstitialAd"));

        AdView banner = (AdView) ((ViewGroup) Launch.gameView(activity).getParent()).getChildAt(1);
        // An empty unit id makes AdView report a failure, then the real unit succeeds again; each
        // result arrives only once the looper idles.
        for (String id : new String[] {"", unit}) {
            banner.setAdUnitId(id);
            banner.loadAd(new AdRequest.Builder().build());
            shadowOf(getMainLooper()).idle();
        }
        // The failure lands between the two successes, and the interstitial with the Inter1 unit
        // is shown once, after these reloads.
        assertEquals(List.of("OnLoaded", "OnFailed", "OnLoaded"), log("kk"));
        assertEquals(List.of("shown " + activity.getString(R.string.Inter1)), log("InterstitialAd"));
    }

    @Test
    public void theTrackerHearsOfTheActivityAndRecordsErrors() {
        // Taking the activity through pause, stop and destroy logs one start and two stops.
        controller.pause().stop().destroy();
        assertEquals(List.of("activityStart MyActivity", "activityStop MyActivity", "activityStop MyActivity"),
                log("EasyTracker"));
        // trackException, given a null first argument and a fresh exception, still sets the
        // application tracker's Error field to Error1.
        MyActivity.trackException(null, new RuntimeException(), true);
        assertEquals("Error1", EasyTracker.getInstance(activity).get("Error"));
    }
}
