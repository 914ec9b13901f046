/*
 * Delivers two bus event types to GiftPkSelectTeamComponent:
 * IMicClient_onMicOderLineUserInfo_EventArgs goes to onMicOderLineUserInfo, and
 * IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs goes to onAudienceQueryTopMicInfo.
 * bindEvent subscribes one shared consumer to both streams. Events are dropped while the flag is
 * clear, and a handler's Throwable is handed to BusEventErrorHandler with the method name.
 */
package com.yy.mobile.creategiftpk.ui;

import com.duowan.mobile.basemedia.api.event.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMicClient_onMicOderLineUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GiftPkSelectTeamComponent$$EventBinder extends EventProxy<GiftPkSelectTeamComponent> {
    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IMicClient_onMicOderLineUserInfo_EventArgs) {
                try {
                    target.onMicOderLineUserInfo((IMicClient_onMicOderLineUserInfo_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.handleThrow(target, "onMicOderLineUserInfo", event, e);
                }
            }
            // This is a separate check rather than an else-if, so an object that is an instance of
            // both types reaches both handlers.
            if (event instanceof IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs) {
                try {
                    target.onAudienceQueryTopMicInfo((IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.handleThrow(target, "onAudienceQueryTopMicInfo", event, e);
                }
            }
        }
    }

    @Override
    public void bindEvent(GiftPkSelectTeamComponent target) {
        // Both subscriptions are added to mSniperDisposableList together; a repeated call while
        // bound adds neither.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IMicClient_onMicOderLineUserInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
