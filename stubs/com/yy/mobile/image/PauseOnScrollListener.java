// Stand-in for the host app's list scroll listener: pauses image loading while scrolling, resumes when idle.
package com.yy.mobile.image;

import android.widget.AbsListView;

import com.yy.mobile.imageloader.ImageLoader;

public class PauseOnScrollListener implements AbsListView.OnScrollListener {
    private final boolean mPauseOnScroll;
    private final boolean mPauseOnFling;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        mPauseOnScroll = pauseOnScroll;
        mPauseOnFling = pauseOnFling;
    }

    /** view may be null (RecyclerView callers have no AbsListView). */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            ImageLoader.resume();
        } else if ((scrollState == SCROLL_STATE_TOUCH_SCROLL && mPauseOnScroll)
                || (scrollState == SCROLL_STATE_FLING && mPauseOnFling)) {
            ImageLoader.pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll positions do not matter here; only state changes do.
    }
}
