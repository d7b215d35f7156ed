package com.king.memory.cleaner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as its launcher does: the manifest's launch intent, the splash, then the screen
 * that the splash opens.
 */
class AppRun {

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Returns the activity that the splash opens once its two seconds have passed. */
    static Activity startFromLauncher() throws Exception {
        // AsyncTasks run at once on the calling thread; their results wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
        }
        assertTrue("the splash finishes", splash.isFinishing());
        return start(shadowOf(splash).getNextStartedActivity());
    }

    static MainActivity showTab(int position) throws Exception {
        MainActivity main = (MainActivity) startFromLauncher();
        main.getSupportActionBar().selectTab(main.getSupportActionBar().getTabAt(position));
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Draws a view and returns the record of what it drew. */
    static ShadowLegacyCanvas draw(Activity activity, int id) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        activity.findViewById(id).draw(canvas);
        return Shadow.extract(canvas);
    }
}
