/*
 * Seeds the chargerecord table with rows for chosen months and days, then opens
 * ChargeRecordActivity. It checks the month's health and normal counts, the colour marker under
 * each day of the grid, today's highlight, and moving between months with the arrows and with a
 * swipe. cell finds a day in the grid that the activity's flipper shows, and marker reads that
 * day's marker colour, or 0 when the marker is hidden.
 */
package com.cy.batterymanagement;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.common.ChargeDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeRecordActivityTest {

    /**
     * Captured when the test object is built; month is made 1-based to match the shown text and
     * the record keys.
     */
    private final Calendar today = Calendar.getInstance();
    private final int year = today.get(Calendar.YEAR);
    private final int month = today.get(Calendar.MONTH) + 1;

    /**
     * Runs before and after each test so that no rows leak between tests or into other classes.
     */
    @Before
    @After
    public void noRecords() {
        // The database stays open across tests in one run.
        ChargeDatabase.execSql("delete from chargerecord");
    }

    /**
     * _yearmonth is the year followed by the unpadded month, built by string concatenation.
     */
    private static void record(String yearMonth, String day, String state) {
        ChargeDatabase.execSqlWithArgs("insert into chargerecord(_yearmonth,_day,_state) values(?,?,?)",
                new String[] { yearMonth, day, state });
    }

    private static String text(ChargeRecordActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The cell of a day of the shown month (Sunday first). */
    private static View cell(ChargeRecordActivity activity, int y, int m, int day) {
        shadowOf(Looper.getMainLooper()).idle();
        Calendar first = Calendar.getInstance();
        first.set(y, m - 1, 1);
        GridView grid = (GridView) activity.flipper.getCurrentView().findViewById(R.id.gridview);
        // DAY_OF_WEEK of the first is 1 for Sunday, so that value minus one is the number of blank
        // cells before day 1. For example, a month that starts on a Wednesday (4) puts day 5 at
        // index 3 + 4 = 7, less any cells scrolled off, since getChildAt counts only visible
        // children.
        View cell = grid.getChildAt(first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1 - grid.getFirstVisiblePosition());
        assertEquals(String.valueOf(day), ((TextView) cell.findViewById(R.id.tvtext)).getText().toString());
        return cell;
    }

    private static int marker(ChargeRecordActivity activity, int y, int m, int day) {
        View mark = cell(activity, y, m, day).findViewById(R.id.gridview_view);
        return mark.getVisibility() == View.VISIBLE ? ((ColorDrawable) mark.getBackground()).getColor() : 0;
    }

    @Test
    public void monthGridMarksRecordDaysAndToday() {
        String shown = "" + year + month;
        // Rows with state 1 count as health and rows with state 0 as normal: days 3 and 9 give 2
        // health, days 5, 5 and 9 give 3 normal, and day 9, which has both, is marked as health.
        record(shown, "3", "1");
        record(shown, "5", "0");
        record(shown, "5", "0");
        record(shown, "9", "1");
        record(shown, "9", "0");
        // The same month a year earlier, so this row must be neither counted nor marked.
        record("" + (year - 1) + month, "4", "1");
        ChargeRecordActivity activity = Robolectric.setupActivity(ChargeRecordActivity.class);

        assertEquals(year + "-" + month, text(activity, R.id.tv_month));
        assertEquals("2", text(activity, R.id.charge_record_healthrecord));
        assertEquals("3", text(activity, R.id.charge_record_normalrecord));
        int health = activity.getResources().getColor(R.color.now_dayhealth);
        int normal = activity.getResources().getColor(R.color.billow_above_yellow);
        assertEquals(health, marker(activity, year, month, 3));
        assertEquals(normal, marker(activity, year, month, 5));
        assertEquals(health, marker(activity, year, month, 9));
        assertEquals(0, marker(activity, year, month, 4));
        View todayText = cell(activity, year, month, today.get(Calendar.DAY_OF_MONTH)).findViewById(R.id.tvtext);
        assertEquals(activity.getResources().getColor(R.color.charge_calender_curday),
                ((ColorDrawable) todayText.getBackground()).getColor());
    }

    @Test
    public void arrowsAndSwipeChangeMonthAndJanuaryIsNotOctober() {
        int next = year + 1;
        // The keys for January and October of next year differ only in the trailing 1 versus 10,
        // and only the January row may count while January is shown.
        record("" + next + 1, "4", "0");
        record("" + next + 10, "7", "1");
        record("" + next + 11, "4", "1");
        ChargeRecordActivity activity = Robolectric.setupActivity(ChargeRecordActivity.class);

        // One click for each month from the current one through December lands on January of next
        // year; from November, for example, that is two clicks.
        for (int m = month; m <= 12; m++) {
            activity.findViewById(R.id.charge_calender_rightimg).performClick();
        }
        assertEquals(next + "-1", text(activity, R.id.tv_month));
        assertEquals("0", text(activity, R.id.charge_record_healthrecord));
        assertEquals("1", text(activity, R.id.charge_record_normalrecord));
        assertEquals(activity.getResources().getColor(R.color.billow_above_yellow), marker(activity, next, 1, 4));
        assertEquals(0, marker(activity, next, 1, 7));
        // After the move, the flipper holds only the view of the shown month.
        assertEquals(1, activity.flipper.getChildCount());

        // December of this year has no records, so its normal count is 0.
        activity.findViewById(R.id.charge_calender_leftimg).performClick();
        assertEquals(year + "-12", text(activity, R.id.tv_month));
        assertEquals("0", text(activity, R.id.charge_record_normalrecord));

        // A swipe to the left over the grid shows the next month again.
        View grid = activity.flipper.getCurrentView().findViewById(R.id.gridview);
        // A drag from x 400 to x 100 along one row, with moves in between, is read as a swipe to
        // the left.
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(next + "-1", text(activity, R.id.tv_month));
        assertEquals("1", text(activity, R.id.charge_record_normalrecord));
    }
}
