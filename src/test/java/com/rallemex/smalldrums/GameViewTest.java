/*
 * Checks the drum view end to end through the launched activity. Each test taps at window
 * coordinates worked out from the view's measured bounds, then reads back which media players are
 * playing, by their source resource ids. Setup fixes the drum's top edge and centre once. Every
 * touch first advances the main looper, so earlier sounds, which last 300 ms as Launch sets them,
 * have ended unless the gap is shorter. Other tests drive the surface callbacks and use reflection
 * directly to check stopping and error recording.
 */
package com.rallemex.smalldrums;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.google.analytics.tracking.android.EasyTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameViewTest {
    /**
     * ARGB colour the drum area is expected to be painted; pixels above top are light grey
     * instead.
     */
    private static final int DRUM = 0xFFA0522D;
    private Activity activity;
    private GameView view;
    private int top;
    private int midX;
    private int midY;

    @Before
    public void start() throws Exception {
        activity = Launch.start().get();
        view = Launch.gameView(activity);
        Launch.draw(view);
        // First drum row: a band of height/9 plus width/8 sits above it, as the first test checks
        // pixel by pixel; midX and midY are the drum's centre, which splits it into quadrants.
        top = view.getTop() + view.getHeight() / 9 + view.getWidth() / 8;
        midX = view.getRight() / 2;
        midY = (top + view.getBottom()) / 2;
    }

    private MediaPlayer[] players() {
        // The fields are read at call time, so a player a test has replaced or nulled is seen
        // here; touch skips null entries.
        return new MediaPlayer[] {view.mp1, view.mp2, view.mp3, view.mp4};
    }

    /** Touches the view through the activity's window; gives the sounds that play after it. */
    private List<Integer> touch(float x, float y, long millisAfterLast, int... actions) {
        // Advancing the looper first lets sounds from earlier touches finish: with 300 ms sounds,
        // a gap of 400 leaves nothing playing, while a gap of 50 leaves the last sound still
        // playing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millisAfterLast));
        int[] at = new int[2];
        // MotionEvent coordinates here are window-relative, so the view's offset in the window is
        // added to the view-local x and y.
        view.getLocationInWindow(at);
        for (int action : actions) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0));
        }
        List<Integer> playing = new ArrayList<>();
        for (MediaPlayer player : players()) {
            if (player != null && player.isPlaying()) {
                playing.add(shadowOf(player).getSourceResId());
            }
        }
        return playing;
    }

    private List<Integer> tap(float x, float y, long millisAfterLast) {
        return touch(x, y, millisAfterLast, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
    }

    private List<Integer> tap(float x, float y) {
        return tap(x, y, 400);
    }

    @Test
    public void drawsTheDrumBelowATopBandOnLightGrey() {
        Bitmap screen = Launch.draw(view);
        assertEquals(Color.LTGRAY, screen.getPixel(10, 0));
        assertEquals(Color.LTGRAY, screen.getPixel(10, top - 1));
        assertEquals(DRUM, screen.getPixel(10, top));
        assertEquals(DRUM, screen.getPixel(view.getWidth() - 1, view.getHeight() - 1));
    }

    @Test
    public void eachQuadrantPlaysItsSound() {
        int right = view.getRight();
        // Mirroring: top + getBottom() - y reflects y about midY, just as right - x reflects x
        // about midX, so each point is tried in all four quadrants.
        int bottom = view.getBottom() + top;
        // Points near the drum's top-left corner, just inside its centre, and in the middle of the
        // top-left quadrant.
        for (float[] at : new float[][] {{1, top + 1}, {midX - 1, midY - 1}, {midX / 2f, (top + midY) / 2f}}) {
            assertEquals(List.of(R.raw.bongo2), tap(at[0], at[1]));
            assertEquals(List.of(R.raw.bongo1), tap(right - at[0], at[1]));
            assertEquals(List.of(R.raw.bongo3), tap(at[0], bottom - at[1]));
            assertEquals(List.of(R.raw.bongo4), tap(right - at[0], bottom - at[1]));
        }
        // Taps on the centre lines and just above the drum play nothing.
        assertEquals(List.of(), tap(midX, midY + 10));
        assertEquals(List.of(), tap(midX - 10, midY));
        assertEquals(List.of(), tap(10, top - 1));
    }

    @Test
    public void ignoresATapWithin100msOfTheLastAcceptedOne() {
        // The first tap plays bongo2; 50 ms later the right-hand tap is dropped while bongo2 is
        // still within its 300 ms; 60 ms after that, 110 since the accepted tap, bongo1 starts
        // while bongo2 still plays.
        tap(10, top + 10);
        assertEquals(List.of(R.raw.bongo2), tap(midX + 10, top + 10, 50));
        assertEquals(List.of(R.raw.bongo2, R.raw.bongo1), tap(midX + 10, top + 10, 60));
    }

    @Test
    public void aHeldOrSlidingFingerPlaysOnlyWhenItGoesDown() {
        // The down at the left starts a sound that has ended by the up, 400 ms later, so an empty
        // list means neither the move into the right quadrant nor the up played anything.
        touch(10, top + 10, 400, MotionEvent.ACTION_DOWN);
        touch(midX + 10, top + 10, 200, MotionEvent.ACTION_MOVE);
        assertEquals(List.of(), touch(midX + 10, top + 10, 200, MotionEvent.ACTION_UP));
    }

    @Test
    public void destroyingTheSurfaceStopsEverySound() {
        tap(10, top + 10);
        // Calls every registered callback directly, as the host would when the surface goes away.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(view.getHolder());
        }
        for (MediaPlayer player : players()) {
            assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        }
        // Players stay usable after being stopped: the next tap plays again.
        assertEquals(List.of(R.raw.bongo2), tap(10, top + 10));
    }

    @Test
    public void anExceptionIsTrackedAndTheViewKeepsRunning() throws Exception {
        EasyTracker tracker = EasyTracker.getInstance(activity);
        // Reflection nulls the private static field smb, so the next draw fails inside the view
        // and the failure is recorded on the tracker.
        Field drum = GameView.class.getDeclaredField("smb");
        drum.setAccessible(true);
        drum.set(null, null);
        Launch.draw(view);
        assertEquals("Error1", tracker.get("Error"));

        // Clearing the field shows that the later tap, not the earlier draw, records the next
        // error.
        tracker.set("Error", null);
        // Recreating the surface restores drawing, as the drum pixel shows.
        Launch.createSurface(view);
        assertEquals(DRUM, Launch.draw(view).getPixel(10, top));
        // With mp1 nulled, the tap at the top-left records Error1 again, and the next tap on the
        // right still plays bongo1.
        view.mp1 = null;
        tap(10, top + 10);
        assertEquals("Error1", tracker.get("Error"));
        assertEquals(List.of(R.raw.bongo1), tap(midX + 10, top + 10));
    }
}
