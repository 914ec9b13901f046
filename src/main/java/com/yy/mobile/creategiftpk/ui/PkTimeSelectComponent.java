/*
 * Pops up a bottom-anchored dialog with a wheel of PK durations and reports the chosen number of
 * seconds on RxBus. onCreateDialog shapes the window: fullscreen, dimmed, and immersive in
 * landscape. onCreateView builds the wheel and its two buttons, and OK parses the selected label
 * before posting a close_time_picker PkComponentBridge. When the fragment is destroyed, whether
 * through OK, cancel or an outside touch, onDestroy posts an OnSetGiftPkSystemUiVisibilityEvent.
 */
package com.yy.mobile.creategiftpk.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.mobile.RxBus;
import com.yy.mobile.creategiftpk.PkComponentBridge;
import com.yy.mobile.creategiftpk.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.widget.wheelview.WheelView;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PkTimeSelectComponent extends BasePopupComponent {
    private WheelView wheelView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside dismisses the picker without posting a time. The title request that
        // follows is accepted because DialogFragment sets the dialog's content only after this
        // method returns.
        dialog.setCanceledOnTouchOutside(true);
        // remove the dialog's title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set the dialog show and dismiss animation
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        // In landscape, the decor view hides the status and navigation bars with sticky immersive
        // flags, and the width is capped at the shorter screen side (1080 on a 2340x1080 screen),
        // so the sheet keeps its portrait width at the right edge. In portrait it spans the full
        // width.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            Point point = new Point();
            ResolutionUtils.getScreenSize(getContext(), point);
            dialog.getWindow().setLayout(Math.min(point.x, point.y), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dims what lies behind the dialog to 55 percent, using the FLAG_DIM_BEHIND flag added
        // above.
        lp.dimAmount = 0.55f;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_pk_select_time, container, false);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        rootView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label such as "600s" loses its suffix to become "600", which parses to 600.
                // wheelView is read here at click time, so assigning it after these listeners are
                // set works.
                int second = StringUtils.safeParseInt(wheelView.getSeletedItem().replace("s", ""));

                RxBus.getDefault().post(new PkComponentBridge("close_time_picker", second));
                dismissAllowingStateLoss();

            }
        });
        wheelView = rootView.findViewById(R.id.time_selector);
        wheelView.setOffset(3);
        wheelView.setItems(getData());
        wheelView.setSeletion(2);
        return rootView;
    }

    /**
     * Labels must keep the number-then-s form, since the OK handler strips the s and parses what
     * is left.
     */
    private List<String> getData() {
        return new ArrayList<String>() {
            {
                add("90s");
                add("120s");
                add("300s");
                add("600s");
                add("1200s");
                add("1800s");
                add("3600s");
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RxBus.getDefault().post(new OnSetGiftPkSystemUiVisibilityEvent());
    }
}
