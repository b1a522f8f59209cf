// Stand-in for the HMS SDK: the player's age and real-name state (an adult with real name).
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {

	private final String openId;

	public PlayerExtraInfo(String openId) {
		this.openId = openId;
	}

	/**
	 * Fixed here, whereas HMS reports the player's actual state.
	 */
	public boolean getIsRealName() {
		return true;
	}

	public boolean getIsAdult() {
		return true;
	}

	public String getOpenId() {
		return openId;
	}

	public int getPlayerDuration() {
		return 0;
	}
}
