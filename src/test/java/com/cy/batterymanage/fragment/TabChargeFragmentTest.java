/*
 * Drives MainActivity's charge tab through an unplugged and a plugged battery. Charge records
 * seeded in the shared ChargeDatabase feed the record tip, and a sticky ACTION_BATTERY_CHANGED
 * broadcast supplies the level. The BetteryService that the tab starts is created by hand before a
 * power-connected broadcast redraws the tab.
 */
package com.cy.batterymanage.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.service.BetteryService;
import com.cy.batterymanagement.MainActivity;
import com.cy.common.ChargeDatabase;
import com.cy.common.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabChargeFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void noRecords() {
        // The database stays open across tests in one run.
        ChargeDatabase.execSql("delete from chargerecord");
    }

    /**
     * Sent sticky, so receivers registered later, by the activity or its service, still get the
     * latest state; with scale 100 the level is the percentage.
     */
    private void battery(int level, boolean charging) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
                .putExtra("scale", 100).putExtra("plugged", charging ? BatteryManager.BATTERY_PLUGGED_AC : 0)
                .putExtra("status", charging ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    private String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void levelGivesMessageUnpluggedAndStageWhilePlugged() {
        String month = TimeUtil.getYearMonth();
        // Three records fall in the current month, one with state 1 and two with state 0, so the
        // tip reads 1 and 2; the row with another _yearmonth is not counted.
        for (String[] row : new String[][] { { month, "1" }, { month, "0" }, { month, "0" }, { "19991", "1" } }) {
            ChargeDatabase.execSqlWithArgs("insert into chargerecord(_yearmonth,_day,_state) values(?,'2',?)", row);
        }
        // Set before the activity exists, so the first battery state the tab can see is 15 %
        // unplugged.
        battery(15, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_Charge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment charge = null;
        // Keeps the last TabChargeFragment found among the manager's fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabChargeFragment) {
                charge = f;
            }
        }
        View tab = charge.getView();

        assertEquals(View.VISIBLE, tab.findViewById(R.id.charge_bottom_nocharge).getVisibility());
        assertEquals("15", text(tab, R.id.level));
        assertEquals(app.getString(R.string.ischarge_lower), text(tab, R.id.charge_disconnect));
        assertEquals(app.getString(R.string.health_record) + 1 + app.getString(R.string.normal_record) + 2,
                text(tab, R.id.record_tip));
        // The calendar logo shows today's day of month, read from the same TimeUtil the test uses.
        assertEquals(TimeUtil.getDayOfMonth(), text(tab, R.id.charge_calender_logo));

        // Plugged in at 85 %: the service the tab started reads the battery, then the plug redraws the tab.
        battery(85, true);
        // Skips other started services until BetteryService; getNextStartedService consumes each
        // intent it returns.
        Intent started = shadowOf(app).getNextStartedService();
        while (started.getComponent() == null
                || !BetteryService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(BetteryService.class, started).create();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();

        // At 85 % the stage rows show the first stage done: continue in the finished colour, next1
        // visible, next2 hidden, and full still in the normal colour.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.charge_bottom).getVisibility());
        int done = app.getResources().getColor(R.color.charge_bottom_tv_finish);
        assertEquals(done, ((TextView) tab.findViewById(R.id.charge_continue_tv)).getCurrentTextColor());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.charege_next1).getVisibility());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.charge_next2).getVisibility());
        assertEquals(app.getResources().getColor(R.color.charge_bottom_tv),
                ((TextView) tab.findViewById(R.id.charge_full_tv)).getCurrentTextColor());
    }
}
