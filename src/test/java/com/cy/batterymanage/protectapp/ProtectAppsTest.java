/*
 * Drives the protected-apps and all-apps screens through their lists and buttons, and checks what
 * ends up in the white-list that BatteryRule keeps. Each test seeds the white-list, builds the
 * activity, finds a row by its shown name with row, toggles it with click and presses back. The
 * screens save their changes only on that back press. The second test follows the add button's
 * intent into ProtectAllUserActivity while the first screen is paused, then resumes that screen to
 * see the added app.
 */
package com.cy.batterymanage.protectapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.rule.BatteryRule;
import com.cy.common.SystemSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The protected-apps screen (the white-list) and the all-apps screen its add button opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtectAppsTest {

    /**
     * Two user apps are installed before each test; they have no label, so the lists show their
     * package names.
     */
    private static final String MAIL = "com.example.mail";
    private static final String MAPS = "com.example.maps";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each one starts with both apps installed and an empty white-list.
     */
    @Before
    public void installUserApps() {
        for (String pkg : new String[] {MAIL, MAPS}) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = pkg;
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(pi);
        }
        // The process-wide user-app cache and database outlive a test: start as a fresh install.
        SystemSettings.userApps = new ArrayList();
        BatteryRule.deleteAllWhiteList();
    }

    /** The laid-out row whose name (the package, as the apps have no label) is pkg. */
    private View row(Activity activity, int listId, int nameId, String pkg) {
        // Runs the pending layout work so that the adapter's rows exist as children of the list
        // before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(listId);
        // Only laid-out children are searched, so a row that is off screen would not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (pkg.equals(((TextView) row.findViewById(nameId)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(pkg + " is not listed");
    }

    private void click(Activity activity, int listId, View row) {
        ListView list = (ListView) activity.findViewById(listId);
        // performItemClick goes through the list's item-click listener, as a tap would, passing
        // the row's adapter position as both position and id.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
    }

    @Test
    public void uncheckingAnAppRemovesItFromTheWhiteListOnBack() {
        BatteryRule.addWhiteList(MAIL);
        BatteryRule.addWhiteList(MAPS);
        Activity activity = Robolectric.buildActivity(ProtectApplicationActivity.class).setup().get();
        View mail = row(activity, R.id.protectapp_applist, R.id.protectapp_name, MAIL);
        CheckBox mailBox = (CheckBox) mail.findViewById(R.id.protectapp_ck);
        CheckBox mapsBox = (CheckBox) row(activity, R.id.protectapp_applist, R.id.protectapp_name, MAPS)
                .findViewById(R.id.protectapp_ck);
        assertTrue(mailBox.isChecked());
        assertTrue(mapsBox.isChecked());

        // The click only flips the box; the white-list is read after back is pressed.
        click(activity, R.id.protectapp_applist, mail);
        assertFalse(mailBox.isChecked());
        activity.findViewById(R.id.protectapp_back).performClick();

        // Only MAPS is left, and pressing back also finishes the screen.
        assertEquals(Arrays.asList(MAPS), BatteryRule.getWhiteArrayList());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addingAnAppFromTheAllAppsScreenSavesItOnBack() {
        BatteryRule.addWhiteList(MAIL);
        ActivityController<ProtectApplicationActivity> protect =
                Robolectric.buildActivity(ProtectApplicationActivity.class).setup();
        // unchecked here, then shown checked again when the screen comes back: it stays protected
        click(protect.get(), R.id.protectapp_applist, row(protect.get(), R.id.protectapp_applist, R.id.protectapp_name, MAIL));
        // The add button starts ProtectAllUserActivity; its intent is used to build that screen,
        // and the first screen is paused, as it would be while behind it.
        protect.get().findViewById(R.id.protectapp_add).performClick();
        Intent next = shadowOf(protect.get()).getNextStartedActivity();
        assertEquals(ProtectAllUserActivity.class.getName(), next.getComponent().getClassName());
        protect.pause();

        Activity all = Robolectric.buildActivity(ProtectAllUserActivity.class, next).setup().get();
        CheckBox mailBox = (CheckBox) row(all, R.id.protectallapp_applist, R.id.protectallapp_name, MAIL)
                .findViewById(R.id.protectallapp_ck);
        View maps = row(all, R.id.protectallapp_applist, R.id.protectallapp_name, MAPS);
        CheckBox mapsBox = (CheckBox) maps.findViewById(R.id.protectallapp_ck);
        // MAIL is already protected, so it shows checked, while MAPS does not.
        assertTrue(mailBox.isChecked());
        assertFalse(mapsBox.isChecked());

        // Ticking MAPS here marks it for the white-list, which is saved by the back press below.
        click(all, R.id.protectallapp_applist, maps);
        assertTrue(mapsBox.isChecked());
        all.findViewById(R.id.protectallapp_back).performClick();

        assertTrue(all.isFinishing());
        // Compared as sets, because the order of the white-list is not part of what is checked.
        assertEquals(new HashSet(Arrays.asList(MAIL, MAPS)), new HashSet(BatteryRule.getWhiteArrayList()));
        // Back on the protected-apps screen, the added app is listed.
        protect.resume();
        // row throws if MAPS is not listed, so finding the row is the assertion.
        row(protect.get(), R.id.protectapp_applist, R.id.protectapp_name, MAPS);
        protect.get().findViewById(R.id.protectapp_back).performClick();
        // Pressing back on the first screen must not drop MAIL, even though it was unchecked there
        // before the add button was pressed.
        assertEquals(new HashSet(Arrays.asList(MAIL, MAPS)), new HashSet(BatteryRule.getWhiteArrayList()));
    }
}
