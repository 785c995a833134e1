/*
 * Drives the save-mode tab, its SetSaveModeDialog and the YourModeActivity and ScreenActivity
 * editors by taps, then checks what lands in system settings, audio, Wi-Fi, sync and
 * AppPreferences. deviceState seeds one known baseline before every test, so each assertion reads
 * as a change from it. Every activity is built on its own, so a result reaches its caller only
 * when a test passes it with receiveResult, in the order the screens would return.
 */
package com.cy.batterymanage.fragment;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.service.BetteryWidgetService;
import com.cy.batterymanage.view.SetSaveModeDialog;
import com.cy.batterymanage.yourmode.ScreenActivity;
import com.cy.batterymanage.yourmode.YourModeActivity;
import com.cy.batterymanagement.MainActivity;
import com.cy.common.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The save-mode tab, its mode dialog and the custom mode editor, driven as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class SaveModeTest {

    private Application app;
    private ContentResolver resolver;
    private AudioManager audio;
    /**
     * Opens the same "charge_time" store the screens write, so tests can seed and read the custom
     * mode string and the last mode type.
     */
    private AppPreferences prefs;

    @Before
    public void deviceState() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        prefs = new AppPreferences(app, "charge_time");
        // Mode 0 is manual brightness; 128 is about half of the 0-255 range, the level the
        // automatic-brightness test expects to keep.
        Settings.System.putInt(resolver, "screen_brightness_mode", 0);
        Settings.System.putInt(resolver, "screen_brightness", 128);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
        // Normal ringer at volume 5 with ringer vibration off, so a switch to the vibrate ringer
        // mode shows as a change.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
    }

    /**
     * Runs everything queued on the main looper, so posted work such as the tab's fragment switch
     * finishes before assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the adapter for a new row with no view to recycle, so it shows the adapter's current
     * data even if the ListView has not laid out that child; taps are sent with this view.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The active mode is recognised by the selected state of the row's savemode_chk view.
     */
    private static boolean marked(ListView modes, int position) {
        return row(modes, position).findViewById(R.id.savemode_chk).isSelected();
    }

    private MainActivity openModesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_SaveMode).performClick();
        idle();
        return main;
    }

    @Test
    public void modeThreeFromTheDialogIsAppliedAndMarked() throws Exception {
        MainActivity main = openModesTab();
        ListView modes = (ListView) main.findViewById(R.id.savemode_list);
        // Three rows: row 0 is the custom mode, which the editor opens from, and row 1 opens the
        // dialog for type 3 used below.
        assertEquals(3, modes.getAdapter().getCount());
        assertTrue(marked(modes, 0));
        // First visit: the current settings are stored as the custom mode.
        assertTrue(prefs.getInitScreenStatus().matches("1,\\d+,60000,false,true,false,true,false,false"));
        // Drains every service start made so far, so the intent read after the mode is applied is
        // the one that applying it caused.
        while (shadowOf(app).getNextStartedService() != null) {
        }

        // Tapping a preset row shows the dialog instead of applying at once; the dialog is taken
        // as the latest one shown.
        modes.performItemClick(row(modes, 1), 1, 0);
        SetSaveModeDialog dialog = (SetSaveModeDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.save_typename3),
                ((TextView) dialog.findViewById(R.id.savemode_name)).getText().toString());
        dialog.findViewById(R.id.dialog_savemode_btn_ok).performClick();

        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        // The expected level is 16 * 255 / 100 in integer arithmetic: 4080 / 100 = 40.8, truncated
        // to 40.
        assertEquals(16 * 255 / 100, Settings.System.getInt(resolver, "screen_brightness"));
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        // Applying type 3 also stores it as the last mode and moves the mark from row 0 to row 1,
        // leaving one marked row.
        assertEquals(3, prefs.getLastModeType());
        assertTrue(marked(modes, 1));
        assertFalse(marked(modes, 0));
        assertFalse(dialog.isShowing());
        // The widget service is started with from=widget_clicked; resolving the intent through the
        // package manager names its class however the intent targets it.
        Intent widget = shadowOf(app).getNextStartedService();
        assertEquals(BetteryWidgetService.class.getName(), app.getPackageManager().resolveService(widget, 0).serviceInfo.name);
        assertEquals("widget_clicked", widget.getStringExtra("from"));
    }

    @Test
    public void automaticBrightnessKeepsTheStoredLevel() throws Exception {
        // Mode 1 is automatic brightness, seeded before the activity is built so its first sync
        // sees it.
        Settings.System.putInt(resolver, "screen_brightness_mode", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the screen's once-a-second sync applies automatic brightness
        Thread.sleep(1500);
        idle();
        assertEquals(1, Settings.System.getInt(resolver, "screen_brightness_mode"));
        // the stored level of about half stays, within the setting's 0-255 range
        int level = Settings.System.getInt(resolver, "screen_brightness");
        assertTrue("level " + level, level >= 120 && level <= 128);
        // 0.49 ± 0.02 spans 0.47 to 0.51, which covers the allowed levels: 120 / 255 ≈ 0.471 and
        // 128 / 255 ≈ 0.502.
        assertEquals(0.49f, main.getWindow().getAttributes().screenBrightness, 0.02f);
    }

    @Test
    public void customModeRowsAreAppliedOnOk() {
        prefs.setLastModeType(3);
        YourModeActivity editor = Robolectric.buildActivity(YourModeActivity.class).setup().get();
        ListView rows = (ListView) editor.findViewById(R.id.yourmode_list);
        // Eight setting rows; row 1 opens a dialog of timeouts, and choice 1 there shows as 30s
        // and is written as 30000 ms.
        assertEquals(8, rows.getAdapter().getCount());

        rows.performItemClick(row(rows, 1), 1, 0);
        ListView times = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yourmode_list);
        times.performItemClick(row(times, 1), 1, 0);
        assertEquals("30s", ((TextView) row(rows, 1).findViewById(R.id.youmode_icon_subtip)).getText().toString());
        // Rows 3 to 7 are each tapped once and rows 0 and 2 are left as they were, giving the
        // Wi-Fi, Bluetooth, sync and ringer changes asserted below.
        for (int position : new int[] {3, 4, 5, 6, 7}) {
            rows.performItemClick(row(rows, position), position, 0);
        }
        editor.findViewById(R.id.yourmode_btn_ok).performClick();

        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        // The brightness field holds 50 although no brightness was picked here, and the same 50 is
        // returned as the screen extra.
        assertEquals("1,50,30000,false,false,true,false,true,true", prefs.getInitScreenStatus());
        assertEquals(1, prefs.getLastModeType());
        // Saving ends the editor with RESULT_OK and a screen extra and finishes it; the last test
        // hands such a result to MainActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(50, shadowOf(editor).getResultIntent().getIntExtra("screen", -1));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void brightnessPickedInScreenActivityReachesTheListAndTheTab() {
        // A stored brightness of 30 and last type 3 mean the editor should open at 30% and row 0
        // starts unmarked.
        prefs.setInitScreenStatus("1,30,60000,false,true,false,true,false,false");
        prefs.setLastModeType(3);
        MainActivity main = openModesTab();
        ListView modes = (ListView) main.findViewById(R.id.savemode_list);
        // The custom row starts YourModeActivity for a result instead of showing a dialog; the
        // editor is then built from that same intent.
        modes.performItemClick(row(modes, 0), 0, 0);
        ShadowActivity.IntentForResult toEditor = shadowOf(main).getNextStartedActivityForResult();
        YourModeActivity editor = Robolectric.buildActivity(YourModeActivity.class, toEditor.intent).setup().get();
        ListView rows = (ListView) editor.findViewById(R.id.yourmode_list);
        assertEquals("30%", ((TextView) row(rows, 0).findViewById(R.id.youmode_icon_subtip)).getText().toString());

        // Row 0 in the editor starts ScreenActivity for a result; its seek bar progress of 60
        // becomes the returned level, shown as 60% once handed back.
        rows.performItemClick(row(rows, 0), 0, 0);
        ShadowActivity.IntentForResult toScreen = shadowOf(editor).getNextStartedActivityForResult();
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, toScreen.intent).setup().get();
        ((SeekBar) screen.findViewById(R.id.yourmode_sb)).setProgress(60);
        screen.findViewById(R.id.dialog_yourmodescreen_ok).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(editor).receiveResult(toScreen.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("60%", ((TextView) row(rows, 0).findViewById(R.id.youmode_icon_subtip)).getText().toString());

        editor.findViewById(R.id.yourmode_btn_ok).performClick();
        // MainActivity applies the editor's result: 60 * 255 / 100 = 153 on the 0-255 scale, and
        // 153 / 255 = 0.6 for the window, with the mark back on row 0.
        shadowOf(main).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(60 * 255 / 100, Settings.System.getInt(resolver, "screen_brightness", 0));
        assertEquals(0.6f, main.getWindow().getAttributes().screenBrightness, 0.01f);
        assertTrue(marked(modes, 0));
        assertFalse(marked(modes, 1));
    }
}
