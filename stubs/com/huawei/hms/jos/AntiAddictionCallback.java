// Stand-in for the HMS SDK: called when the anti-addiction prompt makes the player leave.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
	void onExit();
}
