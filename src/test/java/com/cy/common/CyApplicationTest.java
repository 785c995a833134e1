/*
 * Checks that Robolectric starts CyApplication as the manifest's Application and that
 * getAppContext returns that instance. It also checks that ChargeDatabase already holds its four
 * tables at start. It counts the sqlite_master table rows with those names, then writes one kv
 * pair and reads it back both through getKv and as a raw record.
 */
package com.cy.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CyApplicationTest {

    @Test
    public void startOpensChargeDatabaseWithItsTables() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CyApplication);
        assertSame(RuntimeEnvironment.getApplication(), CyApplication.getAppContext());
        assertEquals("4", ChargeDatabase.queryFirstString("select count(*) from sqlite_master where type=? and name in ('chargerecord','whitelist','batterypower','kv')", new String[]{"table"}));
        ChargeDatabase.putKv("plugged_ac", "70");
        assertEquals("70", ChargeDatabase.getKv("plugged_ac"));
        JsonBundle[] rows = ChargeDatabase.queryRecords("select value from kv where key=?", new String[]{"plugged_ac"});
        assertEquals(1, rows.length);
    }
}
