package com.yymobile.core.user;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's user service: a local cache, and the users the user server knows. A
 * request is answered later on the main looper, as a reply from the server, with the users it
 * knows; they are cached then.
 */
public class UserCoreImpl implements IUserCore {
    private final Map<Long, UserInfo> cache = new ConcurrentHashMap<>();
    private final Map<Long, UserInfo> server = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The host's data: a user the server knows, already in the local cache or not. */
    public void putUser(UserInfo info, boolean cached) {
        server.put(info.userId, info);
        if (cached) {
            cache.put(info.userId, info);
        }
    }

    @Override
    public UserInfo getCacheUserInfoByUid(long uid) {
        return cache.get(uid);
    }

    @Override
    public void requestBasicUserInfo(final List<Long> userIdList, boolean isRefresh) {
        final List<Long> ids = new ArrayList<>(userIdList);
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<UserInfo> infos = new ArrayList<>();
                for (Long id : ids) {
                    UserInfo info = server.get(id);
                    if (info != null) {
                        cache.put(id, info);
                        infos.add(info);
                    }
                }
                RxBus.getDefault().post(new IUserClient_onRequestBasicUserInfo_EventArgs(ids, infos, false, ""));
            }
        });
    }
}
