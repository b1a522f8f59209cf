// Stand-in for the HMS update SDK: the update check's answers.
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
	void onUpdateInfo(Intent intent);

	void onMarketInstallInfo(Intent intent);

	void onMarketStoreError(int responseCode);

	void onUpdateStoreError(int responseCode);
}
