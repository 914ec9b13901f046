/*
 * Base component for gift-PK screens, with helpers that tie RxJava streams to the fragment
 * lifecycle and read the screen orientation.
 */
package com.yy.mobile.creategiftpk;

import android.content.res.Configuration;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import io.reactivex.Observable;

import java.security.InvalidParameterException;

public class PkBaseFragment extends Component {

    protected <T> Observable<T> register(Class<T> cls) {
        if (null == cls) {
            throw new InvalidParameterException("cls can not be null");
        }
        // Events of type cls from the shared RxBus stop once the fragment reaches DESTROY, so
        // subscribers need not dispose them by hand; a null class throws before anything
        // subscribes.
        return RxBus.getDefault().register(cls).compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY));
    }

    protected boolean isLandScape() {
        // Without an attached activity getResources would throw, so a detached fragment just
        // reports false.
        if (getActivity() != null) {
            return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return false;
    }

    protected <T> LifecycleTransformer<T> lifecycle(FragmentEvent event) {
        // Lets a subclass end a stream at any chosen fragment event, such as PAUSE, instead of the
        // DESTROY used by register.
        return RxLifecycle.bindUntilEvent(lifecycle(), event);
    }

}
