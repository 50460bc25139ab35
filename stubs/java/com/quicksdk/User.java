/*
 * Stand-in for the QuickSDK account and payment SDK, which is not rebuilt here:
 * login signs in the account that a run has handed it with setAccount, or fails with none;
 * the reported role is kept where a run can read it.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
    private static final User instance = new User();

    private UserInfo account;
    private GameRoleInfo roleInfo;
    private boolean isCreateRole;

    public static User getInstance() {
        return instance;
    }

    public void setAccount(UserInfo account) {
        this.account = account;
    }

    public void login(Activity activity) {
        if (account == null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed("no account", "");
        } else {
            QuickSDK.getInstance().getLoginNotifier().onSuccess(account);
        }
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        this.roleInfo = roleInfo;
        this.isCreateRole = isCreateRole;
    }

    public GameRoleInfo getRoleInfo() { return roleInfo; }
    public boolean isCreateRole() { return isCreateRole; }
}
