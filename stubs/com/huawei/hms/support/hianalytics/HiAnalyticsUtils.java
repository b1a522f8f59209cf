// Stand-in for the HMS analytics kit (not rebuilt): its log switch.
package com.huawei.hms.support.hianalytics;

public class HiAnalyticsUtils {

	private static final HiAnalyticsUtils instance = new HiAnalyticsUtils();
	private boolean logEnabled;

	public static HiAnalyticsUtils getInstance() {
		return instance;
	}

	public void enableLog() {
		// Only sets a flag that nothing reads, unlike HMS, which turns on analytics logging.
		logEnabled = true;
	}
}
