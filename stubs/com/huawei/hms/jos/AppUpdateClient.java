// Stand-in for the HMS update check (a store service, not rebuilt): offers an update only when
// HmsControl.update is set; the update dialog is a plain AlertDialog.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import stub.HmsControl;

public class AppUpdateClient {

	public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
		Intent intent = new Intent();
		intent.putExtra("status", HmsControl.update ? 7 : 3);
		if (HmsControl.update) {
			intent.putExtra("updatesdk_update_info", new ApkUpgradeInfo("2.0"));
		}
		callBack.onUpdateInfo(intent);
	}

	public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
		// Ignores forceUpdate and offers only Later, whereas HMS shows its own update dialog.
		new AlertDialog.Builder(context).setTitle("New version " + info.getVersion_())
				.setNegativeButton("Later", null).show();
	}
}
