package com.quicksdk.entity;

/** Stand-in for QuickSDK's GameRoleInfo, the role that a sign-in service is told of. */
public class GameRoleInfo {
    private String serverID;
    private String serverName;
    private String gameRoleName;
    private String gameRoleID;
    private String gameUserLevel;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameUserLevel(String gameUserLevel) {
        this.gameUserLevel = gameUserLevel;
    }

    public String getGameUserLevel() {
        return gameUserLevel;
    }

    /**
     * These setters keep nothing in this stub, unlike QuickSDK's GameRoleInfo, which keeps each
     * for the role that it reports.
     */
    public void setVipLevel(String vipLevel) {
    }

    public void setGameBalance(String gameBalance) {
    }

    public void setPartyName(String partyName) {
    }

    public void setRoleCreateTime(String roleCreateTime) {
    }

    public void setPartyId(String partyId) {
    }

    public void setGameRoleGender(String gameRoleGender) {
    }

    public void setGameRolePower(String gameRolePower) {
    }

    public void setPartyRoleId(String partyRoleId) {
    }

    public void setPartyRoleName(String partyRoleName) {
    }

    public void setProfessionId(String professionId) {
    }

    public void setProfession(String profession) {
    }

    public void setFriendlist(String friendlist) {
    }
}
