/*
 * Full-screen lock screen with two pages in a ViewPager: the left-page fragment and the lock
 * fragment. It opens on the lock page and consumes Back. It finishes when the power-disconnected
 * broadcast arrives. On destroy it unregisters that receiver and saves today's date as yyyyMMdd
 * through the charge_time preferences. Page changes go to LockPageChangeListener, and setPage,
 * vibrate and closeActivity let other objects holding this activity control it.
 */
package com.cy.batterymanagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.adapter.LockFragmentPagerAdapter;
import com.cy.common.AppPreferences;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 锁屏主界面
 */
public class LockScreenMainActivity extends FragmentActivity {
    private ViewPager pager;
    private ArrayList<Fragment> fragments;
    LeftPageFragment firstFragment;
    LockScreenFragment secondFragment;
    long startTimeMillis = 0;
    AppPreferences intelligencePrefs;
    private AppPreferences chargeTimePrefs;
    private SimpleDateFormat dateFormat;

    private void initPager() {
        pager = (ViewPager) findViewById(R.id.vPager);
        fragments = new ArrayList<Fragment>();
        firstFragment = LeftPageFragment.newInstance();
        secondFragment = new LockScreenFragment();
        secondFragment = LockScreenFragment.newInstance(this);
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        pager.setAdapter(new LockFragmentPagerAdapter(getSupportFragmentManager(),
                fragments));
        // Index 1 is secondFragment, because the left page was added first. So the lock page shows
        // first and the left page is reached by swiping right.
        setPage(1);
        pager.setOnPageChangeListener(new LockPageChangeListener(this));
    }

    /**
     * 锁屏时手机震动
     */
    final void vibrate() {
        // Vibrates for 100 ms, which needs the VIBRATE permission.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    public void closeActivity() {
        finish();
    }

    public void setPage(int page) {
        pager.setCurrentItem(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_lock_screen_main);
        initPager();
        startTimeMillis = System.currentTimeMillis();
        intelligencePrefs = new AppPreferences(this, "intelligence");
        chargeTimePrefs = new AppPreferences(this, "charge_time");
        dateFormat = new SimpleDateFormat("yyyyMMdd");
        // This action string is the value of Intent.ACTION_POWER_DISCONNECTED, so unplugging the
        // charger finishes this screen through the receiver below.
        IntentFilter powerFilter = new IntentFilter(
                "android.intent.action.ACTION_POWER_DISCONNECTED");
        registerReceiver(powerDisconnectReceiver, powerFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(powerDisconnectReceiver);
        String date = dateFormat.format(new Date());
        chargeTimePrefs.setScreenOneShow(date);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks Back, and Home if it is delivered, as handled, so neither key
        // leaves the lock screen through the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A field initializer, so the receiver already exists when onCreate registers it.
     */
    private BroadcastReceiver powerDisconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            finish();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // Each time focus changes, this calls the hidden StatusBarManager collapse method
            // through reflection to close the notification shade. Any failure, such as the method
            // being absent, is silently ignored.
            Object statusBarManager = getSystemService("statusbar");
            Class<?> statusBarManagerClass = Class
                    .forName("android.app.StatusBarManager");
            Method collapse = statusBarManagerClass.getMethod("collapse");
            collapse.invoke(statusBarManager);
        } catch (Exception e) {
        }
    }

}
