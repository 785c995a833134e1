/*
 * Feeds ElectricityManager a current profile that always reads 10 and steps the battery level
 * through its static levelChange. It sleeps between steps so the once-a-second sampler can run,
 * then reads back, through BatteryPowerRule, the energy kept for a level.
 */
package com.cy.batterymanage.logic.battery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The per-level energy that the remaining-time estimate sums, sampled once a second while
 * unplugged.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectricityManagerTest {

	@Test
	public void eachLevelStoresOnlyTheSamplesTakenWhileAtIt() throws Exception {
		ElectricCurrentProfile steady = new ElectricCurrentProfile() {
			@Override
			protected long getElectricCurrent() {
				return 10;
			}
		};
		new ElectricityManager(steady);
		Thread.sleep(500);
		ElectricityManager.levelChange(80, 0);
		Thread.sleep(2000);
		// the first drop is not saved: 80 was sampled only in part
		ElectricityManager.levelChange(79, 0);
		Thread.sleep(3000);
		ElectricityManager.levelChange(78, 0);
		// about three samples of 10 were taken at 79
		long stored = BatteryPowerRule.getCurrentLevelPower(78);
		// Three seconds of samples of 10 give about 30; the range allows one sample more or less
		// at either end.
		assertTrue("stored " + stored, stored >= 20 && stored <= 40);
	}
}
