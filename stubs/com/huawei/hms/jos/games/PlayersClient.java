// Stand-in for the HMS game service (a sign-in service, not rebuilt): answers HmsControl.player and
// HmsControl.extraInfo; the player is an adult with real name.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

import stub.HmsControl;

public class PlayersClient {

	public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
		return HmsControl.answer(HmsControl.player, new Player("player-1", String.valueOf(System.currentTimeMillis())));
	}

	public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
		return HmsControl.answer(HmsControl.extraInfo, new PlayerExtraInfo("player-1"));
	}
}
