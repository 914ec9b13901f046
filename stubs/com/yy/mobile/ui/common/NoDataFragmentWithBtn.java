// Stand-in for the host app's no-data status with a button: icon, tip and a button with its own listener.
package com.yy.mobile.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class NoDataFragmentWithBtn extends AbsStatusFragment {
    private String mBtnText;
    private View.OnClickListener mBtnListener;

    public static NoDataFragmentWithBtn newInstance(int drawable, String tips) {
        Bundle args = new Bundle();
        args.putInt("drawable", drawable);
        args.putString("tips", tips);
        NoDataFragmentWithBtn fragment = new NoDataFragmentWithBtn();
        fragment.setArguments(args);
        return fragment;
    }

    public void setBtnContent(String btnText, View.OnClickListener listener) {
        mBtnText = btnText;
        mBtnListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String tips = requireArguments().getString("tips");
        LinearLayout view = buildStatusView(requireArguments().getInt("drawable"), TextUtils.isEmpty(tips) ? "暂无数据" : tips);
        Button button = new Button(requireContext());
        button.setText(mBtnText);
        button.setOnClickListener(mBtnListener);
        view.addView(button);
        return view;
    }
}
