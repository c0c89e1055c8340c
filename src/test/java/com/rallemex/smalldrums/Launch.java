/*
 * Sets up the app for the other tests and saves a screenshot. start() resolves and launches the
 * launcher activity, makes it visible, then fires GameView's surface callbacks. gameView,
 * createSurface and draw are shared helpers. createSurface walks the view's registered callbacks,
 * so it needs the activity already set up.
 */
package com.rallemex.smalldrums;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as the Android host: starts the activity that the manifest's
 * launcher intent names, at a phone's size, and saves its screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** Does the host's part: launches, shows, and creates GameView's surface. */
    static ActivityController<? extends Activity> start() throws ClassNotFoundException {
        // The host's players decode the sounds; Robolectric's are told a length instead.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent names the activity to start, so the test follows the
        // manifest rather than naming a class.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume; visible() makes sure the
        // window is attached so the views have a size.
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activity, intent).setup().visible();
        createSurface(gameView(controller.get()));
        return controller;
    }

    static GameView gameView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Expects the content's first child to be a layout whose first child is the GameView, as
        // MyActivityTest checks; with any other arrangement the cast fails.
        return (GameView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    static void createSurface(GameView view) {
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        // Idling the main looper runs anything the callbacks posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap draw(View view) {
        // A bitmap of the view's current size; a view not yet laid out has width 0, which
        // createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void launch() throws Exception {
        // Draws the whole window, bars and banner included, not only the drum.
        Bitmap screen = draw(start().get().getWindow().getDecorView());
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
