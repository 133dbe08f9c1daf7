// Stand-in for the HMS SDK type com.huawei.hms.jos.games.PlayersClient: one local player,
// real-name verified and adult unless a test sets otherwise with the setters.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

public class PlayersClient {
    private static final String PLAYER_ID = "local-player", NAME = "Player";
    private static boolean realName = true, adult = true;

    /** Test hook: whether the player is real-name verified. */
    public static void setRealName(boolean value) {
        realName = value;
    }

    /** Test hook: whether the player is an adult. */
    public static void setAdult(boolean value) {
        adult = value;
    }

    public Task<Player> getCurrentPlayer() {
        return new Task<>(new Player(PLAYER_ID, NAME), null);
    }

    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        return new Task<>("{\"transactionId\":\"" + eventId + "\"}", null);
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String sessionId) {
        return new Task<>(new PlayerExtraInfo(PLAYER_ID, realName, adult), null);
    }

    public Task<Void> savePlayerInfo(AppPlayerInfo info) {
        return new Task<>(null, null);
    }
}
