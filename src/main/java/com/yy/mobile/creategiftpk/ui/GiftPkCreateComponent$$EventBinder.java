/*
 * Delivers each OnSetGiftPkSystemUiVisibilityEvent from the default RxBus to
 * GiftPkCreateComponent.onSetGiftPkSystemUiVisibility once bindEvent has stored the target and
 * subscribed. A Throwable from the handler goes to BusEventErrorHandler, together with the method
 * name, instead of back to the bus.
 */
package com.yy.mobile.creategiftpk.ui;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GiftPkCreateComponent$$EventBinder extends EventProxy<GiftPkCreateComponent> {
    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof OnSetGiftPkSystemUiVisibilityEvent) {
                try {
                    target.onSetGiftPkSystemUiVisibility((OnSetGiftPkSystemUiVisibilityEvent) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.handleThrow(target, "onSetGiftPkSystemUiVisibility", event, e);
                }
            }
        }
    }

    @Override
    public void bindEvent(GiftPkCreateComponent target) {
        // Only the first call while the flag is false stores the target and subscribes, so a
        // repeated call while bound adds no second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(OnSetGiftPkSystemUiVisibilityEvent.class, true).subscribe(mProjectConsumer));
        }
    }
}
