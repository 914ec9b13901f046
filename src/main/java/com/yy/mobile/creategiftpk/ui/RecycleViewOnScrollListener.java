package com.yy.mobile.creategiftpk.ui;

import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.image.PauseOnScrollListener;

/**
 * RecycleView Scroll 监听器
 */
public class RecycleViewOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Shared by every scroll state. RecyclerView states are turned into AbsListView state
     * constants so that this listener can handle them.
     */
    private PauseOnScrollListener mPauseOnScrollListener;

    public RecycleViewOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        mPauseOnScrollListener = new PauseOnScrollListener(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: //The RecyclerView is not currently scrolling
                // No AbsListView exists here, so null is passed as the view.
                mPauseOnScrollListener.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING: //The RecyclerView is currently being dragged by outside input such as user touch input
                mPauseOnScrollListener.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                break;
            case RecyclerView.SCROLL_STATE_SETTLING: //The RecyclerView is currently animating to a final position while not under outside control.
                mPauseOnScrollListener.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
