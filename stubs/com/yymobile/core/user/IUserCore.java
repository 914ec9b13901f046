package com.yymobile.core.user;

import java.util.List;

/**
 * Stand-in for the app's user service.
 */
public interface IUserCore {
    UserInfo getCacheUserInfoByUid(long uid);

    /** Answers later with IUserClient_onRequestBasicUserInfo_EventArgs on the bus. */
    void requestBasicUserInfo(List<Long> userIdList, boolean isRefresh);
}
