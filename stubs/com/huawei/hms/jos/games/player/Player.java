// Stand-in for the HMS SDK class com.huawei.hms.jos.games.player.Player.
package com.huawei.hms.jos.games.player;

public class Player {
    private final String playerId, displayName;

    public Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getLevel() {
        return 1;
    }

    public String getSignTs() {
        return "";
    }

    public String getPlayerSign() {
        return "";
    }
}
