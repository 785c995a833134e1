/*
 * Runs the whole app as a script inside one test and asserts nothing. start opens the PluginServer
 * on port 8089, or goes on without it if the port is taken. launch then seeds the battery state,
 * warms up native graphics, picks the first activity and calls show up to MAX_SCREENS times, each
 * call returning the next activity or null to stop. The services map is kept across all the
 * screens, so each service class is created once and every later start reaches that same instance.
 * Output is printed lines and PNG files under target/.
 */
package com.cy.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import server.PluginServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): runs the app in its host as the system would. Robolectric creates the
 * Application named in the manifest, then this launches the MAIN/LAUNCHER activity (or the activity
 * named by -Dstart.activity), lets the main looper run so that delayed posts fire, and launches each
 * activity the app starts in turn. For each screen it prints the texts shown (and those of a dialog it
 * opened) and saves a PNG under target/. For the run it starts the plug-in's stand-in server
 * (server.PluginServer) on 127.0.0.1:8089 when that port is free, so that the app's network calls
 * (update check, app wall, error log) get answers.
 * Run it with: mvn -q test -Dtest=AppStart [-Dstart.activity=com.example.SomeActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Caps the chain of screens at six, so activities that start each other in a loop still end
     * the run.
     */
    private static final int MAX_SCREENS = 6;

    /**
     * Maps each service class name to its controller for the whole run, so a second start reaches
     * the service already created.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

    @Test
    public void start() throws Exception {
        // Stays null when the port was taken, so the finally block stops only a server that did
        // start.
        PluginServer server = null;
        try {
            server = new PluginServer(8089, new File("stubs/server/apps.json")).start();
            System.out.println("Stand-in server on http://127.0.0.1:8089/");
        } catch (IOException e) {
            System.out.println("Port 8089 is taken (" + e.getMessage() + "); no stand-in server for this run.");
        }
        try {
            launch();
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    private void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // the system's sticky battery state, which Robolectric lacks: 80 %, on battery
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100)
                .putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Native graphics set up once, here on the main thread: when an image thread of the app
        // (the walls' icon loaders) does this first, the host's native runtime aborts.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap warm = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        warm.compress(Bitmap.CompressFormat.PNG, 100, png);
        warm.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        Intent intent;
        // A missing or empty start.activity property falls back to the launcher activity.
        String named = System.getProperty("start.activity", "");
        if (named.length() > 0) {
            intent = new Intent().setClassName(app, named);
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
            // resolveActivity gives null when no activity in the package matches MAIN/LAUNCHER.
            if (info == null) {
                System.out.println("The manifest names no MAIN/LAUNCHER activity yet.");
                return;
            }
            intent = main.setClassName(app, info.activityInfo.name);
        }
        // Screens are numbered from 1. The loop ends on a null from show or after MAX_SCREENS
        // screens.
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            intent = show(app, intent, screen);
        }
    }

    /** Launches one screen, prints it, saves its PNG, and returns the next activity it started. */
    private Intent show(Application app, Intent intent, int screen) throws Exception {
        ComponentName component = intent.getComponent();
        String name = component.getClassName();
        Class<? extends Activity> type;
        try {
            // asSubclass fails with ClassCastException for a class that is not an Activity. Only a
            // missing class is reported, and it ends the chain.
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Screen " + screen + ": " + name + " is not in the build yet; nothing launched.");
            return null;
        }
        System.out.println("Screen " + screen + ": launching " + name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Three rounds of 300 ms real sleep plus one second of looper time each, so about 3 s of
        // the app's posted delays run.
        for (int second = 0; second < 3; second++) {
            // real time too, for the answers of network calls made on other threads
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("  shows: " + (texts.length() == 0 ? "(no text)" : texts));
        // The latest dialog may belong to an earlier screen, so its texts are printed only while
        // it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.setLength(0);
            collectTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("  dialog shows: " + (texts.length() == 0 ? "(no text)" : texts));
        }
        System.out.println("  saved: " + save(decor, screen, activity.getClass().getSimpleName()));
        // Only the first activity this screen started becomes the next screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        Intent service;
        // Takes up to 20 started services in order, passing each its place in that order as the
        // start id. A service that does not resolve is only printed.
        for (int started = 0; started < 20 && (service = shadowOf(app).getNextStartedService()) != null; started++) {
            ResolveInfo info = app.getPackageManager().resolveService(service, 0);
            String serviceName = info == null ? String.valueOf(service) : info.serviceInfo.name;
            System.out.println("  started service: " + serviceName);
            if (info != null) {
                // the system's part: create the service once, then hand it each start
                ServiceController<? extends Service> controller = services.get(serviceName);
                if (controller == null) {
                    controller = Robolectric.buildService(Class.forName(serviceName).asSubclass(Service.class), service).create();
                    services.put(serviceName, controller);
                }
                controller.withIntent(service).startCommand(0, started);
            }
        }
        // An implicit intent is resolved to a concrete class. If nothing handles it, next becomes
        // null and the chain ends.
        if (next != null && next.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
            next = info == null ? null : next.setClassName(app, info.activityInfo.name);
        }
        if (next != null) {
            System.out.println("  started activity: " + next.getComponent().getClassName());
        }
        if (activity.isFinishing()) {
            System.out.println("  finished");
        }
        return next;
    }

    /**
     * Walks the view tree depth first and skips hidden subtrees. Each non-blank text is trimmed,
     * its newlines become spaces, and the texts are joined with " | ". For example, "Save" and
     * then "80%" gives "Save | 80%".
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(out.length() == 0 ? "" : " | ").append(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static String save(View decor, int screen, String name) throws Exception {
        // A decor that was never laid out gets 480x800, because creating a bitmap with zero width
        // or height fails.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist for the stream to open. The name joins screen
        // number and simple class name, for example target/screen-1-WelcomeActivity.png.
        File file = new File("target/screen-" + screen + "-" + name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }
}
