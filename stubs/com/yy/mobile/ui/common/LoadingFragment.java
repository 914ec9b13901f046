// Stand-in for the host app's loading status: a spinner and a tip.
package com.yy.mobile.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class LoadingFragment extends AbsStatusFragment {
    public static LoadingFragment newInstance(int drawable, int tips) {
        Bundle args = new Bundle();
        args.putInt("drawable", drawable);
        args.putInt("tips", tips);
        LoadingFragment fragment = new LoadingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int drawable = requireArguments().getInt("drawable");
        int tips = requireArguments().getInt("tips");
        LinearLayout view = buildStatusView(0, tips > 0 ? getString(tips) : "加载中...");
        ProgressBar bar = new ProgressBar(requireContext());
        if (drawable > 0) {
            bar.setIndeterminateDrawable(requireContext().getDrawable(drawable));
        }
        view.addView(bar, 0);
        return view;
    }
}
