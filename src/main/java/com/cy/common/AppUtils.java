/*
 * Static helpers shared across the app: scaling drawables by screen density, building Handler
 * messages from key/value strings, reading manifest meta-data and system properties, cached date
 * formatting, lenient number parsing, MD5 hex digests, event reporting to both Umeng and Google
 * Analytics, and CPU usage sampling. Helpers that need a Context but take none get it from
 * CyApplication.getAppContext(). The CPU sampler keeps the previous tick counts in static fields,
 * so each reading covers the interval since the previous call rather than one fixed window.
 */
package com.cy.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AppUtils {

    public static Paint paint = new Paint();
    /**
     * Maps pattern text concatenated with epoch millis to the formatted string; entries are only
     * added, never removed.
     */
    private static HashMap dateCache = new HashMap();
    /**
     * Both start at 0, so the first CPU reading covers the whole time since boot.
     */
    static long prevTotalTicks = 0;
    static long prevIdleTicks = 0;
    static double cpuUsage = 0.0f;


    public static float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics.density;
    }


    public static long currentTimeMillis() {
        Date date = new Date();
        return date.getTime();
    }

    /**
     * w and h are in dp and are converted to pixels, e.g. w=48 at density 2.0 gives a right bound
     * of 96.
     */
    public static Drawable getScaledDrawable(int backgroundId, int w, int h) {
        Context context = CyApplication.getAppContext();
        Drawable drawable = context.getResources().getDrawable(backgroundId);
        drawable.setBounds(0, 0, (int) (w * getDensity(context)), (int) (h * getDensity(context)));
        return drawable;
    }

    /**
     * Bounds are set on a new Drawable built from the source's constant state, so the bounds of
     * src are left as they were.
     */
    public static Drawable scaleDrawable(Drawable src, int w, int h) {
        Context context = CyApplication.getAppContext();
        Drawable.ConstantState constantState = src.getConstantState();
        Drawable drawable = constantState.newDrawable();
        drawable.setBounds(0, 0, (int) (w * getDensity(context)), (int) (h * getDensity(context)));

        return drawable;
    }

    /**
     * args are read as key, value pairs; an odd trailing key has no value and is skipped, e.g.
     * ("a","1","b") stores only a=1.
     */
    public static Message createMessage(int what, String... args) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < args.length; i += 2) {
            if (args.length > (i + 1)) {
                String key = args[i];
                String value = args[i + 1];
                bundle.putString(key, value);
            }
        }
        Message msg = new Message();
        msg.what = what;
        msg.setData(bundle);
        return msg;
    }

    /**
     * Returns false when the package lookup fails or the key is absent, since Bundle.getBoolean
     * defaults to false.
     */
    public static Boolean getMetaBoolean(Context context, String key) {

        Boolean flag = false;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            flag = ai.metaData.getBoolean(key);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return flag;
    }

    public static String getAppString(int resId) {
        Context context = CyApplication.getAppContext();
        return context.getString(resId);
    }

    /**
     * For idx 2 the regex matches the literal text "{$2}". value is a replaceAll replacement
     * string, so any "$" or "\" in it is treated specially.
     */
    public static String replacePlaceholder(String str, int idx, String value) {
        String placeholder = "\\{\\$" + idx + "\\}";
        return str.replaceAll(placeholder, value);
    }

    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(Date date, String pattern) {
        String result;
        Long time = date.getTime();
        // cache per pattern and time
        String key = pattern + time;
        if (dateCache.containsKey(key)) {
            result = (String) dateCache.get(key);
        } else {
            // A new formatter is built on each cache miss, so no formatter instance is shared
            // between calls.
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            result = dateFormat.format(date);
            dateCache.put(key, result);
        }
        return result;
    }

    public static void sleep(long ms) {
        try {
            // Any exception, including an interrupt, is swallowed and the method returns early.
            Thread.sleep(ms);
        } catch (Exception e) {
        }
    }

    /**
     * The same category and action go to both services; the Google Analytics label and value are
     * left null.
     */
    public static void trackEvent(Context context, String category, String action) {
        MobclickAgent.onEvent(context, category, action);
        EasyTracker tracker = EasyTracker.getInstance(context);
        tracker.send(MapBuilder.createEvent(category, action, null, null).build());
    }

    public static void logMessage(String msg) {
    }

    public static int getCpuPercent() {
        // Rounds to the nearest whole percent; a NaN reading rounds to 0.
        return (int) Math.round(getCpuUsage());
    }

    public static int parseIntSafe(String str) {
        int result = 0;
        try {
            // Null or non-numeric input yields 0, so 0 cannot tell a parsed zero from a failure.
            result = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return result;
    }

    public static double getCpuUsage() {
        updateCpuUsage();
        return cpuUsage;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Runs the getprop command and returns only the first line of its output, or null when the
     * command cannot be run or reading fails.
     */
    public static String getSystemProperty(String key) {
        BufferedReader reader = null;
        String line = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = reader.readLine();
            reader.close();
        } catch (IOException ioe) {
            try {
                if (null != reader) {
                    reader.close();
                }
            } catch (IOException ioe2) {
            }
            line = null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ioe) {
            }
        }
        return line;
    }

    /**
     * The first line of /proc/stat is "cpu" followed by two spaces, so split(" ") leaves an empty
     * token at index 1; indexes 2 to 5 are user, nice, system and idle ticks. Example: previous
     * busy 1000 and idle 3000, current busy 1100 and idle 3300, gives 100*100/(100+300) = 25%. If
     * no ticks passed between calls, 0/0 gives NaN.
     */
    private static void updateCpuUsage() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            String[] toks = load.split(" ");

            long currTotalTicks = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4]);
            long currIdleTicks = Long.parseLong(toks[5]);
            cpuUsage = ((currTotalTicks - prevTotalTicks) * 100.0f / (currTotalTicks - prevTotalTicks + currIdleTicks - prevIdleTicks));
            // The current counts become the baseline for the next call.
            prevTotalTicks = currTotalTicks;
            prevIdleTicks = currIdleTicks;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static long parseLongSafe(String str) {
        long result = 0;
        try {
            // Same contract as parseIntSafe: 0 on null or unparseable input.
            result = Long.parseLong(str);
        } catch (Exception e) {
        }
        return result;
    }

    public static String md5(String string) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest depends on that encoding
            // for non-ASCII text.
            md.update(string.getBytes());
            byte b[] = md.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed, so -1 becomes 255 and prints as "ff".
                if (i < 0)
                    i += 256;
                // Pads single hex digits, e.g. 10 becomes "0a", so the result is always 32
                // characters, or "" if MD5 is unavailable.
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
