// Stand-in for the HMS game API (a sign-in service, not rebuilt): the player's certification (an adult).
package com.huawei.hms.support.api.game;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

public class HuaweiGame {

	public static final GameApi HuaweiGameApi = new GameApi();

	public static class GameApi {

		public PendingResult<PlayerCertificationInfo> getPlayerCertificationInfo(HuaweiApiClient client) {
			// The client is ignored and the answer is always success with adult 1, unlike HMS,
			// which asks its service.
			return new PendingResult<PlayerCertificationInfo>(new PlayerCertificationInfo(new Status(0, null), 1));
		}
	}
}
