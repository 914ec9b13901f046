/*
 * Gives gift-PK popup components the same RxBus subscription helper as PkBaseFragment: a stream of
 * the requested event class ends when the component reaches DESTROY, and a null class throws
 * InvalidParameterException.
 */
package com.yy.mobile.creategiftpk;

import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;

import io.reactivex.Observable;

import java.security.InvalidParameterException;

public class PkBasePopupComponent extends BasePopupComponent {

    protected <T> Observable<T> register(Class<T> cls) {
        if (null == cls) {
            throw new InvalidParameterException("cls can not be null");
        }
        return RxBus.getDefault().register(cls).compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY));
    }
}
