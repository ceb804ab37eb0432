/*
 * Each run reuses the same folders, so files left there by an earlier run stay visible to the app.
 * The screen size comes from the class qualifier, 400 by 600 dp, which sets the decor view's size
 * and so the screenshot's size.
 */
package com.belnoro.whatswap;

import static android.os.Environment.MEDIA_MOUNTED;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (mvn -B test -Dtest=StartApp): Robolectric stands for the Android host. It
 * mounts an internal storage (-Dstorage) and an SD card (-Dsdcard), launches the manifest's
 * launcher activity, prints what the screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h600dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Internal storage is registered before the card, and both are mounted, so the app sees a
        // card from the start.
        Devices.mount(folder("storage", "target/storage"), false, MEDIA_MOUNTED);
        Devices.mount(folder("sdcard", "target/sdcard"), true, MEDIA_MOUNTED);

        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is read from the manifest and not named here, so the run follows
        // whatever activity the app declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the view visible, so the decor has been
        // laid out and has a size.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View decor = activity.getWindow().getDecorView();
        print(decor);

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File screenshot = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screenshot);
    }

    private static File folder(String property, String fallback) {
        // A relative fallback resolves against the working directory.
        File folder = new File(System.getProperty(property, fallback)).getAbsoluteFile();
        // The result is not checked; a folder left by an earlier run is reused as it is.
        folder.mkdirs();
        return folder;
    }

    private static void print(View view) {
        if (view instanceof ViewGroup) {
            // Depth-first, in child order, so the printed lines come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            System.out.println((button.isChecked() ? "[x] " : "[ ] ") + button.getText());
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
    }
}
