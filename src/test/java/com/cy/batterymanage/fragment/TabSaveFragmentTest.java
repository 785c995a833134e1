/*
 * Runs the save tab's scan on MainActivity with chosen Wi-Fi, Bluetooth and screen-timeout states.
 * It checks the result text, which activity follows the scan, that leaving at the end opens none,
 * and the lock toggle. The helpers click the check button and draw the status ring into a bitmap,
 * stepping the looper 16 ms per frame; NATIVE graphics mode gives real bitmap drawing.
 */
package com.cy.batterymanage.fragment;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanagement.MainActivity;
import com.cy.batterymanagement.SavePowerOpActivity;
import com.cy.batterymanagement.SavePowerResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The save tab of MainActivity: the scan's score, the 20-minute choice it leads to, and a quick toggle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabSaveFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void notANewDay() {
        // Today is stored as the first-start day, so the tab neither starts a scan by itself nor skips it.
        app.getSharedPreferences("IsFistStart", 0).edit()
                .putString("isFristStart", new SimpleDateFormat("yyyyMMdd").format(new Date())).commit();
    }

    /**
     * Wi-Fi is reported connected either way; only its failover flag changes, and that flag is
     * what the scan scores.
     */
    private void states(boolean wifiFailover, boolean bluetooth, int timeout) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        wifi.setFailover(wifiFailover);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
    }

    /** Taps the check button and draws frames, as the system does, until the scan has ended. */
    private Activity scan() {
        // Each scan builds a fresh MainActivity, while the application, its preferences and its
        // started-activity queue carry over between calls.
        Activity activity = frames(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The extra second lets work the scan posts at its end, such as starting the next
        // activity, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private Activity frames(Activity activity) {
        activity.findViewById(R.id.savepower_ll).performClick();
        View ring = activity.findViewById(R.id.round_status);
        // Sized from the ring's laid-out width and height; createBitmap throws when either is 0.
        Bitmap bitmap = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        // Stops when savepower_addtime_ll becomes visible or after 1500 frames, 1500 × 16 ms = 24
        // s of looper time.
        for (int frame = 0; frame < 1500
                && activity.findViewById(R.id.savepower_addtime_ll).getVisibility() != View.VISIBLE; frame++) {
            ring.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return activity;
    }

    private String result(Activity activity) {
        return ((TextView) activity.findViewById(R.id.savepower_loadfinish_tv)).getText().toString();
    }

    @Test
    public void scanScoresWifiBluetoothAndTimeout() {
        String[] detect = app.getResources().getStringArray(R.array.detect_result);
        // 1, +1 Bluetooth off, +1 timeout up to a minute: the best result.
        states(false, false, 60000);
        assertEquals(detect[0], result(scan()));
        // A failover Wi-Fi takes one off.
        states(true, false, 60000);
        assertEquals(detect[1], result(scan()));
        // Bluetooth on and a long timeout add nothing: the worst result.
        states(false, true, 600000);
        assertEquals(detect[2], result(scan()));
    }

    /**
     * Stores the last optimisation minutesSinceOptimised minutes back, e.g. 25 gives now − 1500000
     * ms, runs a best-result scan and returns the class of the activity it starts.
     */
    private String next(long minutesSinceOptimised) {
        app.getSharedPreferences("isopttime", 0).edit()
                .putLong("opttime", System.currentTimeMillis() - minutesSinceOptimised * 60000).commit();
        states(false, false, 60000);
        scan();
        // getNextStartedActivity consumes the start, so the second call to next sees only its own
        // scan's activity.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void scanLeadsToOptimiseOnlyTwentyMinutesAfterTheLastOne() {
        // 5 minutes since the last optimisation leads to the result screen, 25 minutes to the
        // optimise screen.
        assertEquals(SavePowerResultActivity.class.getName(), next(5));
        assertEquals(SavePowerOpActivity.class.getName(), next(25));
    }

    @Test
    public void leavingAsTheScanEndsOpensNothing() {
        states(false, false, 60000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // frames returns as soon as the end view shows, without the extra second scan() waits, so
        // the activity is destroyed before that second passes.
        frames(main.get());
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Nothing the scan posted started an activity after the destroy.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private boolean shows(TextView view, int drawable) {
        // Index 1 of getCompoundDrawables is the top drawable; the icon is identified by comparing
        // its ConstantState with that of the drawable loaded from the resource.
        Drawable top = view.getCompoundDrawables()[1];
        return top.getConstantState().equals(app.getResources().getDrawable(drawable).getConstantState());
    }

    @Test
    public void lockToggleStepsTheTimeoutAndItsIcon() throws Exception {
        states(false, false, 15000);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView lock = (TextView) activity.findViewById(R.id.save_head_lock);
        assertEquals(true, shows(lock, R.drawable.lock_15s));
        // One tap steps 15000 ms to 30000 ms and swaps the icon to match.
        lock.performClick();
        assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(true, shows(lock, R.drawable.lock_30s));
    }
}
