/*
 * Shows the gift PK creation flow as a non-cancelable popup anchored bottom-right and sized by the
 * screen's shorter side. Its steps run as child fragments inside layout_pk_main. PkComponentBridge
 * commands posted on the bus drive it: they swap the team selection fragment in and out, toggle a
 * loading overlay and report the server result of starting a PK, and the close and success paths
 * dismiss the panel. A bound event re-applies immersive system UI flags in landscape, and
 * destroying the panel clears the shared IGiftPkCore data.
 */
package com.yy.mobile.creategiftpk.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.creategiftpk.PkBasePopupComponent;
import com.yy.mobile.creategiftpk.PkComponentBridge;
import com.yy.mobile.creategiftpk.R;
import com.yy.mobile.creategiftpk.Utils;
import com.yy.mobile.creategiftpk.core.IGiftPkCore;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class GiftPkCreateComponent extends PkBasePopupComponent {

    private View mRootView;
    
    /**
     * TAG_MAIN marks the first step placed by initViews. TAG_SELECT marks the team selection
     * fragment, which is both loaded and later hidden by this tag.
     */
    static final String TAG_MAIN = "fragment_main";
    static final String TAG_SELECT = "fragment_selelct";

    /**
     * Shown on start_pk_loading and hidden again on start_pk_to_server or start_pk_timeout.
     */
    private View layoutLoading;
    private EventBinder mEventBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Touches outside the window don't close the panel.
        dialog.setCanceledOnTouchOutside(false);
        // The fragment's own flag, which it applies to the dialog after onCreateDialog.
        setCancelable(false);
        // Window features must be requested before any content is set on the dialog, and none has
        // been set at this point.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_dialog_animation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Both orientations size the panel from the shorter screen side. With a 2340x1080 screen,
        // landscape gives a 1080-wide, full-height panel on the right, and portrait gives a
        // full-width panel 1080 tall at the bottom.
        Point screenSize = new Point();
        ResolutionUtils.getScreenSize(getContext(), screenSize);

        int orientation = getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            dialog.getWindow().setLayout(Math.min(screenSize.x, screenSize.y), WindowManager.LayoutParams.MATCH_PARENT);
            // Landscape also hides the status and navigation bars; onSetGiftPkSystemUiVisibility
            // re-applies the same flags.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, Math.min(screenSize.x, screenSize.y));
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes Back key events with repeat count zero, which covers both down and up
                // of a single press, so they never reach the dialog's default handling. Repeats
                // and other keys fall through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_gift_pk_create, container, false);
        initViews();
        return mRootView;
    }

    private void initViews() {
        // Allowing state loss lets this commit run even after the host's state was saved, at the
        // risk of the transaction being lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.layout_pk_main, GiftPKMainComponent.instance(), TAG_MAIN).commitAllowingStateLoss();
        layoutLoading = mRootView.findViewById(R.id.layout_loading);

        // Commands are handled on the main thread because every branch touches views, fragments or
        // toasts.
        register(PkComponentBridge.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PkComponentBridge>() {
            @Override
            public void accept(@NonNull PkComponentBridge pkComponentBridge) {
                try {
                    if ("close_pk_selected".equals(pkComponentBridge.command)) {
                        Utils.hideComponent(getActivity(), getChildFragmentManager(), TAG_SELECT);
                    }
                    else if ("close_pk".equals(pkComponentBridge.command)) {
                        dismissAllowingStateLoss();
                        // The plugin API is looked up twice. When it is absent, the dialog is
                        // still dismissed and only the plugin close is skipped.
                        if (CoreApiManager.getInstance().getApi(PluginCenterApi.class) != null) {
                            CoreApiManager.getInstance().getApi(PluginCenterApi.class).closePlugin(101L);
                        }
                    }
                    else if ("create_pk_selected".equals(pkComponentBridge.command)) {
                        // The command's data is the team name; the select fragment reads it back
                        // under TEAM_TAG to pick its team and title.
                        Bundle args = new Bundle();
                        args.putString(GiftPkSelectTeamComponent.TEAM_TAG, pkComponentBridge.data);
                        Utils.loadFragment(getActivity(), R.id.layout_pk_main, getChildFragmentManager(), args, GiftPkSelectTeamComponent.class,TAG_SELECT);
                    }
                    else if ("start_pk_to_server".equals(pkComponentBridge.command)) {
                        // Any server reply ends the loading state. A value of 0 means success: a
                        // toast, then the panel closes. Any other value keeps the panel open and
                        // toasts the reply's data, or the default failure text when data is empty.
                        layoutLoading.setVisibility(View.GONE);
                        if (pkComponentBridge.value == 0) {
                            if (MLog.isLogLevelAboveDebug()) {
                                MLog.debug("GiftPkCreateComponent", "->accept " + pkComponentBridge);
                            }
                            SingleToastUtil.showToast(getActivity().getApplicationContext(), "创建成功!");
                            dismissAllowingStateLoss();
                        }
                        else {
                            String res = "创建失败!";
                            if (!StringUtils.isEmpty(pkComponentBridge.data)) {
                                res = pkComponentBridge.data;
                            }

                            SingleToastUtil.showToast(getActivity().getApplicationContext(), res);
                        }
                    }
                    else if ("start_pk_timeout".equals(pkComponentBridge.command)) {
                        SingleToastUtil.showToast(getActivity().getApplicationContext(), "请求超时!");
                        layoutLoading.setVisibility(View.GONE);
                    }
                    else if ("start_pk_loading".equals(pkComponentBridge.command)) {
                        layoutLoading.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    MLog.error("GiftPkCreateComponent", e);
                }
            }
        });
    }

    @BusEvent
    public void onSetGiftPkSystemUiVisibility(OnSetGiftPkSystemUiVisibilityEvent event) {
        // Reached through the event binder. It does nothing in portrait or before the dialog
        // exists.
        int orientation = getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation && null != getDialog()) {
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onDestroy() {
        // Resets the shared IGiftPkCore through clearData after the base teardown.
        super.onDestroy();
        ((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).clearData();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Its bindEvent ignores calls while already bound,
        // so repeated onEventBind calls don't stack subscriptions.
        if (mEventBinder == null) {
            mEventBinder = new GiftPkCreateComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Skipped when onEventBind never ran, because no binder exists then.
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
