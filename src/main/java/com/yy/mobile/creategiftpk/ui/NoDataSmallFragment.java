/*
 * Shows an empty-list placeholder with an icon and a tip, and turns a tap on it into a reload
 * request. The icon and tip are resolved in onCreateView from saved state first, then from the
 * arguments set by newInstance, and then from defaults. onSaveInstanceState writes the resolved
 * pair back, so a recreated fragment shows the same content. Taps anywhere on the view go to
 * mSelfListener, which checks the network before handing the click to the inherited mLoadListener.
 */
package com.yy.mobile.creategiftpk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.creategiftpk.R;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.util.NetworkUtils;

public class NoDataSmallFragment extends AbsStatusFragment {
    public static final String TIP_PARAM = "TIP_PARAM";
    public static final String DRAWABLE_PARAM = "DRAWABLE_PARAM";
    private CharSequence mTip;
    private int mDrawable;

    /**
     * Sets no arguments, so onCreateView falls back to the default tip and icon.
     */
    public static NoDataSmallFragment newInstance() {
        return new NoDataSmallFragment();
    }

    /**
     * A null or empty tips and a drawable of zero or less are both accepted here; onCreateView
     * replaces them with the defaults.
     */
    public static NoDataSmallFragment newInstance(int drawable, CharSequence tips) {
        Bundle args = new Bundle();
        args.putCharSequence(TIP_PARAM, tips);
        args.putInt(DRAWABLE_PARAM, drawable);
        NoDataSmallFragment fragment = new NoDataSmallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mCache = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_no_data_layout, container, false);
        mCache.setOnClickListener(mSelfListener);
        if (savedInstanceState != null) {
            mTip = savedInstanceState.getCharSequence(TIP_PARAM);
            mDrawable = savedInstanceState.getInt(DRAWABLE_PARAM, R.drawable.icon_neirongkong);
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mTip = arguments.getCharSequence(TIP_PARAM);
                mDrawable = arguments.getInt(DRAWABLE_PARAM, R.drawable.icon_neirongkong);
            } else {
                mTip = getString(R.string.no_list_data);
                mDrawable = R.drawable.icon_neirongkong;
            }
        }
        // Saved state or arguments may still carry an empty tip. For example,
        // StateLayout.showNoData(0, 0) passes "", so this step swaps in the default text, and a
        // drawable of 0 becomes the default icon just below.
        if (mTip == null || mTip.length() <= 0) {
            mTip = getString(R.string.no_list_data);
        }
        if (mDrawable <= 0) {
            mDrawable = R.drawable.icon_neirongkong;
        }
        RecycleImageView imgView = mCache.findViewById(R.id.no_data_icon);
        if (imgView != null) {
            ImageLoader.loadImageResource(mDrawable, imgView, ImageConfig.fullImageConfig());
            imgView.setImageDrawable(getResources().getDrawable(mDrawable));
        }
        TextView mTipView = mCache.findViewById(R.id.no_data_text);
        mTipView.setText(mTip);
        return mCache;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the already-resolved values, which onCreateView reads ahead of the arguments.
        outState.putCharSequence(TIP_PARAM, mTip);
        outState.putInt(DRAWABLE_PARAM, mDrawable);
    }

    private View.OnClickListener mSelfListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Without a network, the tap only shows the toast from checkNetToast and the load
            // listener is not called.
            if (!NetworkUtils.isNetworkStrictlyAvailable(getActivity())) {
                checkNetToast();
                return;
            } else {
                if (mLoadListener != null) {
                    mLoadListener.onClick(v);
                }
            }
        }
    };
}
