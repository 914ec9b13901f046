package com.yy.mobile.plugin.main.events;

import com.yymobile.core.user.UserInfo;

import java.util.List;

/**
 * Stand-in for the app's event that answers a basic user info request.
 */
public class IUserClient_onRequestBasicUserInfo_EventArgs {
    private final List<Long> userIdList;
    private final List<UserInfo> userInfoList;
    private final boolean isLocalData;
    private final String ctx;

    public IUserClient_onRequestBasicUserInfo_EventArgs(List<Long> userIdList, List<UserInfo> userInfoList, boolean isLocalData, String ctx) {
        this.userIdList = userIdList;
        this.userInfoList = userInfoList;
        this.isLocalData = isLocalData;
        this.ctx = ctx;
    }

    public List<Long> getUserIdList() {
        return userIdList;
    }

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }

    public boolean getIsLocalData() {
        return isLocalData;
    }

    public String getCtx() {
        return ctx;
    }
}
