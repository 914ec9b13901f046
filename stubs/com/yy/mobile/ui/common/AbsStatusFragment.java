// Stand-in for the host app's status fragment base: load listener, network toast, and the shared icon-and-tip view.
package com.yy.mobile.ui.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.NetworkUtils;

public abstract class AbsStatusFragment extends Fragment {
    protected View.OnClickListener mLoadListener;

    public void setListener(View.OnClickListener listener) {
        mLoadListener = listener;
    }

    /** True when the network is up, else shows the network toast. */
    protected boolean checkNetToast() {
        if (NetworkUtils.isNetworkStrictlyAvailable(getActivity())) {
            return true;
        }
        SingleToastUtil.showToast(getContext(), "网络不给力，请检查网络设置");
        return false;
    }

    /** A centred column: the icon when drawable > 0, then the tip in light grey (shown on dark pages). */
    protected LinearLayout buildStatusView(int drawable, CharSequence tip) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        if (drawable > 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(drawable);
            root.addView(icon);
        }
        TextView text = new TextView(context);
        text.setText(tip);
        text.setTextColor(0xFFCCCCCC);
        root.addView(text);
        return root;
    }
}
