/*
 * Checks SpecialCalendar's leap-year rule, month lengths and the first-day offset used to lay out
 * a month grid.
 */
package com.cy.batterymanage.calender;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SpecialCalendarTest {

    @Test
    public void monthGridRules() {
        SpecialCalendar calendar = new SpecialCalendar();
        // 2000 is divisible by 400 and leap, 1900 by 100 but not 400 and not leap, 2024 by 4 only
        // and leap.
        assertTrue(calendar.isLeapYear(2000));
        assertFalse(calendar.isLeapYear(1900));
        assertTrue(calendar.isLeapYear(2024));
        // The leap flag comes first and months are 1-based: 2 is February, 11 November, 12
        // December.
        assertEquals(29, calendar.getDaysOfMonth(true, 2));
        assertEquals(28, calendar.getDaysOfMonth(false, 2));
        assertEquals(30, calendar.getDaysOfMonth(false, 11));
        assertEquals(31, calendar.getDaysOfMonth(false, 12));
        // 1 December 2026 is a Tuesday: two leading cells in a Sunday-first grid.
        assertEquals(2, calendar.getWeekdayOfMonth(2026, 12));
    }
}
