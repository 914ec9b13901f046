package com.yymobile.core.user;

/**
 * Stand-in for the app's user info: uid and nickname.
 */
public class UserInfo {
    public long userId;
    public String nickName;

    public UserInfo(long userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }
}
