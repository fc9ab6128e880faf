/*
 * Checks the settings screen against the preferences store. A stored open value shows the
 * charge-lock switch as on, a click writes the close value back, and the top back control finishes
 * the activity.
 */
package meltavik.best.snapphotocollage.activity;

import android.support.v7.widget.SwitchCompat;

import org.cyvirix.lib.preference.PreferencesUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import meltavik.best.snapphotocollage.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeSettingActivityTest {

    @Test
    public void switchShowsTheStoredValueKeepsItsChangeAndBackFinishes() {
        // The value is stored before the activity is built, so it is there when the screen first
        // reads it.
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), HomeSettingActivity.SETTING,
                HomeSettingActivity.CHARGE_LOCK, HomeSettingActivity.OPEN);
        HomeSettingActivity activity = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        SwitchCompat lock = activity.findViewById(R.id.switch_charge_lock);
        assertTrue(lock.isChecked());

        // The toggle is read back without idling, which shows that the click writes the preference
        // at once.
        lock.performClick();
        assertEquals(HomeSettingActivity.CLOSE, PreferencesUtil.getString(activity,
                HomeSettingActivity.SETTING, HomeSettingActivity.CHARGE_LOCK));

        activity.findViewById(R.id.ly_setting_top_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
