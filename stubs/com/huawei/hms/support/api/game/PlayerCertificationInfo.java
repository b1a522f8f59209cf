// Stand-in for the HMS SDK: whether the player is an adult (1), under age (0) or unknown (-1).
package com.huawei.hms.support.api.game;

import com.huawei.hms.support.api.client.Status;

public class PlayerCertificationInfo {

	private final Status status;
	private final int adult;

	public PlayerCertificationInfo(Status status, int adult) {
		this.status = status;
		this.adult = adult;
	}

	public Status getStatus() {
		return status;
	}

	public int hasAdault() {
		return adult;
	}
}
