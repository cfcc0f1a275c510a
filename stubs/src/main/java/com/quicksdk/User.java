package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for QuickSDK's User, a sign-in service: login signs in only the account that a test's
 * own call gave it, and fails otherwise.
 */
public class User {
    private static final User sInstance = new User();
    private UserInfo account;
    private GameRoleInfo roleInfo;
    private boolean roleCreated;

    public static User getInstance() {
        return sInstance;
    }

    /** A test's call: the account that the player enters at the next login. */
    public void setAccount(String uid, String token) {
        account = new UserInfo(uid, token);
    }

    /** A test's call: the player switches to another account in the SDK's own screen. */
    public void switchAccount(String uid, String token) {
        setAccount(uid, token);
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(account);
    }

    /**
     * Answers at once here, where QuickSDK opens its sign-in screen first.
     */
    public void login(Activity activity) {
        if (account != null) {
            QuickSDK.getInstance().loginNotifier.onSuccess(account);
        } else {
            QuickSDK.getInstance().loginNotifier.onFailed("-1", "no account");
        }
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    /**
     * Only keeps the role here, where QuickSDK reports it to the channel's server.
     */
    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean create) {
        roleInfo = info;
        roleCreated = create;
    }

    public GameRoleInfo getGameRoleInfo() {
        return roleInfo;
    }

    public boolean isRoleCreated() {
        return roleCreated;
    }
}
