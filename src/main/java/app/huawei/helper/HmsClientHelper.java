/*
 * Holds one HuaweiApiClient for the process. connect builds a fresh client from the activity and
 * starts its connection, replacing any earlier client, and isConnected stays false until connect
 * has been called.
 */
package app.huawei.helper;

import android.app.Activity;

import com.huawei.hms.api.HuaweiApiClient;

public class HmsClientHelper {

	private static HmsClientHelper instance;
	private HuaweiApiClient apiClient;

	public static synchronized HmsClientHelper getInstance() {
		if (instance == null) {
			instance = new HmsClientHelper();
		}
		return instance;
	}

	public void connect(Activity activity) {
		apiClient = new HuaweiApiClient.Builder(activity).build();
		apiClient.connect(activity);
	}

	public boolean isConnected() {
		return apiClient != null && apiClient.isConnected();
	}

	public HuaweiApiClient getApiClient() {
		return apiClient;
	}
}
