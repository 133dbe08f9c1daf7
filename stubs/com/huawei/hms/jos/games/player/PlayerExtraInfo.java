// Stand-in for the HMS SDK class com.huawei.hms.jos.games.player.PlayerExtraInfo.
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final String playerId;
    private final boolean realName, adult;

    public PlayerExtraInfo(String playerId, boolean realName, boolean adult) {
        this.playerId = playerId;
        this.realName = realName;
        this.adult = adult;
    }

    public String getPlayerId() {
        return playerId;
    }

    public boolean getIsRealName() {
        return realName;
    }

    public boolean getIsAdult() {
        return adult;
    }

    public int getPlayerDuration() {
        return 0;
    }
}
