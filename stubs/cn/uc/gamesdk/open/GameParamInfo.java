// Stand-in for the UC game SDK (a sign-in and billing service that no registry serves).
package cn.uc.gamesdk.open;

public class GameParamInfo {
	public int gameId, serverId;
	public UCOrientation orientation;

	public void setGameId(int gameId) { this.gameId = gameId; }
	public void setServerId(int serverId) { this.serverId = serverId; }
	public void setOrientation(UCOrientation orientation) { this.orientation = orientation; }
}
