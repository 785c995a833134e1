/*
 * Checks under Robolectric that the settings screen's lock-screen checkbox starts checked and that
 * tapping its row unchecks it. It also checks that a created BetteryService uses that stored value
 * to decide whether a screen-off broadcast while on power starts LockScreenMainActivity. The test
 * delivers power-connected once, then calls lockScreenOnScreenOff once for each switch state.
 * Finally, a freshly built settings activity must show the stored off state.
 */
package com.cy.batterymanagement;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.service.BetteryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen's "lock screen while charging" switch is stored, and the battery service reads
 * it when the screen goes off while charging.
 */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns true only if the screen-off broadcast led to a start of LockScreenMainActivity. Any
     * other started activity found in the queue is skipped, and an empty queue gives false.
     */
    private boolean lockScreenOnScreenOff() {
        // Drains the started-activity queue first, so that a start left over from an earlier step
        // cannot be counted as this broadcast's result.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts are delivered on the main looper, so the looper must run before the started
        // activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (LockScreenMainActivity.class.getName().equals(started.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void lockScreenSwitchIsStoredAndReadByTheService() {
        Activity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        CheckBox check = (CheckBox) settings.findViewById(R.id.set_screen_auto_chk);
        assertTrue(check.isChecked());
        Robolectric.buildService(BetteryService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Runs the power-connected delivery before the first screen-off, so that screen-off
        // arrives while the service sees the device as charging.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lockScreenOnScreenOff());

        // The click goes to the row layout, not the checkbox, so the row's own handler must flip
        // the checkbox and store the new state.
        settings.findViewById(R.id.set_screen_auto_layout).performClick();
        assertFalse(check.isChecked());
        assertFalse(lockScreenOnScreenOff());

        // Back on the screen, the stored state is shown again.
        settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(false, ((CheckBox) settings.findViewById(R.id.set_screen_auto_chk)).isChecked());
    }
}
