// Stand-in for the host app's reload status: icon and tip; a tap calls the load listener.
package com.yy.mobile.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ReloadFragment extends AbsStatusFragment {
    public static ReloadFragment newInstance(int drawable, int tips) {
        Bundle args = new Bundle();
        args.putInt("drawable", drawable);
        args.putInt("tips", tips);
        ReloadFragment fragment = new ReloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int tips = requireArguments().getInt("tips");
        View view = buildStatusView(requireArguments().getInt("drawable"), tips > 0 ? getString(tips) : "加载失败，点击重试");
        view.setOnClickListener(v -> {
            if (mLoadListener != null) {
                mLoadListener.onClick(v);
            }
        });
        return view;
    }
}
