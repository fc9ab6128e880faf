/*
 * Steps the splash screen on Robolectric's paused main looper. After four seconds of idle time no
 * screen has started. One more second brings the home screen with the clear-top flag, and the
 * splash is finishing. A click on the home screen's settings button then starts the settings
 * screen.
 */
package meltavik.best.snapphotocollage.activity;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import meltavik.best.snapphotocollage.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeAfterItsDelayAndHomeOpensSettings() {
        StartPageActivity splash = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // Four seconds of looper time is still short of the splash delay, so nothing has started
        // yet; the next second crosses it, which pins the delay between four and five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(splash.isFinishing());

        // The home screen is built from the very intent the splash sent, so it starts with the
        // same extras and flags.
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        homeActivity.findViewById(R.id.btn_setting).performClick();
        assertEquals(HomeSettingActivity.class.getName(),
                shadowOf(homeActivity).getNextStartedActivity().getComponent().getClassName());
    }
}
