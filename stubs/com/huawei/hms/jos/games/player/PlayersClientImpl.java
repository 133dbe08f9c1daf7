// Stand-in for the HMS SDK class com.huawei.hms.jos.games.player.PlayersClientImpl.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.jos.games.PlayersClient;

public class PlayersClientImpl extends PlayersClient {
}
