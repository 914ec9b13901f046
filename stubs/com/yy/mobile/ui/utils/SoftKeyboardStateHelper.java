// Stand-in for the host app's keyboard watcher: tells listeners when the soft keyboard opens or closes.
package com.yy.mobile.ui.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

public class SoftKeyboardStateHelper {
    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> mListeners = new ArrayList<>();
    private final View mRootView;
    private boolean mOpened;

    public SoftKeyboardStateHelper(View rootView) {
        mRootView = rootView;
        // The keyboard counts as open when more than 100dp of the root lies below the visible frame.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int hidden = mRootView.getRootView().getHeight() - r.bottom;
                boolean open = hidden > DensityUtil.dip2px(mRootView.getContext(), 100);
                if (open == mOpened) {
                    return;
                }
                mOpened = open;
                for (SoftKeyboardStateListener l : new ArrayList<>(mListeners)) {
                    if (open) {
                        l.onSoftKeyboardOpened(hidden);
                    } else {
                        l.onSoftKeyboardClosed();
                    }
                }
            }
        });
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }
}
