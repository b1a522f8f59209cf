// Stand-in for HMS JOS init (a sign-in service, not rebuilt): answers HmsControl.init; with
// HmsControl.antiAddictionExit the player is made to leave and init never answers.
package com.huawei.hms.jos;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

import stub.HmsControl;

public class JosAppsClient {

	public Task<Void> init(final AppParams appParams) {
		if (HmsControl.antiAddictionExit) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					appParams.getAntiAddictionCallback().onExit();
				}
			});
			return new Task<Void>();
		}
		return HmsControl.answer(HmsControl.init, null);
	}
}
