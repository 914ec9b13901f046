package com.yy.mobile.host;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.micinfo.ChannelMicCoreImpl;
import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.android.sniper.apt.darts.creategiftpk$$$DartsFactory$$$proxy;
import com.yy.mobile.creategiftpk.Utils;
import com.yy.mobile.creategiftpk.ui.GiftPkCreateComponent;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.liveapi.gift.GiftServiceApiImpl;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.ent.ProtosMapper;
import com.yymobile.core.ent.PkServerStandIn;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserCoreImpl;
import com.yymobile.core.user.UserInfo;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Example host, standing in for the app that loads the plug-in: a channel in mic-queue mode with
 * three anchors (the first one's nickname in the user cache, the second one's known only to the
 * user server, the third one's given with the mic queue), a gift list, the stand-in PK server,
 * the plug-in's service factory, and the create panel shown. Closing the plug-in finishes this
 * activity.
 */
public class ExampleHostActivity extends FragmentActivity implements PluginCenterApi {
    public static final String TAG_CREATE = "gift_pk_create";
    public final UserCoreImpl userCore = new UserCoreImpl();
    public final GiftServiceApiImpl giftService = new GiftServiceApiImpl();
    public long closedPluginId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChannelApi.Factory.get().join(new ChannelInfo(87654321L, 2001L, ChannelInfo.ChannelMode.MicQueue_Mode),
                new ArrayList<>(Arrays.asList(new MicTopInfo(1001L, null), new MicTopInfo(1002L, null), new MicTopInfo(1003L, "绿小竹"))));
        userCore.putUser(new UserInfo(1001L, "蓝小鲸"), true);
        userCore.putUser(new UserInfo(1002L, "黄小鹂"), false);
        ICoreManagerBase.registerCore(IChannelMicCore.class, new ChannelMicCoreImpl());
        ICoreManagerBase.registerCore(IUserCore.class, userCore);
        giftService.setServerConfig(Arrays.asList(gift(1001, "玫瑰"), gift(1003, "火箭"), gift(1006, "跑车"), gift(1008, "城堡")), true);
        CoreApiManager.getInstance().registerApi(IGiftServiceApi.class, giftService);
        CoreApiManager.getInstance().registerApi(PluginCenterApi.class, this);
        ProtosMapper.attachServer(new PkServerStandIn());
        ICoreManagerBase.registerDartsFactory(new creategiftpk$$$DartsFactory$$$proxy());
        Utils.showPopupComponent(this, getSupportFragmentManager(), GiftPkCreateComponent.class, TAG_CREATE);
    }

    private static ExternalPaidGiftConfig gift(int type, String name) {
        ExternalPaidGiftConfig gift = new ExternalPaidGiftConfig();
        gift.type = type;
        gift.name = name;
        return gift;
    }

    @Override
    public void closePlugin(long pluginId) {
        closedPluginId = pluginId;
        finish();
    }
}
