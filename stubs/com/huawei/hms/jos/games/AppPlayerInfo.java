// Stand-in for the HMS SDK class com.huawei.hms.jos.games.AppPlayerInfo.
package com.huawei.hms.jos.games;

public class AppPlayerInfo {
    public String area, rank, role, sociaty, playerId;
}
