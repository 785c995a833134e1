/*
 * Holds one static listener; notifyStatus packs percent, charging and trickle flags into a
 * JsonBundle for it, and does nothing while no listener is set.
 */
package com.cy.common;

public class BatteryStatusNotifier {
	private static ResultCallback listener;
	public static void notifyStatus(int percent,boolean isCharge,boolean isTrickle){
		if(listener != null){
			JsonBundle result = new JsonBundle();
			result.putInt("percent", percent);
			result.putBoolean("supplyState", isCharge);
			result.putBoolean("trickleState", isTrickle);
			listener.result(result);
		}
	}
	public static void setListener(ResultCallback _listener){
		listener  = _listener;
	}
}
