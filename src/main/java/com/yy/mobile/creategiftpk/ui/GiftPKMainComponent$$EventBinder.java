/*
 * Subscribes the fragment below to the RxBus user-info event through the inherited consumer and
 * forwards each matching event to its onRequestBasicUserInfo. Any throw from that handler goes to
 * BusEventErrorHandler.
 */
package com.yy.mobile.creategiftpk.ui;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GiftPKMainComponent$$EventBinder extends EventProxy<GiftPKMainComponent> {

    @Override
    public void bindEvent(GiftPKMainComponent target) {
        // The compareAndSet lets only the first bind set the target and add a subscription, so a
        // repeated bind call adds no second one.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestBasicUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    public void projectEventConsume(Object event) {
        // Events that arrive while the bound flag is false are dropped before the type check.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IUserClient_onRequestBasicUserInfo_EventArgs) {
            try {
                target.onRequestBasicUserInfo((IUserClient_onRequestBasicUserInfo_EventArgs) event);
            } catch (Throwable e) {
                BusEventErrorHandler.handleThrow(target,"onRequestBasicUserInfo",event,e);
            }
        }
    }
}
