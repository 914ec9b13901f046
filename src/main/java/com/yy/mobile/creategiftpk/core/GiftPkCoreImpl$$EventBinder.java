/*
 * Routes RxBus events to GiftPkCoreImpl: bindEvent subscribes to
 * IAuthClient_onStopGiftPk_EventArgs and keeps the subscription in the inherited list, and
 * projectEventConsume forwards each matching event to target.onStopGiftPk.
 */
package com.yy.mobile.creategiftpk.core;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onStopGiftPk_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GiftPkCoreImpl$$EventBinder extends EventProxy<GiftPkCoreImpl> {

    public void projectEventConsume(Object object) {
        // invoke is set only by a successful bind, so events arriving while unbound are dropped.
        if (invoke.get()) {
            if (object instanceof IAuthClient_onStopGiftPk_EventArgs) {
                try {
                    target.onStopGiftPk((IAuthClient_onStopGiftPk_EventArgs)object);
                } catch (Throwable throwable) {
                    // A throwing handler is reported to the error handler instead of propagating
                    // into the bus subscription.
                    BusEventErrorHandler.handleThrow(target, "onStopGiftPk", object, throwable);
                }
            }
        }
    }

    @Override
    public void bindEvent(GiftPkCoreImpl target) {
        // compareAndSet turns a second bind into a no-op, so the bus is not subscribed twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onStopGiftPk_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
