// Stand-in for the HMS float window (a game service's view, not rebuilt): records in HmsControl.floatWindowShown.
package com.huawei.hms.jos.games.buoy;

import stub.HmsControl;

public class BuoyClient {

	public void showFloatWindow() {
		// Sets a flag and draws nothing.
		HmsControl.floatWindowShown = true;
	}

	public void hideFloatWindow() {
		HmsControl.floatWindowShown = false;
	}
}
