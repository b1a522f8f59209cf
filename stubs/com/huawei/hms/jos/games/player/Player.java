// Stand-in for the HMS SDK: the signed-in player, signed with HmsControl.playerKey as the game server checks it.
package com.huawei.hms.jos.games.player;

import stub.HmsControl;
import stub.LoginCheckServer;

public class Player {

	private final String playerId;
	private final String signTs;

	public Player(String playerId, String signTs) {
		this.playerId = playerId;
		this.signTs = signTs;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getOpenId() {
		return playerId;
	}

	public String getSignTs() {
		return signTs;
	}

	public String getPlayerSign() {
		return LoginCheckServer.sign(HmsControl.playerKey, playerId, signTs);
	}

	public int getLevel() {
		// Always level 1, unlike HMS, which reports the player's real level.
		return 1;
	}

	@Override
	public String toString() {
		return "Player{" + playerId + "}";
	}
}
