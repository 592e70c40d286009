package com.example.guanning.parking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the phone would (README): the stand-in backend, then the manifest's launcher
 * activity and each screen it starts, until the home tab shows; saves a screenshot of it.
 * Not a test: surefire's default includes don't match its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        Activity activity = open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        while (activity.isFinishing()) activity = open(shadowOf(activity).getNextStartedActivity());
        long settled = System.currentTimeMillis() + 3000; // the home tab's own requests and images arrive
        Backend.awaitTimed(() -> System.currentTimeMillis() > settled);
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        File png = new File("target/start-app.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    /** Opens the screen the intent names and lets it run until it has finished or shows the home map. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Backend.awaitTimed(() -> activity.isFinishing() || activity.findViewById(R.id.bmapView) != null && activity.findViewById(R.id.bmapView).isShown());
        return activity;
    }
}
