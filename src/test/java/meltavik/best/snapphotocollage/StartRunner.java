/*
 * Follows the app's chain of screens under Robolectric, starting from the launch intent that the
 * package manager reports. Each screen is built, its decor view is drawn into a PNG under target,
 * and then the intent it started is read to find the next screen. The loop stops when a screen
 * starts nothing.
 */
package meltavik.best.snapphotocollage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, under Robolectric: the launcher activity, then each screen it
 * hands over to, until a screen starts no other. Each screen is saved as target/screen-N-Name.png.
 * Run with: mvn test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        // This is null when the package declares no launcher activity, and then the loop runs zero
        // times.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int n = 1; intent != null; n++) {
            // The intent's component names the class to build; asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity through create, start, resume and visible, so the decor
            // view has been laid out before it is drawn.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            save(activity, new File("target/screen-" + n + "-" + screen.getSimpleName() + ".png"));
            // Ten seconds of main-looper time let delayed work, such as a timed hand-over, start
            // the next activity before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
            // This consumes the started intent. A null result means the screen started nothing,
            // which ends the chain.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // An unmeasured view has zero size, which createBitmap rejects, so each side is at least 1
        // and such a view gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
